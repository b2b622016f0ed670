/*
 * Drives a singleton SDK client through a state machine. Mission and reinitialize calls only
 * record a pending action, and a periodic update pass consumes it, either on an internal thread or
 * through update(). That pass also polls server availability, sends the device init request,
 * flushes the IO queue and ticks the active mission. Init and mission-complete replies from
 * GarvaRixIO decide the init result, the state and the claim. The claim is mirrored in
 * GarvaRixLocalStorage under three keys, so an unfinished claim survives restarts. Result and
 * state changes go to listener lists that are copied under the instance lock before being called.
 * init must run first, because the update pass uses the IO and analytics objects it creates.
 */
package com.garvarix.sdk.v3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GarvaRix {

	/**
	 * The version of the SDK. Do not make changes to this string
	 */
	public final String SDK_VERSION = "3.0.5";
	public final String SDK_TYPE = "Android";
	
	/**
	 * Path prefix for the init request; sendInit appends the device id, e.g. device id abc gives
	 * sdk/init/abc.
	 */
	private final String SERVICE_INIT = "sdk/init/";
	/**
	 * Status request path; replies whose service starts with it are ignored by handleSendMessage,
	 * just like log replies.
	 */
	private final String SERVICE_STATUS = "status";

	/**
	 * Local storage keys for the persisted claim: newClaim writes all three, clearClaim deletes
	 * all three and init reads them back.
	 */
	private final String CLAIM_KEY = "GarvaRix_Claim"; 
	private final String CLAIM_BUSY_KEY = "GarvaRix_ClaimBusy";
	private final String CLAIM_MISSION_TYPE_KEY = "GarvaRix_ClaimMissionType"; 

	/**
	 * Kept only in local storage, never in a field; get and set go straight to
	 * GarvaRixLocalStorage, with false when unset.
	 */
	private final String USE_DEVELOPMENT_API_KEY = "GarvaRix_DevelopmentApi";
	
	private static GarvaRix m_instance = null;

	private List<GarvaRixInitListener> m_initListeners;
	private List<GarvaRixStartMissionListener> m_startMissionListeners;
	private List<GarvaRixCompleteMissionListener> m_completeMissionListeners;
	private List<GarvaRixStateChangedListener> m_stateChangedListeners;

	/**
	 * Mission object for the current claim, set by createMission and nulled by removeMission.
	 */
	private GarvaRixMission m_mission;
	
	/**
	 * The whole reply that carried the active claim, handed to the mission constructor.
	 */
	private JSONObject m_missionData;

	private GarvaRixStartMissionResult m_startMissionResult;
	private GarvaRixCompleteMissionResult m_completeMissionResult;
	private GarvaRixInitResult m_initResult;
	private GarvaRixIO m_io;
	private GarvaRixAnalytics m_analytics;
	private GarvaRixPlayer m_player;

	private boolean m_testMode;
	
	/**
	 * Starts true so the first init is attempted; a send error without a code sets it false, and
	 * checkServer recomputes it.
	 */
	private boolean m_serverAvailable;

	private boolean m_autoStartMission;

	/**
	 * An empty string means no claim; doStartMission and getHasMission test its length.
	 */
	private String m_claimId;
	/**
	 * True once a mission for this claim has started, so a later start continues the claim
	 * (createMission gets false) and init reports UNFINISHED_CLAIM.
	 */
	private boolean m_claimBusy;
	/**
	 * Mission type stored with the claim, compared with the server's type during init.
	 */
	private GarvaRixMissionType m_claimMissionType;

	/**
	 * Time of the last status reply in ms; with the 10000 ms default, a reply at t=0 allows the
	 * next automatic check only once more than 10000 ms have passed.
	 */
	private long m_checkTime = 0;
	private boolean m_autoCheckServer;
	private int m_checkServerInterval;
	private boolean m_busyCheckingServer;

	/**
	 * Claim mission type from the server; removeMission(true) resets it to NONE.
	 */
	private GarvaRixMissionType m_missionType;

	private boolean m_logErrorAtServer;
	private boolean m_logEnabled;

	private GarvaRixState m_state = GarvaRixState.NONE;
	private boolean m_paused;
	
	/**
	 * Created at most once, by init with auto update on; while it is set, update() does nothing.
	 */
	private Thread m_updateThread;

	private long m_updateInterval;
	/**
	 * Clamped to at least 100 ms by its setter; in this class it is only read by getSendTimeout.
	 */
	private long m_sendTimeout;

	/**
	 * True while doUpdate runs its body; waitForUpdate polls it.
	 */
	private boolean m_updateBusy;
	/**
	 * Held true by pause while IO is cancelled; doUpdate spins until it clears.
	 */
	private boolean m_updateWait;

	/**
	 * Single pending-action slot: written under the instance lock by the public mission methods,
	 * then taken and reset by doUpdate. A newer request overwrites one that has not been consumed.
	 */
	private Action m_action;

	/**
	 * Keeps init from being sent twice while INITIALIZING; setState(INITIALIZING) and a reply
	 * dropped after cancel reset it.
	 */
	private boolean m_hasSentInit;

	private String m_log;
	
	private enum Action {
		NONE, START_MISSION, STOP_MISSION, COMPLETE_MISSION, REINITIALIZE
	}

	/**
	 * Private, so instance() is the only way to get the object; IO, analytics and the update
	 * thread stay null until init.
	 */
	private GarvaRix() {
		m_state = GarvaRixState.NONE;
		m_paused = false;
		m_busyCheckingServer = false;
		m_updateWait = false;
		m_updateBusy = false;
		m_serverAvailable = true;
		m_autoCheckServer = true;
		m_checkServerInterval = 10 * 1000;
		m_testMode = false;
		m_autoStartMission = true;
		m_logErrorAtServer = false;
		m_claimId = "";
		m_claimBusy = false;
		m_claimMissionType = GarvaRixMissionType.NONE;
		m_logEnabled = false;
		m_updateInterval = 200;
		m_sendTimeout = 20 * 1000;
		m_action = Action.NONE;
		m_hasSentInit = false;
		m_missionType = GarvaRixMissionType.NONE;
		m_log = "";

		m_initListeners = new ArrayList<GarvaRixInitListener>();
		m_startMissionListeners = new ArrayList<GarvaRixStartMissionListener>();
		m_completeMissionListeners = new ArrayList<GarvaRixCompleteMissionListener>();
		m_stateChangedListeners = new ArrayList<GarvaRixStateChangedListener>();
			
		m_startMissionResult = GarvaRixStartMissionResult.NONE;
		m_completeMissionResult = GarvaRixCompleteMissionResult.NONE;
		m_initResult = GarvaRixInitResult.NONE;
		m_player = new GarvaRixPlayer();
			
		m_io = null;
		m_analytics = null;
		m_updateThread = null;
	}
	
		// ***********************************************************************
		// Update loop
		
		private void doUpdate() { 
			while (m_updateWait) {
				try {
					Thread.sleep(100);
				} catch (Exception e) { }
			}

			// A paused pass does nothing at all, not even server checks, until resume clears the
			// flag.
			if (m_paused) {
				return;
			}
				
			m_updateBusy = true;
			try {
				Action	action;
				
				// The action is taken and cleared atomically, so a request made during this pass
				// is kept for the next one.
				synchronized (this) {
					action = m_action;
					m_action =  Action.NONE;
				}
				
				// A status check runs only when the server is marked down, no check is in flight,
				// the interval has passed and auto-check is on.
				if (!m_serverAvailable && !m_busyCheckingServer && (System.currentTimeMillis() - m_checkTime > m_checkServerInterval) && m_autoCheckServer) {
					checkServer();
				}
				
				// Restarts init after a NO_SERVER result once the server is back; handleInitResult
				// left the state at NONE for that result.
				if (m_serverAvailable && (m_initResult == GarvaRixInitResult.NO_SERVER) && m_state == GarvaRixState.NONE) {
					setState(GarvaRixState.INITIALIZING);
				}
				
				// Waits until the device lookup is done. With no device id, init fails to NONE;
				// otherwise the init request goes out once.
				if (m_state == GarvaRixState.INITIALIZING && GarvaRixDevice.getDone()) {
					if (GarvaRixDevice.getAvailable() == false) {
						onInitEvent(GarvaRixInitResult.NO_DEVICE_ID);
						setState(GarvaRixState.NONE);
					} else if (m_serverAvailable && !m_hasSentInit)
							sendInit();					
				}
				
				// Actions run after the init step, so after a reinitialize moves to INITIALIZING,
				// the init request goes out on the following pass.
				switch (action) {
					case START_MISSION:
						doStartMission();
						break;
					case STOP_MISSION:
						doStopMission();
						break;
					case COMPLETE_MISSION:
						doCompleteMission();
						break;
					case REINITIALIZE:
						doReinitialize();
						break;						
					case NONE:
					default:
						break;
				}

				// Analytics tick on every unpaused pass, whatever the state.
				m_analytics.update();
								
				// Queue sending and mission ticks happen only after a successful init; in the
				// listed states they wait.
				switch (m_state) {
					case NONE:
					case INITIALIZING:
					case REQUIRE_REINITIALIZE:
					case FATAL_ERROR:
						break;						
					default:
						if (m_serverAvailable) {
							m_io.sendQueue();
						}
						if (m_mission != null) {
							m_mission.update();
						}
						break;
				}		
			} finally {
				// Cleared even if a step throws, so waitForUpdate in pause cannot wait on a pass
				// that has ended.
				m_updateBusy = false;
			}
	}
	
	/**
	 * Blocks the caller, polling every 50 ms, until the current update pass ends.
	 */
	private void waitForUpdate() {
		while (m_updateBusy) {
			try {
				Thread.sleep(50);
			} catch (Exception e) { }
		}		
	}
	
	private void sendInit() {
		// Set before sending so the next pass does not send again while the reply is pending.
		m_hasSentInit = true;
		m_io.send(SERVICE_INIT + GarvaRixDevice.getDeviceId(), new
				GarvaRixIOResultListener() {
					@Override
					public void onIOResult(GarvaRixIOServiceType aType,
							String aService, String aContent, JSONObject aResult) {
						
						handleInitResult(aResult);
					}
				});  
	}
		
	// ***********************************************************************
	// Helpers

	private void onChangedState(GarvaRixState aNewState) {
		List<GarvaRixStateChangedListener> copy;
		
		// Listeners are copied under the lock and called outside it, so a listener can add or
		// remove listeners without disturbing this loop.
		synchronized (this) {
			copy = new ArrayList<GarvaRixStateChangedListener>(m_stateChangedListeners);
		}
		
		GarvaRixStateChangedEvent event = new GarvaRixStateChangedEvent(aNewState);
		
		for (GarvaRixStateChangedListener listener : copy) {
			listener.onGarvaRixStateChanged(event);
		}
	}
	
	private void onStartMissionEvent(GarvaRixStartMissionResult aResult) {
		// Stored before the listeners run, so getStartMissionResult already returns it inside
		// them.
		m_startMissionResult = aResult;
		
		List<GarvaRixStartMissionListener> copy;
		
		synchronized (this) {
			copy = new ArrayList<GarvaRixStartMissionListener>(m_startMissionListeners);
		}
		
		GarvaRixStartMissionEvent event = new GarvaRixStartMissionEvent(aResult);
		
		for (GarvaRixStartMissionListener listener : copy) {
			listener.onGarvaRixStartMission(event);
		}
	}

	private void onCompleteMissionEvent(GarvaRixCompleteMissionResult aResult) {
		m_completeMissionResult = aResult;

		List<GarvaRixCompleteMissionListener> copy;
		
		synchronized (this) {
			copy = new ArrayList<GarvaRixCompleteMissionListener>(m_completeMissionListeners);
		}
		
		GarvaRixCompleteMissionEvent event = new GarvaRixCompleteMissionEvent(aResult);
		
		for (GarvaRixCompleteMissionListener listener : copy) {
			listener.onGarvaRixCompleteMission(event);
		}
		
	}
	
	private void onInitEvent(GarvaRixInitResult aResult) {
		// Stored first; addInitListener replays this value to listeners added later.
		m_initResult = aResult;

		List<GarvaRixInitListener> copy;
		
		synchronized (this) {
			copy = new ArrayList<GarvaRixInitListener>(m_initListeners);
		}
		
		GarvaRixInitEvent event = new GarvaRixInitEvent(aResult);
		
		for (GarvaRixInitListener listener : copy) {
			listener.onGarvaRixInit(event);
		}
			
	}
	
	private void setState(GarvaRixState aNewState) {
		m_state = aNewState;
		
		// Entering INITIALIZING re-arms sendInit for a later update pass.
		switch (aNewState) {
			case INITIALIZING:
				m_hasSentInit = false;
				break;
		}
		
		// Listeners are told on every call, even when the state did not change.
		onChangedState(aNewState);
	}
	
	private void clearClaim() {
		m_claimId = "";
		m_claimBusy = false;
		m_claimMissionType = GarvaRixMissionType.NONE;

		GarvaRixLocalStorage.deleteKey(CLAIM_KEY);
		GarvaRixLocalStorage.deleteKey(CLAIM_BUSY_KEY);
		GarvaRixLocalStorage.deleteKey(CLAIM_MISSION_TYPE_KEY);

		// Queued mission and completion messages belong to the dropped claim, so they are removed
		// too.
		m_io.removeFromQueue(GarvaRixIOServiceType.MISSION);
		m_io.removeFromQueue(GarvaRixIOServiceType.MISSION_COMPLETE);
	}

	private void newClaim(String aClaimId) {
		// A stored claim is cleared first, along with its queued mission messages, even when the
		// new id is the same one.
		if (m_claimId.length() > 0) {
			clearClaim();
		}	
		
		m_claimId = aClaimId;
		m_claimBusy = false;
		// The claim records the current m_missionType, so callers must set that before calling.
		m_claimMissionType = m_missionType;

		GarvaRixLocalStorage.setString(CLAIM_KEY, aClaimId);		
		GarvaRixLocalStorage.setBool(CLAIM_BUSY_KEY, false);
		GarvaRixLocalStorage.setInt(CLAIM_MISSION_TYPE_KEY, m_claimMissionType.getType());
	}

	private boolean createMission(boolean aNewMission) {
		// Only TEN_MINUTE_MISSION maps to a mission class; any other type returns false and leaves
		// m_mission unchanged.
		switch (m_missionType) {
			case TEN_MINUTE_MISSION:
				m_mission = new GarvaRixTenMinuteMission(m_missionData, aNewMission);
				return true;
			default:
				return false;
		}
	}
	
	// With aClear the mission's stored data is cleared and the mission type reset
	private void removeMission(boolean aClear) {
		if (m_mission != null) {
			if (aClear) {
				m_mission.clear();
			}
			m_mission = null;
		}
	
		// The type is reset even when no mission object exists, so getTenMinuteMission returns
		// null afterwards.
		if (aClear) {
			m_missionType = GarvaRixMissionType.NONE;
		}
	}
	
	// ***********************************************************************
	// Process actions. Called from update

	private void doStartMission() {
		// NONE and REQUIRE_REINITIALIZE report NOT_INITIALIZED. Other non-IDLE states, such as
		// INITIALIZING or an active mission, drop the request without an event.
		if (m_state == GarvaRixState.NONE || m_state == GarvaRixState.REQUIRE_REINITIALIZE) {
			onStartMissionEvent(GarvaRixStartMissionResult.NOT_INITIALIZED);
			return;
		}
				
		if (m_state == GarvaRixState.IDLE) {
			if (!m_serverAvailable) {
				onStartMissionEvent(GarvaRixStartMissionResult.NO_SERVER);
				return;
			}
			
			if (m_claimId.length() == 0) {
				onStartMissionEvent(GarvaRixStartMissionResult.NO_CLAIM);
				return;
			}

			// A claim that has not started gets a fresh mission (true); a busy claim passes false.
			// The state becomes MISSION_STARTING before the mission starts.
			if (createMission(!m_claimBusy)) {
				setState(GarvaRixState.MISSION_STARTING);
				m_mission.start();
			} else {
				onStartMissionEvent(GarvaRixStartMissionResult.UNKNOWN_TYPE);
			}
		}
	}
	
	private void doStopMission() {
		// Only an active mission can be stopped. The mission object is dropped but the claim and
		// type are kept, so a later start continues the busy claim.
		if (m_state == GarvaRixState.MISSION_ACTIVE) {
			setState(GarvaRixState.IDLE);
			m_mission.stop();
			removeMission(false);
		}
	}

	private void doCompleteMission() {
		// The outcome is handled later, when a MISSION_COMPLETE reply reaches handleQueueMessage.
		if (m_state == GarvaRixState.MISSION_ACTIVE) {
			m_mission.complete();
		}		
	}

	private void doReinitialize() {
		// Acts only in REQUIRE_REINITIALIZE. The mission and its type are cleared before
		// INITIALIZING, so the next pass sends init again.
		switch (m_state) {
			case REQUIRE_REINITIALIZE:
				removeMission(true);
				setState(GarvaRixState.INITIALIZING);
				break;
			default:
				break;
		}
	}

	// ***********************************************************************
	// Service results
	
	// Handles the result of the init service: determines the init result and the new state,
	// then notifies the listeners once the queue has been sent
	private void handleInitResult(JSONObject aResult) {
		// Verify that we are still initializing and the post hasn't been cancelled
		if (m_state != GarvaRixState.INITIALIZING) { return; }
		// Results arriving after pause() cancelled IO are dropped, and init goes out again after resume.
		if (m_io.isCancelled()) { m_hasSentInit = false; return; }
		
		// Each branch below assigns result and newState once, which keeps them effectively final
		// for use in the queue callback.
		GarvaRixInitResult	result;
		GarvaRixState newState;
		
		// If we know that the server is unreachable, then guess what?? Yep, we can't reach the server
		if (!m_serverAvailable) {
			result = GarvaRixInitResult.NO_SERVER;
		} else 
		// The server reported a bad request, map its code to an init result
		if (m_io.isBadRequest(aResult)) {
			switch (m_io.getCode(aResult)) {
				case PLAYER_NOT_ACTIVE:
					result = GarvaRixInitResult.PLAYER_NOT_ACTIVE;
					break;
				case DEVICE_NOT_ACTIVE:
					result = GarvaRixInitResult.DEVICE_NOT_ACTIVE;
					break;
				case MODEL_STATE_INVALID:
					result = GarvaRixInitResult.INVALID_PARAMETERS;
					break;
				default:
					result = GarvaRixInitResult.UNKNOWN_SERVICE_ERROR;
					break;
			}
		} else if (m_io.isError(aResult)) {
			result = GarvaRixInitResult.SERVER_ERROR;
		// If everything went ok . . . 
		// 1. Process analytics and player data
		// 2. Check if this is a new claim, and behave accordingly
		} else {
			m_analytics.process(aResult, true);
			m_player.process(aResult, true);

			// A player that is still empty after processing counts as unknown and ends init in
			// NONE.
			if (m_player.getEmpty()) {
				result = GarvaRixInitResult.UNKNOWN_PLAYER;
			} else if (aResult.has("activeClaim")) {
				m_missionData = aResult;
							
				JSONObject claim = aResult.optJSONObject("activeClaim");
				
				// The server's claim type is read before the comparison with the stored claim.
				m_missionType = GarvaRixMissionType.find(claim.optInt("missionType"));
							
				// Handle claim
				if (m_claimId.equals(claim.optString("claimId"))) {
					// Same id and type: a started claim gives UNFINISHED_CLAIM, otherwise
					// NEW_CLAIM. Same id with another type is stored again under the new type,
					// which also clears busy.
					if (m_claimMissionType == m_missionType) {
						result = m_claimBusy ? GarvaRixInitResult.UNFINISHED_CLAIM : GarvaRixInitResult.NEW_CLAIM;
					} else {
						result = GarvaRixInitResult.DIFFERENT_MISSION_TYPE;
						newClaim(m_claimId);
					}
				} else {
					// A different id replaces the stored one: stored abc with server xyz gives
					// EXPIRED_WITH_NEW_CLAIM, and no stored claim gives NEW_CLAIM.
					result = m_claimId.length() > 0 ? GarvaRixInitResult.EXPIRED_WITH_NEW_CLAIM : GarvaRixInitResult.NEW_CLAIM;
					newClaim(claim.optString("claimId"));
				}
			} else if (m_claimId.length() > 0) { // New claim was null, so make sure to empty out our claim
							clearClaim();
							result = GarvaRixInitResult.EXPIRED_WITH_NO_CLAIM;
			} else {
				result = GarvaRixInitResult.NO_CLAIM;
			}
		}

		// If the result was an error, set the state to NONE
		switch (result) {
			case NO_SERVER:
			case INVALID_PARAMETERS:
			case UNKNOWN_PLAYER:
			case PLAYER_NOT_ACTIVE:
			case DEVICE_NOT_ACTIVE:
			case SERVER_ERROR:
			case UNKNOWN_SERVICE_ERROR:
				newState = GarvaRixState.NONE;
				break;
			default:
				// Every claim outcome, including NO_CLAIM and the expired ones, ends in IDLE.
				newState = GarvaRixState.IDLE;
				break;		
		}		
		
		// Call all the listeners from the service manager! How nice . . 
		if (m_serverAvailable) {
			// Analytics start and the queue is flushed before state and init listeners hear the
			// result. They hear it from the queue-done callback, whatever its success flag.
			m_analytics.start();
			
			m_io.sendQueue(new GarvaRixIOQueueDoneListener() {
				@Override
				public void onQueueDone(boolean aResult) {
					setState(newState);
					onInitEvent(result);
				}
			});
		} else {
			setState(newState);
			onInitEvent(result);
		}
	}
		
	protected void handleQueueMessage(GarvaRixIOServiceType aType, String aService, String aContent, JSONObject aResult) {
		// Replies that arrive after pause() cancelled IO are ignored; only completion replies are
		// acted on.
		if (m_io.isCancelled()) {return;}
		
		if (aType == GarvaRixIOServiceType.MISSION_COMPLETE) {
			handleMissionCompleteResult(aResult);
		}		
	}
	
	private void handleSendMessage(GarvaRixIOServiceType aType, String aService, String aContent, JSONObject aResult) {
		if (m_io.isCancelled()) {return;}
		
		// Log and status replies are skipped, so their errors never mark the server down or start
		// another log post.
		if (aService.startsWith("log/") || aService.startsWith(SERVICE_STATUS)) {
			return;
		}
				
		if (aResult.has("error")) {
			// An error without a code means the server could not be reached, which makes doUpdate
			// start periodic status checks; errors with a code leave availability alone.
			if (!aResult.has("code")) {
				m_serverAvailable = false;
			}
			
			if (m_logErrorAtServer) {
				sendStateToServer(aService, aContent, aResult);
			}
		}
	}

	private void handleMissionCompleteResult(JSONObject aResult) {
		GarvaRixCompleteMissionResult	result;
		
		// Any error ends the attempt: listeners get the mapped result, the state becomes
		// REQUIRE_REINITIALIZE and the mission and its type are cleared.
		if (m_io.isError(aResult)) {
			if (!aResult.has("code")) {
				result = GarvaRixCompleteMissionResult.UNKNOWN_ERROR;
			} else {
				// Codes meaning the claim can no longer be used also delete the stored claim.
				switch (m_io.getCode(aResult)) {
					case PLAYER_NOT_ACTIVE:
					case CLAIM_EXPIRED:
					case ALREADY_COMPLETED:
					case CLAIM_NOT_STARTED:
					case NO_ZERO_OR_NEGATIVE_PROGRESS:
						clearClaim();
						result = GarvaRixCompleteMissionResult.REQUIRE_REINITIALIZE;
						break;
					case MODEL_STATE_INVALID:
						result = GarvaRixCompleteMissionResult.INVALID_PARAMETERS;
						break;
					case NONE:
					default:
						result = GarvaRixCompleteMissionResult.SERVER_ERROR;
						break;
				}
			}

			onCompleteMissionEvent(result);
			setState(GarvaRixState.REQUIRE_REINITIALIZE);
			removeMission(true);
			return;
		}
		
		// A successful reply that carries a new claim stores it at once, even outside
		// MISSION_COMPLETING.
		if (aResult.has("activeClaim")) {
			m_missionData = aResult;

			JSONObject claim = aResult.optJSONObject("activeClaim");
			
			// newClaim stores the current mission type with the claim, so the next claim's type is set first.
			m_missionType = GarvaRixMissionType.find(claim.optInt("missionType"));
			newClaim(claim.optString("claimId"));

			if (m_state == GarvaRixState.MISSION_COMPLETING) {
				setState(GarvaRixState.IDLE);
				removeMission(true);
				// removeMission(true) just reset the type to NONE, so it is read from the claim
				// again for getMissionType and for the auto start below.
				m_missionType = GarvaRixMissionType.find(claim.optInt("missionType"));
				onCompleteMissionEvent(GarvaRixCompleteMissionResult.COMPLETE_WITH_NEW_CLAIM);
				if (m_autoStartMission) {
					// This only records the action; doUpdate starts the new mission on a later
					// pass.
					startMission();
				}
			}
		} else if (m_state == GarvaRixState.MISSION_COMPLETING) {
			setState(GarvaRixState.IDLE);
			clearClaim();
			removeMission(true);
			onCompleteMissionEvent(GarvaRixCompleteMissionResult.COMPLETE_WITH_NO_CLAIM);
		}
	}

	// ***********************************************************************
	// Public methods
	
	public void init(Context aContext, String anApiKey, String anApiSecret) {
		// Defaults: a private preferences file named "GarvaRix", an automatic update thread and no
		// test mode.
		init(aContext, aContext.getSharedPreferences("GarvaRix", Context.MODE_PRIVATE), anApiKey, anApiSecret, true, false);
	}

	/**
	 * Runs only in NONE, so an init that failed back to NONE can be called again, while any other
	 * state ignores the call.
	 */
	public void init(Context aContext, SharedPreferences aPreferences, String anApiKey, String anApiSecret, boolean anAutoUpdate, boolean aTestMode) {
		if (m_state != GarvaRixState.NONE) {
    		return;
		}    	
    	
		// Storage must be set up before the claim keys are read below.
		GarvaRixLocalStorage.init(aPreferences);

		m_testMode = aTestMode;
		
		m_io = new GarvaRixIO(
			anApiKey,
			anApiSecret,
			new GarvaRixIOResultListener() { // <- This results listener will be used to forward queue
				@Override
				public void onIOResult(GarvaRixIOServiceType aType,
						String aService, String aContent,
						JSONObject aResult) {
					handleQueueMessage(aType, aService, aContent, aResult);
				}			
			},  new GarvaRixIOResultListener() { // <- This results listener will be used to forward normal messages
				@Override
				public void onIOResult(GarvaRixIOServiceType aType,
						String aService, String aContent,
						JSONObject aResult) {
					handleSendMessage(aType, aService, aContent, aResult);
				}			
			}
		);
		
		// INITIALIZING is set before the claim is loaded; a later update pass sends the init
		// request once the device lookup finishes.
		setState(GarvaRixState.INITIALIZING);
				
		m_analytics = new GarvaRixAnalytics();
				
		// Restores the claim from an earlier session; missing keys give no claim, not busy and
		// type NONE.
		m_claimId = GarvaRixLocalStorage.getString(CLAIM_KEY, "");
		m_claimBusy = GarvaRixLocalStorage.getBool(CLAIM_BUSY_KEY, false);
		m_claimMissionType = GarvaRixMissionType.find(GarvaRixLocalStorage.getInt(CLAIM_MISSION_TYPE_KEY, GarvaRixMissionType.NONE.getType()));

		
		if (m_logEnabled) {
			m_log += "[Local Storage] claim id=" + m_claimId + "\n" +
				"[Local Storage] claim busy=" + String.valueOf(m_claimBusy) + "\n" +
				"[Local Storage] claim mission type=" + m_claimMissionType.name() + "\n";
		}
		
		GarvaRixDevice.init(aContext);
		
		// Set the thread ...
		// One update thread serves every later init as well.
		if (anAutoUpdate && m_updateThread == null) {
			m_updateThread = new Thread() {
				@Override
				public void run() {
					// Runs for the life of the process. An exception from a pass is swallowed and
					// skips that sleep, and the interval is read again each pass, so
					// setUpdateInterval applies at once.
					for (;;) {
						try {
							doUpdate();
							sleep(m_updateInterval);
						} catch (Exception e) {							
						}
					}
				}
			};
			
            m_updateThread.start();
		}	
	}
		
	public void checkServer() {
		// Only one status request runs at a time; the reply callback clears the flag.
		if (m_busyCheckingServer) {
			return;
		}
		
		m_busyCheckingServer = true;
		
		new Thread() {
			@Override
			public void run() {
				m_io.send(SERVICE_STATUS, new GarvaRixIOResultListener() {
					@Override
					public void onIOResult(GarvaRixIOServiceType aType,
						String aService, String aContent,
						JSONObject aResult) {
					
						// Stamped on reply, so the next automatic check waits a full interval from
						// here.
						m_checkTime = System.currentTimeMillis();
						// The server counts as available when it answered and "inMaintanceMode" is
						// not "true" in any case; a missing field counts as available.
						m_serverAvailable = !m_io.isError(aResult) && !aResult.optString("inMaintanceMode", "false").toLowerCase().equals("true");
						m_busyCheckingServer = false;					
					}
				});				
			}
			
		}.start();						
	}
		
	/**
	 * Overwrites any pending action; doUpdate runs it on its next pass.
	 */
	public synchronized void startMission() {
		m_action = Action.START_MISSION;
	}
	
    public void stopMission() {
    	synchronized (this) {
    		// A start not yet taken is cancelled outright, instead of queuing a stop that doUpdate
    		// ignores outside MISSION_ACTIVE.
    		if (m_action == Action.START_MISSION) {
    			m_action = Action.NONE;
    		} else {
    			m_action = Action.STOP_MISSION;
    		}
    	}
    }

	public synchronized void completeMission() {
		m_action = Action.COMPLETE_MISSION;
	}

	public synchronized void reinitialize() {
		m_action = Action.REINITIALIZE;
	}	
	
	/**
	 * Manual update pass for callers that passed anAutoUpdate false; while the internal thread
	 * exists it does nothing.
	 */
	public void update() {
		if (m_updateThread == null) {
			doUpdate();
		}
	}
	
	public void pause() {
		// m_io won't call its resultlisteners if cancel is true
		// m_updateWait will block the update until we're done here
		m_updateWait = true;
		
		try {
			m_paused = true;
			
			if (m_io != null)
				m_io.cancelSend();
		} finally {
			m_updateWait = false;
		}
		
		// With IO cancelled and m_paused set, any pass already running is awaited, so the mission
		// is paused and storage saved with no pass in flight.
		waitForUpdate();
		
		if (m_state == GarvaRixState.MISSION_ACTIVE) {
			m_mission.pause();
			setState(GarvaRixState.MISSION_PAUSED);
		}
				
		GarvaRixLocalStorage.save();
	}
	
	public void resume() {
		// Only a mission paused by pause() is resumed; m_paused clears last, so update passes
		// restart after the mission.
		if (m_state == GarvaRixState.MISSION_PAUSED) {
			m_mission.resume();
			setState(GarvaRixState.MISSION_ACTIVE);
		}

		m_paused = false;
	}
	
	/**
	 * Lazy singleton, synchronized on the class so concurrent first calls still create one
	 * instance.
	 */
	public static synchronized GarvaRix instance() {
		if (m_instance == null) {
			m_instance = new GarvaRix();
		}
		
		return m_instance;
	}

	public static synchronized GarvaRix getInstance() {
		return instance();
	}

	public synchronized GarvaRixPlayer getPlayer() {
		return m_player;
	}

	public synchronized GarvaRixAnalytics getAnalytics() {
		return m_analytics;
	}
	
	public synchronized GarvaRixInitResult getInitResult() {
		return m_initResult;
	}

	public synchronized GarvaRixStartMissionResult getStartMissionResult() {
		return m_startMissionResult;
	}

	public synchronized GarvaRixCompleteMissionResult getCompleteMissionResult() {
		return m_completeMissionResult;
	}
	
	public synchronized boolean getServerAvailable() {
		return m_serverAvailable;
	}
	
	public synchronized boolean getAutoCheckServer() {
		return m_autoCheckServer;
	}
	
	public synchronized void setAutoCheckServer(boolean aValue) {
		m_autoCheckServer = aValue;
	}
	
	public synchronized int getCheckServerInterval() {
		return m_checkServerInterval;
	}
	
	public synchronized void setCheckServerInterval(int aValue) {
		// Clamped to at least 100 ms, e.g. 50 becomes 100.
		m_checkServerInterval = Math.max(100, aValue);
	}

	public synchronized GarvaRixTenMinuteMission getTenMinuteMission() {
		// Null unless a mission object exists and the current type is ten minute.
		if ((m_missionType == GarvaRixMissionType.TEN_MINUTE_MISSION) && (m_mission != null)) {
			return (GarvaRixTenMinuteMission) m_mission;
		} else {
			return null;
		}
	}
	
	public synchronized GarvaRixState getState() {
		return m_state;
	}

	public synchronized boolean getHasMission() {
		// True whenever a claim id is stored, even with no mission object.
		if (m_claimId.length() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public synchronized GarvaRixMissionType getMissionType() {
		return m_missionType;
	}
			
	public synchronized boolean getAutoStartMission() {
		return m_autoStartMission;
	}
	
	public synchronized void setAutoStartMission(boolean aValue) {
		m_autoStartMission = aValue;
	}
	
	public synchronized String getLog() {
		return m_log;
	}
	
	public synchronized boolean getLogEnabled() {
		return m_logEnabled;
	}
	
	public synchronized void setLogEnabled(boolean aValue) {
		m_logEnabled = aValue;
	}

	public synchronized boolean getTestMode() {
		return m_testMode;
	}
	
	public synchronized boolean getLogErrorAtServer() {
		return m_logErrorAtServer;
	}

	public synchronized void setLogErrorAtServer(boolean aValue) {
		m_logErrorAtServer = aValue;
	}

	public synchronized long getUpdateInterval() {
		return m_updateInterval;
	}

	public synchronized void setUpdateInterval(long anInterval) {
		// Clamped to at least 10 ms, e.g. 0 becomes 10.
		m_updateInterval = Math.max(10, anInterval);
	}

	public synchronized long getSendTimeout() {
		return m_sendTimeout;
	}
	
	public synchronized void setSendTimeout(long anInterval) {
		m_sendTimeout = Math.max(100, anInterval);		
	}
		
	public boolean getUseDevelopmentApi() {
		return GarvaRixLocalStorage.getBool(USE_DEVELOPMENT_API_KEY, false);
	}
	
	public void setUseDevelopmentApi(boolean aValue) {
		GarvaRixLocalStorage.setBool(USE_DEVELOPMENT_API_KEY, aValue);
	}
	
	public synchronized void addInitListener(GarvaRixInitListener aListener) {
		m_initListeners.add(aListener);
		
		// A listener added after a result exists is called at once with it, while the lock is
		// still held.
		if (m_initResult != GarvaRixInitResult.NONE) {
			aListener.onGarvaRixInit(new GarvaRixInitEvent(m_initResult));
		}
	}

	public synchronized void removeInitListener(GarvaRixInitListener aListener) {
		m_initListeners.remove(aListener);
	}
	
	public synchronized void addStartMissionListener(GarvaRixStartMissionListener aListener) {
		m_startMissionListeners.add(aListener);
	}

	public synchronized void removeStartMissionListener(GarvaRixStartMissionListener aListener) {
		m_startMissionListeners.remove(aListener);
	}

	public synchronized void addCompleteMissionListener(GarvaRixCompleteMissionListener aListener) {
		m_completeMissionListeners.add(aListener);
	}

	public synchronized void removeCompleteMissionListener(GarvaRixCompleteMissionListener aListener) {
		m_completeMissionListeners.remove(aListener);
	}

	public synchronized void addStateChangedListener(GarvaRixStateChangedListener aListener) {
		m_stateChangedListeners.add(aListener);
	}

	public synchronized void removeStateChangedListener(GarvaRixStateChangedListener aListener) {
		m_stateChangedListeners.remove(aListener);
	}

	/**
	 * Reports CONTINUE_CLAIM if the claim had already started, NEW_CLAIM otherwise. It then marks
	 * the claim busy and stores that, so a later start or init treats the claim as unfinished.
	 */
	protected void missionStarted() {
		setState(GarvaRixState.MISSION_ACTIVE);
		onStartMissionEvent(m_claimBusy ? GarvaRixStartMissionResult.CONTINUE_CLAIM : GarvaRixStartMissionResult.NEW_CLAIM);
		m_claimBusy = true;
		GarvaRixLocalStorage.setBool(CLAIM_BUSY_KEY, true);
	}

	protected void missionStartError(JSONObject aServerResult) {
		// Server down and unlisted failures return to IDLE; codes 11001 and 11002 drop the stored
		// claim and require a reinitialize.
		if (!m_serverAvailable) {
			setState(GarvaRixState.IDLE);
			onStartMissionEvent(GarvaRixStartMissionResult.NO_SERVER);
		} else if (aServerResult.has("code")) {
			switch (aServerResult.optInt("code")) {
				case 11001:
				case 11002:
					clearClaim();
					setState(GarvaRixState.REQUIRE_REINITIALIZE);
					onStartMissionEvent(GarvaRixStartMissionResult.REQUIRE_REINITIALIZE);
					break;
				default:
					setState(GarvaRixState.IDLE);
					onStartMissionEvent(GarvaRixStartMissionResult.INVALID_PARAMETERS);
					break;
			}
		} else {
			setState(GarvaRixState.IDLE);
			onStartMissionEvent(GarvaRixStartMissionResult.UNKNOWN_ERROR);
		}
		
		// Every branch drops the mission and resets its type.
		removeMission(true);
	}
	
	/**
	 * Completion replies move the state to IDLE only when the state is MISSION_COMPLETING.
	 */
	protected void missionCompleting() {
		setState(GarvaRixState.MISSION_COMPLETING);				
	}
	
	// ***********************************************************************
	// Debug information
	
	protected JSONObject debugInfo() {
		// Snapshot for sendStateToServer; a failing put is swallowed, and whatever was added so
		// far is returned.
		JSONObject result = new JSONObject();		
		try {
			result.put("CheckTime", m_checkTime);
			result.put("BusyCheckingInterner", m_busyCheckingServer);
			
			result.put("ClaimId", m_claimId);
			result.put("ClaimBusy", m_claimBusy);
			result.put("State", m_state.toString());
			result.put("AutoStartMission", m_autoStartMission);

			result.put("DeviceID", GarvaRixDevice.getDeviceId());
			result.put("AnalyticsAllowed", GarvaRixDevice.getAnalyticsAllowed());
			
			result.put("InitResult", m_initResult.toString());
			result.put("StartMissionResult", m_startMissionResult.toString());
			result.put("CompleteMissionResult", m_completeMissionResult.toString());
			
			result.put("ServerAvailable", m_serverAvailable);
			result.put("AutoCheckServer", m_autoCheckServer);
			result.put("CheckServerInterval", m_checkServerInterval);
								
			result.put("HasMission", getHasMission());
			result.put("MissionType", m_missionType);

			result.put("TestMode", m_testMode);					
		} catch (Exception e) {
		}
		
		return result;
	}
	
	protected void sendStateToServer(String aService, String aContent, JSONObject aResult) {
		JSONObject states = new JSONObject();
		
		try {
			states.put("GarvaRix", debugInfo());
			states.put("Analytics", m_analytics.debugInfo());
			states.put("Player", m_player.debugInfo());
			
			if (getTenMinuteMission() != null) {
				states.put("TenMinuteMission", getTenMinuteMission().DebugInfo());
			}
			
			states.put("Result", aResult);
			states.put("Service", aService);
			states.put("Content", aContent);
		
			JSONObject data = new JSONObject();
			// The whole snapshot is serialized as a string into the stackTrace field of a log
			// post.
			data.put("stackTrace", states.toString());
			data.put("message", aService);
			data.put("Level", "JAVA SDK ERROR");
		
			// Service path built from the type and version with dots replaced, e.g. Android and
			// 3.0.5 give log/sdkAndroid_3_0_5; handleSendMessage skips replies to it.
			m_io.sendJson("log/sdk" + SDK_TYPE + "_" + SDK_VERSION.replace(".","_"), data, null);
		
		} catch (Exception e) { 
		
		}
	}
		
	// ***********************************************************************
	// Support methods
	
	protected void log(String aMessage) {
		// The lock keeps concurrent appends to the log string from losing text.
		synchronized (this) {
		if (m_logEnabled) {
			m_log += aMessage + "\n";
		}
		}
	}

	/**
	 * Hands the IO object to package and subclass code; it is null until init.
	 */
	protected GarvaRixIO io() {
		return m_io;
	}

}
