package com.garvarix.sdk.v3;

/**
 * Completion outcomes: the errors, the two claim outcomes, then the catch-all errors.
 */
public enum GarvaRixCompleteMissionResult {
    NONE,

    REQUIRE_REINITIALIZE,
    INVALID_PARAMETERS,

    COMPLETE_WITH_NEW_CLAIM,
    COMPLETE_WITH_NO_CLAIM,

    UNKNOWN_ERROR,
    SERVER_ERROR,
}
