/*
 * Connects the shared GarvaRix singleton to an AIR native extension context in both directions.
 * ActionScript calls reach the SDK through the FREFunction objects that getFunctions maps by name.
 * SDK callbacks arrive on the five listener methods and go back out as status events. The
 * constructor registers this context on the singleton and on its player, and dispose removes those
 * same five registrations. Each context object registers its own listeners, so each one receives
 * every callback independently.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.garvarix.sdk.v3.GarvaRix;
import com.garvarix.sdk.v3.GarvaRixCompleteMissionEvent;
import com.garvarix.sdk.v3.GarvaRixCompleteMissionListener;
import com.garvarix.sdk.v3.GarvaRixInitEvent;
import com.garvarix.sdk.v3.GarvaRixInitListener;
import com.garvarix.sdk.v3.GarvaRixPlayerChangedEvent;
import com.garvarix.sdk.v3.GarvaRixPlayerChangedListener;
import com.garvarix.sdk.v3.GarvaRixStartMissionEvent;
import com.garvarix.sdk.v3.GarvaRixStartMissionListener;
import com.garvarix.sdk.v3.GarvaRixStateChangedEvent;
import com.garvarix.sdk.v3.GarvaRixStateChangedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the shared GarvaRix instance to ActionScript. Each SDK callback becomes a status event,
 * and getFunctions lists the native functions ActionScript can call.
 */
public class GarvaRixContext extends FREContext implements GarvaRixCompleteMissionListener, GarvaRixInitListener, GarvaRixPlayerChangedListener, GarvaRixStartMissionListener, GarvaRixStateChangedListener {
	/**
	 * Log tag shared by every message this class writes.
	 */
	private static final String TAG = "GarvaRixContext";
	
	/**
	 * These five strings are what ActionScript receives as both the code and the level of each
	 * status event, so changing one changes what ActionScript sees.
	 */
	private static final String COMPLETE_MISSION_EVENT = "CompleteMission";
	private static final String INIT_RESULT_EVENT = "InitResult";
	private static final String PLAYER_CHANGED_EVENT = "PlayerChanged";
	private static final String START_MISSION_EVENT = "StartMission";
	private static final String STATE_CHANGED_EVENT = "StateChanged";
	
	/**
	 * Registers this context with the GarvaRix singleton. Every listener added here must also be
	 * removed in dispose, or the singleton keeps calling back into a disposed context.
	 */
	public GarvaRixContext() {
		super();
		
		Log.i(TAG, "Constructor");
		
		// Registration happens at construction, so callbacks can arrive before ActionScript has
		// fetched the function map.
		GarvaRix.instance().addCompleteMissionListener(this);
		GarvaRix.instance().addInitListener(this);
		GarvaRix.instance().addStartMissionListener(this);
		GarvaRix.instance().addStateChangedListener(this);

		// The player listener is attached to the player object, not to GarvaRix itself, so dispose
		// must remove it from that same object.
		GarvaRix.instance().getPlayer().addChangedEventListener(this);
	}
	
	@Override
	public void dispose() {
		Log.i(TAG, "Dispose");
		
		// Each removal mirrors an addition in the constructor; a listener added there without a
		// matching line here stays attached to the singleton.
		GarvaRix.instance().removeCompleteMissionListener(this);
		GarvaRix.instance().removeInitListener(this);
		GarvaRix.instance().removeStartMissionListener(this);
		GarvaRix.instance().removeStateChangedListener(this);

		GarvaRix.instance().getPlayer().removeChangedEventListener(this);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i(TAG, "Map");
		
		// A new map and new function objects are built on every call, so nothing is shared between
		// two calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		// Each key is the name under which ActionScript invokes the function; renaming a key
		// changes that name.
		functionMap.put("AnalyticsGetState", new AnalyticsGetStateFunction());
		functionMap.put("AnalyticsPause", new AnalyticsPauseFunction());
		functionMap.put("AnalyticsResume", new AnalyticsResumeFunction());
		functionMap.put("AnalyticsStart", new AnalyticsStartFunction());
		functionMap.put("AnalyticsStop", new AnalyticsStopFunction());

		functionMap.put("CheckServer", new CheckServerFunction());

		functionMap.put("CompleteMission", new CompleteMissionFunction());

		functionMap.put("DeviceGetAnalyticsAllowed", new DeviceGetAnalyticsAllowedFunction());
		functionMap.put("DeviceGetAvailable", new DeviceGetAvailableFunction());
		functionMap.put("DeviceGetDeviceId", new DeviceGetDeviceIdFunction());
		functionMap.put("DeviceGetDone", new DeviceGetDoneFunction());
		functionMap.put("DeviceGetState", new DeviceGetStateFunction());
		functionMap.put("DeviceGetStateText", new DeviceGetStateTextFunction());

		functionMap.put("GetAnalyticsStateText", new GetAnalyticsStateTextFunction());

		functionMap.put("GetAneVersion", new GetAneVersionFunction());

		functionMap.put("GetAutoCheckServer", new GetAutoCheckServerFunction());
		functionMap.put("GetAutoStartMission", new GetAutoStartMissionFunction());

		functionMap.put("GetCheckServerInterval", new GetCheckServerIntervalFunction());
		functionMap.put("GetCompleteMissionResult", new GetCompleteMissionResultFunction());
		functionMap.put("GetCompleteMissionResultText", new GetCompleteMissionResultTextFunction());

		functionMap.put("GetHasMission", new GetHasMissionFunction());
		functionMap.put("GetInitResult", new GetInitResultFunction());
		functionMap.put("GetInitResultText", new GetInitResultTextFunction());

		functionMap.put("GetLogEnabled", new GetLogEnabledFunction());
		functionMap.put("GetLogErrorAtServer", new GetLogErrorAtServerFunction());
		functionMap.put("GetLog", new GetLogFunction());

		functionMap.put("GetMissionType", new GetMissionTypeFunction());
		functionMap.put("GetMissionTypeText", new GetMissionTypeTextFunction());

		functionMap.put("GetSdkVersion", new GetSdkVersionFunction());
		functionMap.put("GetSendTimeout", new GetSendTimeoutFunction());
		functionMap.put("GetServerAvailable", new GetServerAvailableFunction());
		functionMap.put("GetStartMissionResult", new GetStartMissionResultFunction());
		functionMap.put("GetStartMissionResultText", new GetStartMissionResultTextFunction());
		functionMap.put("GetState", new GetStateFunction());
		functionMap.put("GetStateText", new GetStateTextFunction());
		functionMap.put("GetTestMode", new GetTestModeFunction());
		functionMap.put("GetUpdateInterval", new GetUpdateIntervalFunction());
		functionMap.put("GetUseDevelopmentApi", new GetUseDevelopmentApiFunction());

		// Init is the only function given a constructor argument, the activity that getActivity
		// returns at the moment the map is built.
		functionMap.put("Init", new InitFunction(getActivity()));

		functionMap.put("MissionGetClaimId", new MissionGetClaimIdFunction());

		functionMap.put("Pause", new PauseFunction());

		functionMap.put("PlayerGetEmpty", new PlayerGetEmptyFunction());
		functionMap.put("PlayerGetPlayerId", new PlayerGetPlayerIdFunction());
		functionMap.put("PlayerGetUserName", new PlayerGetUserNameFunction());

		functionMap.put("Reinitialize", new ReinitializeFunction());
		functionMap.put("Resume", new ResumeFunction());

		functionMap.put("SetAutoCheckServer", new SetAutoCheckServerFunction());
		functionMap.put("SetAutoStartMission", new SetAutoStartMissionFunction());

		functionMap.put("SetCheckServerInterval", new SetCheckServerIntervalFunction());
		functionMap.put("SetLogEnabled", new SetLogEnabledFunction());
		functionMap.put("SetLogErrorAtServer", new SetLogErrorAtServerFunction());
		functionMap.put("SetSendTimeout", new SetSendTimeoutFunction());
		functionMap.put("SetUpdateInterval", new SetUpdateIntervalFunction());
		functionMap.put("SetUseDevelopmentApi", new SetUseDevelopmentApiFunction());

		functionMap.put("StartMission", new StartMissionFunction());
		functionMap.put("StopMission", new StopMissionFunction());

		// These entries take their key from each class's own NAME constant instead of a literal,
		// so the name is defined in one place.
		functionMap.put(TenMinuteGetProgressFunction.NAME, new TenMinuteGetProgressFunction());
		functionMap.put(TenMinuteGetSecondsFunction.NAME, new TenMinuteGetSecondsFunction());
		functionMap.put(TenMinuteGetTrackingFunction.NAME, new TenMinuteGetTrackingFunction());

		functionMap.put(UpdateFunction.NAME, new UpdateFunction());
		
		return functionMap;
	}

	@Override
	public void onGarvaRixStateChanged(GarvaRixStateChangedEvent event) {
		Log.d(TAG, "StateChanged");
		// Only the event name is sent and the event object is dropped, so ActionScript reads the
		// new state afterwards through GetState or GetStateText. dispatchStatusEventAsync queues
		// the event for the runtime instead of calling ActionScript directly.
		dispatchStatusEventAsync(STATE_CHANGED_EVENT, STATE_CHANGED_EVENT);
	}

	@Override
	public void onGarvaRixStartMission(GarvaRixStartMissionEvent event) {
		// The start result reaches ActionScript only through GetStartMissionResult and
		// GetStartMissionResultText.
		dispatchStatusEventAsync(START_MISSION_EVENT, START_MISSION_EVENT);
	}

	@Override
	public void onGarvaRixPlayerChanged(GarvaRixPlayerChangedEvent event) {
		// Player details are read after this event through PlayerGetPlayerId, PlayerGetUserName
		// and PlayerGetEmpty.
		dispatchStatusEventAsync(PLAYER_CHANGED_EVENT, PLAYER_CHANGED_EVENT);
	}

	@Override
	public void onGarvaRixInit(GarvaRixInitEvent event) {
		// The init outcome itself is read through GetInitResult or GetInitResultText.
		Log.d(TAG, INIT_RESULT_EVENT);
		dispatchStatusEventAsync(INIT_RESULT_EVENT, INIT_RESULT_EVENT);
	}

	@Override
	public void onGarvaRixCompleteMission(GarvaRixCompleteMissionEvent event) {
		// The completion result is read through GetCompleteMissionResult or
		// GetCompleteMissionResultText.
		dispatchStatusEventAsync(COMPLETE_MISSION_EVENT, COMPLETE_MISSION_EVENT);
	}
}
