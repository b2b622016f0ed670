package com.garvarix.sdk.v3;

import org.json.JSONObject;

/**
 * Tracks play time with heartbeat messages. The public calls only record a pending action;
 * update() applies it, compares timestamps and sends the messages.
 */
public class GarvaRixAnalytics {

	private final String SERVICE = "gameActivity/track";
	private final String BATCH_SERVICE = "gameActivities/track";
	
	private long m_interval;
	private long m_startTime;
	private long m_pauseTime;
	private long m_messageTime;
	private boolean m_pausedMessage;
	private GarvaRixAnalyticsState m_state;

	private Action m_action;
	
	private enum Action {
		NONE,
		START,
		STOP,
		PAUSE,
		RESUME
	}
	
	/**
	 * Start the analytics tracking
	 */
	public synchronized void start() {
	
		// Only the latest request is kept. A second call before update() runs replaces the first.
		m_action = Action.START;
	}
	
	/**
	 * Stop the analytics tracking
	 */
	public synchronized void stop() {
		
		m_action = Action.STOP;
	}
	
	/**
	 * Pause the analytics tracking
	 */
	public synchronized void pause() {
		
		m_action = Action.PAUSE;
	}

	/**
	 * Resume the analytics tracking
	 */
	public synchronized void resume() {
	
		m_action = Action.RESUME;
	}
	
	/**
	 * Get the current analytics state
	 * @return	The current analytics state
	 */
	public GarvaRixAnalyticsState getState() {
	
		return m_state;
	}
		
	protected GarvaRixAnalytics() {

		m_interval = 60 * 1000; // Default interval between tracking messages is 60 seconds
		m_state = GarvaRixAnalyticsState.IDLE;
		m_action = Action.NONE;
		
		// Registering the batch service lets queued heartbeats be merged into one batch request
		// instead of many single ones.
		GarvaRixIO.addBatch(SERVICE, BATCH_SERVICE);
	}
	
	protected void process(JSONObject aData, boolean aRequired) {
	
		JSONObject settings = aData.optJSONObject("settings");
		if (settings != null) {
			// The heartbeat setting is in seconds, so 30 becomes 30000 ms. Without the key the
			// interval is 60 s. A value of 0 or below makes start, stop and pause do nothing.
			m_interval = 1000 * settings.optInt("analyticsHeartBeat", 60);
		}
	}
	
	protected void update() {

		// Handle all actions
		Action action;
		// The action is read and cleared under the lock, so a request made while this update runs
		// is handled by the next update.
		synchronized (this) {
			
			action = m_action;
			m_action = Action.NONE;
		}
		
		// Handle action
		switch (action) {
		case START:
			doStart();
			break;
		case STOP:
			doStop();
			break;
		case PAUSE:
			doPause();
			break;
		case RESUME:
			doResume();
			break;
		}
		
		// Check if analytics is active
		if (m_state != GarvaRixAnalyticsState.IDLE) {
			
			// Time between messages reached?
			long time = System.currentTimeMillis();
			// The check is strictly greater than the interval. With 60000 ms, the next heartbeat
			// goes out once more than 60 s have passed since the last send.
			if ((time - m_messageTime) > m_interval) {
				
				// Send message when it is tracking (playing time)
				if (m_state == GarvaRixAnalyticsState.PAUSED) { 
					
					// If it is paused, only send when pausetime not sended yet
					if (!m_pausedMessage) {
						
						// While paused, the reported play time stays frozen at the pause moment,
						// and it is sent only once per pause.
						sendTrackingMessage(m_pauseTime - m_startTime);
						m_pausedMessage = true;
					}
				} else {					
					
					sendTrackingMessage(time - m_startTime);
				}
			}
		}
	}
	
	protected JSONObject debugInfo() {
		
		JSONObject result = new JSONObject();
		
		try {
			
			result.put("Interval", m_interval);
			result.put("PausedMessage", m_pausedMessage);
			result.put("StartTime", m_startTime);
			result.put("PauseTime", m_pauseTime);
			result.put("MessageTime", m_messageTime);
			result.put("State", m_state.toString());
		} catch (Exception e) { }
		
		return result;
	}
	
	private void doStart() {
		
		// Check if sending in initialized, analytics is allowed and in idle state
		if (m_interval <= 0 || !GarvaRixDevice.getAnalyticsAllowed() || m_state != GarvaRixAnalyticsState.IDLE) {

			return;
		}
		
		// Set start time, state and send first message
		m_startTime = System.currentTimeMillis();
		m_state = GarvaRixAnalyticsState.TRACKING;
		sendTrackingMessage(0);
	}
	
	private void doStop() {
		
		// Check if sending in initialized, analytics is allowed and not in idle state
		if (m_interval <= 0 || !GarvaRixDevice.getAnalyticsAllowed() || m_state == GarvaRixAnalyticsState.IDLE) {
			
			return;
		}
		
		// Send last message and set state; when paused, the play time ends at the pause
		sendTrackingMessage((m_state == GarvaRixAnalyticsState.PAUSED ? m_pauseTime : System.currentTimeMillis()) - m_startTime);
		m_state = GarvaRixAnalyticsState.IDLE;
	}
	
	private void doPause() {
		
		// Check if sending in initialized and in tracking state
		if (m_interval <= 0 || m_state != GarvaRixAnalyticsState.TRACKING) {
			
			return;
		}
		
		// Set pause time and state		
		m_pauseTime = System.currentTimeMillis();
		m_pausedMessage = false;
		m_state = GarvaRixAnalyticsState.PAUSED;
	}
	
	private void doResume() {
		
		// Check if we have to resume
		if (m_state != GarvaRixAnalyticsState.PAUSED) {
			
			return;
		}
		
		// Set start time and set tracking state
		m_startTime += (System.currentTimeMillis() - m_pauseTime);
		m_state = GarvaRixAnalyticsState.TRACKING;
	}
	
	private void sendTrackingMessage(long aMilliSeconds) {
		
		// Create json object for tracking message
		JSONObject data = new JSONObject();
		try {

			data.put("playerId", GarvaRix.instance().getPlayer().getPlayerId());
			// Integer division truncates, so 59999 ms is reported as 59 seconds.
			data.put("secondsPlayed", (int)Math.floor(aMilliSeconds / 1000));
			data.put("deviceUniqueIdentifier", GarvaRixDevice.getDeviceId());
			data.put("trackedOn", GarvaRixUtil.nowAsIso8601());
		} catch (Exception e) { }
		
		// Send tracking message
		GarvaRix.instance().io().send(GarvaRixIOServiceType.ANALYTICS, SERVICE, data);
		// Taken after the send returns, so the interval counts from when sending finished.
		m_messageTime = System.currentTimeMillis(); 
	}
}
