package com.garvarix.sdk.v3;

/**
 * What a message is for. Queued messages store it by ordinal, so NONE stays first.
 */
enum GarvaRixIOServiceType {
    NONE,
    MISSION,
    MISSION_COMPLETE,
    ANALYTICS,
}
