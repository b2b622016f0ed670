package com.garvarix.sdk.v3;

import org.json.JSONObject;

/// <summary>
/// An example 10 minute mission.
/// </summary>
public class GarvaRixTenMinuteMission extends GarvaRixMission
{
    /**
     * Persisted keys for resuming after a restart; clear() deletes both.
     */
    private final String SECONDS_KEY = "GarvaRixTenMinuteMissionData_Seconds";
    private final String STATE_KEY = "GarvaRixTenMinuteMissionData_State";

    private final String SERVICE_PROGRESS_START = "progress/start";
    private final String SERVICE_PROGRESS_TRACK = "progress/track";
    private final String SERVICE_PROGRESS_TRACK_BATCH = "progresses/track";
    private final String SERVICE_PROGRESS_COMPLETE = "progress/complete";

    private int m_startSeconds;
    private long m_seconds;
    private long m_startTime;
    private long m_pauseTime;
    private int m_totalSeconds;
    private State m_state;
    private boolean m_tracking;
    private int m_interval;

    /**
     * Normal mode runs 600 seconds with a track every 60. Test mode runs 60 with a track every 6.
     * Both give ten intervals, so progress reads the same.
     */
    private final int TOTAL_SECONDS = 600;
    private final int INTERVAL = 60;

    private final int TEST_TOTAL_SECONDS = 60;
    private final int TEST_INTERVAL = 6;

    //How far the mission is in seconds.
    public long getSeconds() { return m_seconds; }

    //Whether or not we are currently tracking this mission and sending progress events to the server.
    public boolean getTracking() { return m_tracking; }

    //The progress of the mission (0-100).
    public float getProgress() { return Math.min(10 * m_seconds / m_interval, 100); }


    //  Methods
    //============================
    protected GarvaRixTenMinuteMission(JSONObject aData, boolean aNewMission)
    {
        super(aData, aNewMission);

        // The mode is read once at construction; changing it later does not affect this mission.
        m_totalSeconds = GarvaRix.instance().getTestMode() ? TEST_TOTAL_SECONDS : TOTAL_SECONDS;
        m_interval = GarvaRix.instance().getTestMode() ? TEST_INTERVAL : INTERVAL;

        // Saved state is reused only for an existing mission with both keys present; otherwise
        // storage is wiped and the server is asked first.
        if (aNewMission || !GarvaRixLocalStorage.hasKey(STATE_KEY) || !GarvaRixLocalStorage.hasKey(SECONDS_KEY))
        {
            clear();

            m_seconds = 0;
            m_state = State.INITIALIZE;
        }
        else
        {
            m_seconds = GarvaRixLocalStorage.getInt(SECONDS_KEY, 0);
            // The state is stored by ordinal, so reordering State would misread saved values.
            m_state = State.values()[GarvaRixLocalStorage.getInt(STATE_KEY, State.START.ordinal())];
        }

        // Tracking begins only from start() or resume().
        m_tracking = false;

        GarvaRixIO.addBatch(SERVICE_PROGRESS_TRACK, SERVICE_PROGRESS_TRACK_BATCH);
    }

    /**
     * Start the mission timer.
     */
    @Override
    protected void start()
    {
        super.start();

        // INITIALIZE waits for the server's start reply; START begins at zero; TRACKING restarts
        // the clock from the saved seconds.
        switch (m_state)
        {
            case INITIALIZE:
                sendProgressStart();
                break;
            case START:
                startTracking(0, 0);
                break;
            case TRACKING:
                startTracking((int) m_seconds, (int) m_seconds);
                break;
            default:
                //no need to do anything for COMPLETE.
                break;
        }
    }

    /**
     * Stop the mission timer.
     */
    @Override
    protected void stop()
    {
        super.stop();

        m_tracking = false;
    }

    /**
     * Check the current mission state, because we don't have a real timer we need to
     * update this ourselves whenever we are active.
     */
    @Override
    protected void update()
    {
        if (m_tracking && m_state == State.TRACKING)
        {
            // Seconds are derived from the wall clock, not counted per call. Starting from 120
            // with 45 seconds elapsed gives 165, however often update runs.
            long newSeconds = m_startSeconds + GarvaRixUtil.currentTimeSeconds() - m_startTime;
            // Work happens at most once per whole-second change.
            if (newSeconds != m_seconds)
            {
                m_seconds = newSeconds;
                if (newSeconds < m_totalSeconds)
                {
                    // A track is sent only if update observes the exact multiple. If the count
                    // jumps past it, for example from 59 to 61, that track is skipped.
                    if (newSeconds % m_interval == 0)
                    {
                        sendTrack();
                    }
                    // Seconds are saved every second so a relaunch resumes close to where it
                    // stopped.
                    saveSeconds();
                }
                else
                {
                    // Storage is cleared before notifying, so a relaunch cannot resume a finished
                    // mission; the completion request is sent last.
                    m_state = State.COMPLETE;
                    clear();
                    m_tracking = false;
                    missionCompleting();

                    sendProgressComplete();
                }
            }
        }
    }

    /**
     * Clear state information so we can start over.
     */
    @Override
    protected void clear()
    {
        super.clear();
        GarvaRixLocalStorage.deleteKey(SECONDS_KEY);
        GarvaRixLocalStorage.deleteKey(STATE_KEY);
    }

    /**
     * Pause the current task.
     */
    @Override
    protected void pause()
    {
        super.pause();
        m_tracking = false;
        m_pauseTime = GarvaRixUtil.currentTimeSeconds();
    }

    /**
     * Resume the current task.
     */
    @Override
    protected void resume()
    {
        super.resume();
        m_tracking = true;
        // Shifting the start by the paused span excludes background time. A 30-second pause moves
        // m_startTime forward by 30.
        m_startTime += GarvaRixUtil.currentTimeSeconds() - m_pauseTime;
    }

    //Return info for debug purposes.
    protected JSONObject DebugInfo()
    {
        JSONObject result = new JSONObject();

        try
        {
            result.put("StartSeconds", m_startSeconds);
            result.put("Seconds", m_seconds);
            result.put("StartTime", m_startTime);
            result.put("State", m_state.toString());
            result.put("Tracking", m_tracking);
            result.put("TotalSeconds", m_totalSeconds);
            result.put("Interval", m_interval);
            result.put("Progress", getProgress());
        }
        catch (Exception e) {}

        return result;
    }

    /**
     * Progress track ended early, now complete progress.
     * Override to notify server app that claim progress is complete.
     */
    @Override
    protected void complete()
    {
        super.complete();

        // Acts only while TRACKING, so repeated calls or a finish already reached in update() do
        // nothing.
        if (m_state == State.TRACKING)
        {
            m_state = State.COMPLETE;
            clear();
            m_tracking = false;
            missionCompleting();

            sendProgressComplete();
        }
    }

    /**
     * Persist mission state and seconds.
     */
    private void save()
    {
        GarvaRixLocalStorage.setInt(STATE_KEY, m_state.ordinal());
        saveSeconds();
    }

    /**
     * Persist seconds.
     */
    private void saveSeconds()
    {
        // Narrowed to int for storage; mission lengths fit easily.
        GarvaRixLocalStorage.setInt(SECONDS_KEY, (int)m_seconds);
    }

    /**
     * Begin tracking with given seconds.  This can be called with a new mission, after a claim started,
     * or with a new claim after returning from the background.
     */
    private void startTracking(int aSeconds, int aStartSeconds)
    {
        m_startTime = GarvaRixUtil.currentTimeSeconds();
        m_startSeconds = aStartSeconds;

        m_seconds = aSeconds;

        m_tracking = true;
        m_state = State.TRACKING;
        // Persists TRACKING so a relaunch takes the TRACKING branch of start().
        save();

        missionStarted();
    }


    private void sendProgressStart()
    {
        JSONObject data = new JSONObject();

        // Exceptions from put are swallowed, so the request is still sent with whatever fields
        // were added.
        try
        {
            data.put("PlayerId", GarvaRix.instance().getPlayer().getPlayerId());
            data.put("deviceUniqueIdentifier", GarvaRixDevice.getDeviceId());
            data.put("claimId", getClaimId());
        }
        catch (Exception e)
        {
        }

        GarvaRix.instance().io().sendJson(SERVICE_PROGRESS_START, data, new GarvaRixIOResultListener() {
            @Override
            public void onIOResult(GarvaRixIOServiceType aType, String aService, String aContent, JSONObject aResult) {
                handleProgressStartResult(aResult);
            }
        });
    }

    private void sendTrack()
    {
        JSONObject data = new JSONObject();

        try
        {
            data.put("PlayerId", GarvaRix.instance().getPlayer().getPlayerId());
            data.put("deviceUniqueIdentifier", GarvaRixDevice.getDeviceId());
            data.put("claimId", getClaimId());
            // Integer division runs before floor, giving whole intervals: 185 seconds at interval
            // 60 sends 30.0.
            data.put("totalProgress", 10.0 * Math.floor(m_seconds / m_interval));
            data.put("trackedOn", GarvaRixUtil.nowAsIso8601());
        }
        catch (Exception e)
        {
        }

        GarvaRix.instance().io().send(GarvaRixIOServiceType.MISSION, SERVICE_PROGRESS_TRACK, data);
    }

    private void sendProgressComplete()
    {
        JSONObject data = new JSONObject();

        try
        {
            data.put("PlayerId", GarvaRix.instance().getPlayer().getPlayerId());
            data.put("deviceUniqueIdentifier", GarvaRixDevice.getDeviceId());
            data.put("claimId", getClaimId());
        }
        catch (Exception e)
        {
        }

        GarvaRix.instance().io().send(GarvaRixIOServiceType.MISSION_COMPLETE, SERVICE_PROGRESS_COMPLETE, data);
    }

    private void handleProgressStartResult(JSONObject aResult)
    {
        // Late or repeated replies are ignored once tracking has begun.
        if (m_state != State.INITIALIZE)
        {
            return;
        }

        if (aResult.has("error"))
        {
            missionStartError(aResult);
        }
        else
        {
            int seconds = 0;
            if (aResult.has("totalProgress"))
            {
                // The server's percentage is converted to seconds with integer math: 30 of 600
                // gives 180.
                seconds = aResult.optInt("totalProgress") * m_totalSeconds / 100;
            }
            // Equal values resume counting from the server's progress.
            startTracking(seconds, seconds);
        }
    }

    /// <summary>
    /// Different mission states.
    /// </summary>
    private static enum State
    {
        /// <summary>
        /// No current claim on the server.
        /// </summary>
        INITIALIZE,

        /// <summary>
        /// Server has a claim but no tracks sent.
        /// </summary>
        START,

        /// <summary>
        /// Server has a claim with tracks sent.
        /// </summary>
        TRACKING,

        /// <summary>
        /// Claim has been completed.
        /// </summary>
        COMPLETE,
    }
}
