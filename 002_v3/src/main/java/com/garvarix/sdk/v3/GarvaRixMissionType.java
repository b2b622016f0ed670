package com.garvarix.sdk.v3;

/// <summary>
/// Different kinds of missions that can be run on GarvaRix servers.
/// </summary>
public enum GarvaRixMissionType
{
    /// <summary>
    /// No mission type, only used internally.
    /// </summary>
    NONE(0),

    /// <summary>
    /// A simulated 10 minute timer.
    /// </summary>
    TEN_MINUTE_MISSION(1);

    /**
     * Integer value of this mission type; find() maps it back to a constant.
     */
    private final int m_type;

    private GarvaRixMissionType(int aType)
    {
            m_type = aType;
    }

    /// <summary>
    /// Underlying int value for the mission type.
    /// </summary>
    public int getType() { return m_type; }

    /// <summary>
    /// Find a MissionType by integer value.
    /// </summary>
    public static GarvaRixMissionType find(int aType)
    {
        // Linear scan that returns the first constant with a matching value, so values must stay
        // unique.
        for (GarvaRixMissionType mission : GarvaRixMissionType.values())
        {
            if (mission.getType() == aType)
                return mission;
        }

        // An unknown value yields null rather than NONE, so callers must check for null.
        return null;
    }
}
