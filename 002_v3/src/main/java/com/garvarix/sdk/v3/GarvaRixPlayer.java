package com.garvarix.sdk.v3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/// <summary>
/// Represents the local player.
/// </summary>
public class GarvaRixPlayer
{
    private String m_userName = "";
    private String m_playerId = "";
    private boolean m_empty = true;
    /**
     * Guarded by this object's lock; onChanged() reads it only through a copy taken under that
     * lock.
     */
    private List<GarvaRixPlayerChangedListener> m_listeners = new ArrayList<GarvaRixPlayerChangedListener>();

    /// <summary>
    /// The userName of the current player.  Empty string indicates no current player exists.
    /// </summary>
    public String getUserName() { return m_userName; }

    /// <summary>
    /// The playerId (GUID) of the current player.
    /// </summary>
    public String getPlayerId() { return m_playerId; }

    /// <summary>
    /// Whether or not we have a current valid player.
    /// </summary>
    public boolean getEmpty() { return m_empty; }


    /// <summary>
    /// Register to receive notifications of GarvaRixPlayerChangedEvents.
    /// </summary>
    public synchronized void addChangedEventListener(GarvaRixPlayerChangedListener aListener)
    {
        m_listeners.add(aListener);
    }

    public synchronized void removeChangedEventListener(GarvaRixPlayerChangedListener aListener)
    {
        m_listeners.remove(aListener);
    }


    //  Internal Methods
    //============================

    protected GarvaRixPlayer()
    {
    }

    /**
     * Process a response from a GarvaRixInitResponse for player content.
     * @param aData  The data section from the GarvaRixInitResponse.
     * @param aRequired  indicates whether a player section is required.
     */
    protected void process(JSONObject aData, boolean aRequired)
    {
        // With no player section, the stored name and id are kept, and the player, name and id are
        // cleared only when a section was required.
        if (aData.has("player"))
        {
            JSONObject info = aData.optJSONObject("player");

            String newName = info.optString("userName");
            // The id is always overwritten when a player section arrives, even if the name is
            // unchanged and no event fires.
            m_playerId = info.optString("playerId");

            // Fires on a new name, or on any player section while empty, so the first response
            // always notifies.
            if (!newName.equals(m_userName) || m_empty)
            {
                m_userName = newName;
                // An empty userName leaves the player empty but still raises the event.
                m_empty = newName.length() == 0;
                onChanged();
            }
        }
        else if (!m_empty && aRequired)
        {
            m_userName = "";
            m_playerId = "";
            m_empty = true;
            onChanged();
        }
    }

    /**
     * Return info for debug purposes.
     * @return debug info.
     */
    protected JSONObject debugInfo()
    {
        JSONObject result = new JSONObject();

        // Exceptions from put are swallowed; the result holds whatever entries were added before
        // the failure.
        try
        {
            result.put("UserName", getUserName());
            result.put("PlayerId", getPlayerId());
            result.put("Empty", getEmpty());
        }
        catch (Exception e)
        {
        }

        return result;
    }

    /**
     * Handle onChanged events.
     */
    private void onChanged()
    {
        List<GarvaRixPlayerChangedListener> copy;

        synchronized(this)
        {
            // Copying lets listeners add or remove themselves during dispatch, and callbacks run
            // outside the lock.
            copy = new ArrayList<GarvaRixPlayerChangedListener>(m_listeners);
        }

        GarvaRixPlayerChangedEvent event = new GarvaRixPlayerChangedEvent(this);
        for (GarvaRixPlayerChangedListener item : copy)
        {
            item.onGarvaRixPlayerChanged(event);
        }
    }
}
