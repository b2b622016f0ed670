/*
 * Declares a single enum of named result constants, with no fields, values or methods attached.
 */
package com.garvarix.sdk.v3;

public enum GarvaRixStartMissionResult {
    NONE,

    NOT_INITIALIZED,
    NO_SERVER,

    UNKNOWN_TYPE,
    NO_CLAIM,
    REQUIRE_REINITIALIZE,
    INVALID_PARAMETERS,

    NEW_CLAIM,
    CONTINUE_CLAIM,

    UNKNOWN_ERROR,
}
