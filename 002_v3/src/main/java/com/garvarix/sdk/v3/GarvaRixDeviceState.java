package com.garvarix.sdk.v3;

/**
 * The outcome of the advertising id lookup: NONE before it starts, BUSY while it runs.
 */
public enum GarvaRixDeviceState {
    NONE,
    BUSY,
    SUCCESS,
    IO_EXCEPTION,
    NOT_AVAILABLE,
    RECOVERABLE_ERROR,
}
