package com.garvarix.sdk.v3;

/**
 * Whether play time is being tracked.
 */
public enum GarvaRixAnalyticsState {
    IDLE,
    TRACKING,
    PAUSED,
}
