/*
 * Maps SDK result, mission-type and state enum values to short English labels for display or
 * logging. Each static overload switches on its one enum and returns a fixed string for each
 * listed constant. Any other constant reaches a default branch that embeds the constant's name(),
 * so values without a label still give readable text. The methods share no state and can be called
 * in any order.
 */
package com.garvarix.sdk.v3;

public final class GarvaRixText {
	
	/**
	 * A null argument makes the switch throw NullPointerException before any label is chosen, and
	 * this holds for every overload here.
	 */
	public static String getText(GarvaRixInitResult aResult) {
		switch (aResult) {
		case NONE:
			return "None";

		case NO_DEVICE_ID:
			return "No device id";
			
		// NO_SERVER is shown as unavailability, while SERVER_ERROR below gets its own separate
		// label.
		case NO_SERVER:
			return "Server unavailable";
			
		case INVALID_PARAMETERS:
			return "Invalid parameters";
			
		case UNKNOWN_PLAYER:
			return "Unknown player";
			
		case NEW_CLAIM:
			return "New claim";

		case UNFINISHED_CLAIM:
			return "Unfinished claim";

		case EXPIRED_WITH_NEW_CLAIM:
			return "Expired with new claim";
			
		// Unlike most cases here, the label does not mirror the constant name: "no claim" becomes
		// "no new claim".
		case EXPIRED_WITH_NO_CLAIM:
			return "Expired with no new claim";

		case DIFFERENT_MISSION_TYPE:
			return "Different mission type";

		case NO_CLAIM:
			return "No claim";

		case PLAYER_NOT_ACTIVE:
			return "Player not active";

		case DEVICE_NOT_ACTIVE:
			return "Device not active";

		case SERVER_ERROR:
			return "Server error";

		case UNKNOWN_SERVICE_ERROR:
			return "Unknown service error";

		// The default puts the constant's name in parentheses after a fixed prefix, so a new
		// result value still prints its identifier instead of failing.
		default:
			return "Unkown result (" + aResult.name() + ")";
		}
	}

	public static String getText(GarvaRixStartMissionResult aResult) {
		switch (aResult) {
		case NONE:
			return "None";

		case NOT_INITIALIZED:
			return "Not initialized";
			
		case NO_SERVER:
			return "Server unavailable";
			
		case UNKNOWN_TYPE:
			return "Unknown mission type";
			
		case NO_CLAIM:
			return "No claim";

		// Uses the same text as the matching constants in the complete-mission result and
		// GarvaRixState, so logs read alike across these enums.
		case REQUIRE_REINITIALIZE:
			return "Require reinitialization";

		case INVALID_PARAMETERS:
			return "Invalid parameters";

		case NEW_CLAIM:
			return "New claim";

		case CONTINUE_CLAIM:
			return "Continue unfinished claim";

		case UNKNOWN_ERROR:
			return "Unknown Error";

		default:
			return "Unkown result (" + aResult.name() + ")";
		}
	}

	public static String getText(GarvaRixCompleteMissionResult aResult) {
		switch (aResult) {
		case NONE:
			return "None";

		case REQUIRE_REINITIALIZE:
			return "Require reinitialization";
			
		case INVALID_PARAMETERS:
			return "Invalid parameters";
			
		// Both completion labels spell out whether another claim is available, rather than echoing
		// the constant.
		case COMPLETE_WITH_NEW_CLAIM:
			return "Completed with new claim available";

		case COMPLETE_WITH_NO_CLAIM:
			return "Completed, no new claim available";

		case UNKNOWN_ERROR:
			return "Unknown Error";

		default:
			return "Unkown result (" + aResult.name() + ")";
		}
	}

	public static String getText(GarvaRixMissionType aType) {
		switch (aType) {
		case NONE:
			return "None";

		case TEN_MINUTE_MISSION:
			return "Ten minute mission";

		// This default says "type", and the state overloads say "state", where the result
		// overloads say "result".
		default:
			return "Unkown type (" + aType.name() + ")";
		}
	}

	/**
	 * GarvaRixAnalyticsState has no NONE case; only IDLE, TRACKING and PAUSED get labels, other
	 * values use the default.
	 */
	public static String getText(GarvaRixAnalyticsState aState) {
		switch (aState) {
		case IDLE:
			return "Idle";

		case TRACKING:
			return "Tracking";

		case PAUSED:
			return "Paused";
			
		default:
			return "Unkown state (" + aState.name() + ")";
		}
	}

	public static String getText(GarvaRixState aState) {
		switch (aState) {
		case NONE:
			return "None";

		case INITIALIZING:
			return "Initializing";
			
		case IDLE:
			return "Idle";

		case MISSION_STARTING:
			return "Mission starting";
			
		case MISSION_ACTIVE:
			return "Mission active";
			
		case MISSION_PAUSED:
			return "Mission paused";
			
		case MISSION_COMPLETING:
			return "Mission completing";
			
		// Shares the reinitialization label used by the start and complete result overloads.
		case REQUIRE_REINITIALIZE:
			return "Require reinitialization";
			
		case FATAL_ERROR:
			return "Fatal error";
			
		default:
			return "Unkown state (" + aState.name() + ")";
		}
	}

	public static String getText(GarvaRixDeviceState aState) {
		switch (aState) {
		case NONE:
			return "None";

		case BUSY:
			return "Busy";
			
		case SUCCESS:
			return "Success";

		// IO_EXCEPTION is labelled as a state name, not the text of an exception.
		case IO_EXCEPTION:
			return "IO Exception";

		case NOT_AVAILABLE:
			return "Not available";
			
		case RECOVERABLE_ERROR:
			return "Recoverable error";
			
		default:
			return "Unkown state (" + aState.name() + ")";
		}
	}
	
	/**
	 * Constructor
	 */
	protected GarvaRixText() {
	}
}
