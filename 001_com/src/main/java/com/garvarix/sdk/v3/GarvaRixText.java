/*
 * Turns the SDK's status enums into fixed English labels for player-facing error text or debug
 * logs. Each public method is a static getText overload that switches on its argument. It returns
 * a literal for each listed constant and otherwise builds a label from the constant's name(). No
 * fields are kept, so the overloads need no setup and can be called in any order.
 */
package com.garvarix.sdk.v3;

public final class GarvaRixText {

    // -----------------------------------------------------------------------------------
    // PUBLIC INFRASTRUCTURE / STATIC RESOLVERS
    // -----------------------------------------------------------------------------------
    /*
     * These methods provide an easy way to turn enums into user friendly strings
     * they could be used for player error messages of debugging/development...
     */

    public static String getText(GarvaRixInitResult aResult) {
        // Holds the one label picked by the switch below; every path assigns it before the single
        // return.
        String result;

        // A null argument throws NullPointerException here, before any case runs, so callers must
        // pass a real constant.
        switch (aResult) {
            case NONE:
                result = "None";
                break;
            case NO_DEVICE_ID:
                result = "No device id";
                break;
            // Uses the same label as NO_SERVER in the start-mission overload, so logs read alike
            // whichever call failed to reach the server.
            case NO_SERVER:
                result = "Server unavailable";
                break;
            case INVALID_PARAMETERS:
                result = "Invalid parameters";
                break;
            case UNKNOWN_PLAYER:
                result = "Unknown player";
                break;
            case EXPIRED_WITH_NEW_CLAIM:
                result = "Expired with new claim";
                break;
            // The label adds the word "new", which the constant name leaves out, to pair it with
            // EXPIRED_WITH_NEW_CLAIM above.
            case EXPIRED_WITH_NO_CLAIM:
                result = "Expired with no new claim";
                break;
            case NEW_CLAIM:
                result = "New claim";
                break;
            case UNFINISHED_CLAIM:
                result = "Unfinished claim";
                break;
            case DIFFERENT_MISSION_TYPE:
                result = "Different mission type";
                break;
            case NO_CLAIM:
                result = "No claim";
                break;
            case PLAYER_NOT_ACTIVE:
                result = "Player not active";
                break;
            case DEVICE_NOT_ACTIVE:
                result = "Device not active";
                break;
            case SERVER_ERROR:
                result = "Server error";
                break;
            case UNKNOWN_SERVICE_ERROR:
                result = "Unknown service error";
                break;
            default:
                // Reached for any constant not listed above; name() appends the constant's
                // identifier in parentheses, so an unlisted value still yields a readable label
                // instead of an exception.
                result = "Unkown result (" + aResult.name() + ")";
                break;
        }

        // Single exit point; each case ends in break, so exactly one assignment reaches here.
        return result;
    }

    /**
     * REQUIRE_REINITIALIZE gives the same label here, in the complete-mission result and in
     * GarvaRixState, so a label alone does not tell which enum produced it.
     */
    public static String getText(GarvaRixStartMissionResult aResult) {
        // Same switch-and-fallback pattern as the init overload, over the start-mission outcomes.
        String result;

        switch (aResult) {
            case NONE:
                result = "None";
                break;
            case NOT_INITIALIZED:
                result = "Not initialized";
                break;
            case NO_SERVER:
                result = "Server unavailable";
                break;
            case UNKNOWN_TYPE:
                result = "Unknown mission type";
                break;
            case NO_CLAIM:
                result = "No claim";
                break;
            case REQUIRE_REINITIALIZE:
                result = "Require reinitialization";
                break;
            case INVALID_PARAMETERS:
                result = "Invalid parameters";
                break;
            case NEW_CLAIM:
                result = "New claim";
                break;
            case CONTINUE_CLAIM:
                // The label uses the "unfinished claim" wording of the init result, so a log can
                // link a continued mission to the init outcome that reported it.
                result = "Continue unfinished claim";
                break;
            case UNKNOWN_ERROR:
                result = "Unknown Error";
                break;
            default:
                result = "Unkown result (" + aResult.name() + ")";
                break;
        }

        return result;
    }

    public static String getText(GarvaRixCompleteMissionResult aResult) {
        // Covers the complete-mission outcomes; REQUIRE_REINITIALIZE shares its label with the
        // start-mission result.
        String result;

        switch (aResult) {
            case NONE:
                result = "None";
                break;
            case REQUIRE_REINITIALIZE:
                result = "Require reinitialization";
                break;
            case INVALID_PARAMETERS:
                result = "Invalid parameters";
                break;
            case COMPLETE_WITH_NEW_CLAIM:
                // The two completion labels spell out whether a further claim is available, which
                // the constant names only abbreviate.
                result = "Completed with new claim available";
                break;
            case COMPLETE_WITH_NO_CLAIM:
                result = "Completed, no new claim available";
                break;
            case UNKNOWN_ERROR:
                result = "Unknown Error";
                break;
            default:
                result = "Unkown result (" + aResult.name() + ")";
                break;
        }

        return result;
    }

    public static String getText(GarvaRixMissionType aType) {
        // Only NONE and TEN_MINUTE_MISSION have fixed labels; any other mission type falls to the
        // name-based default.
        String result;

        // A null type throws NullPointerException here, as in the other overloads.
        switch (aType) {
            case NONE:
                result = "None";
                break;
            case TEN_MINUTE_MISSION:
                result = "Ten minute mission";
                break;
            default:
                result = "Unkown type (" + aType.name() + ")";
                break;
        }

        return result;
    }

    /**
     * IDLE reads "Idle" here and in GarvaRixState. The overload that runs is chosen by the
     * argument's static type, so pass the specific enum, not a common supertype.
     */
    public static String getText(GarvaRixAnalyticsState aState) {
        String result;

        switch (aState) {
            case IDLE:
                result = "Idle";
                break;
            case TRACKING:
                result = "Tracking";
                break;
            case PAUSED:
                result = "Paused";
                break;
            default:
                // The default uses the word "state" rather than "result", matching the kind of
                // enum passed in.
                result = "Unkown state (" + aState.name() + ")";
                break;
        }

        return result;
    }

    public static String getText(GarvaRixState aState) {
        // Labels the SDK's overall lifecycle state; IDLE and REQUIRE_REINITIALIZE share their text
        // with other overloads.
        String result;

        switch (aState) {
            case NONE:
                result = "None";
                break;
            case INITIALIZING:
                result = "Initializing";
                break;
            case IDLE:
                result = "Idle";
                break;
            case MISSION_STARTING:
                result = "Mission starting";
                break;
            case MISSION_ACTIVE:
                result = "Mission active";
                break;
            case MISSION_PAUSED:
                result = "Mission paused";
                break;
            case MISSION_COMPLETING:
                result = "Mission completing";
                break;
            case REQUIRE_REINITIALIZE:
                result = "Require reinitialization";
                break;
            case FATAL_ERROR:
                // FATAL_ERROR gets a plain label like any other state; this method only formats
                // and does not act on the value.
                result = "Fatal error";
                break;
            default:
                result = "Unkown state (" + aState.name() + ")";
                break;
        }

        return result;
    }

    public static String getText(GarvaRixDeviceState aState) {
        // Labels device states, in the same pattern as the other overloads.
        String result;

        switch (aState) {
            case NONE:
                result = "None";
                break;
            case BUSY:
                result = "Busy";
                break;
            case SUCCESS:
                result = "Success";
                break;
            case IO_EXCEPTION:
                // The label is a fixed string and carries no exception message or cause, so the
                // details of a failure must be logged elsewhere.
                result = "IO Exception";
                break;
            case NOT_AVAILABLE:
                result = "Not available";
                break;
            case RECOVERABLE_ERROR:
                result = "Recoverable error";
                break;
            default:
                result = "Unkown state (" + aState.name() + ")";
                break;
        }

        return result;
    }

    // -----------------------------------------------------------------------------------
    // CONSTRUCTION
    // -----------------------------------------------------------------------------------
    /**
     * Prevent direct instantiation
     */
    protected GarvaRixText() {
        // Only Object's constructor runs, since the class has no fields to set up.
        super();
    }

}
