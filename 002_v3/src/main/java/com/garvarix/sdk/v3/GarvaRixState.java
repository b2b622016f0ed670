package com.garvarix.sdk.v3;

/**
 * The SDK's state. The extension hands the ordinal to ActionScript, so the order is fixed.
 */
public enum GarvaRixState {
    NONE,
    INITIALIZING,
    IDLE,
    MISSION_STARTING,
    MISSION_ACTIVE,
    MISSION_PAUSED,
    MISSION_COMPLETING,
    REQUIRE_REINITIALIZE,
    FATAL_ERROR,
}
