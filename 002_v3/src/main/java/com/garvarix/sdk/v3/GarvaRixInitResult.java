package com.garvarix.sdk.v3;

/**
 * Initialization outcomes, grouped as local checks, networking, claim state, local errors and
 * server errors.
 */
public enum GarvaRixInitResult
{
    NONE,
    NO_DEVICE_ID,

    //networking.
    NO_SERVER,

    INVALID_PARAMETERS,

    //normal errors.
    UNKNOWN_PLAYER,

    //claim items.
    EXPIRED_WITH_NEW_CLAIM,
    EXPIRED_WITH_NO_CLAIM,

    NEW_CLAIM,
    UNFINISHED_CLAIM,

    //local error.
    DIFFERENT_MISSION_TYPE,

    //server errors.
    NO_CLAIM,
    PLAYER_NOT_ACTIVE,
    DEVICE_NOT_ACTIVE,
    SERVER_ERROR,

    //unknown error.
    UNKNOWN_SERVICE_ERROR,
}
