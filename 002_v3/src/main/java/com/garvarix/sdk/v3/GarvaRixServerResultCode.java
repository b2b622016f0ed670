package com.garvarix.sdk.v3;

/**
 * Possible Result codes from the server.
 */
public enum GarvaRixServerResultCode
{
    // Generic codes (http codes)
    NONE(-1),
    /**
     * These five mirror HTTP status codes. Custom codes are grouped: 10xxx player and device,
     * 11xxx claim, 12xxx mission, 13xxx validation.
     */
    SUCCESS(200),
    BAD_REQUEST(400),
    NOT_FOUND(404),
    INTERNAL_SERVER_ERROR(500),
    SERVICE_UNAVAILABLE(503),

    /// <summary>
    /// An account (player) with the given email address already exists.
    /// </summary>
    EMAIL_ALREADY_EXISTS(10001),

    /// <summary>
    /// The number of devices that can be registered on a single player has been reached.
    /// </summary>
    DEVICE_LIMIT_EXCEEDED(10002),

    /// <summary>
    /// A device with the given device Unique Identifier already exists
    /// (device unique identifiers are unique to us, therefore once added we will never allow
    /// the same device to be added again for another player).
    /// Any app that rely on user accounts will need to ensure a unique combination of device
    /// unique identifier and user name if they wish to support creating multiple accounts on
    /// the same device (with the duplicate device setting set to disallowed for the same
    /// device id).
    /// Any duplicate device ids used to create more than one account could end up with
    /// unexpected results as the account associated with the device would be overwritten.
    /// </summary>
    DEVICE_UNIQUE_IDENTIFIER_OCCUPIED(10003),

    /// <summary>
    /// The player being fetched, the device the player is using and / players assigned claim
    /// are not currently active.
    /// </summary>
    PLAYER_NOT_ACTIVE(10004),

    /// <summary>
    /// The device has been marked as inactive.
    /// </summary>
    DEVICE_NOT_ACTIVE(10005),

    /// <summary>
    /// The email address is not a valid format.
    /// </summary>
    EMAIL_FORMAT_ERROR(10006),

    /// <summary>
    /// The Android version of the device this request originated from is too old for GarvaRix
    /// to support (as the Device unique identifier is blocked above this).
    /// </summary>
    ANDROID_VERSION_TO_LOW(10007),

    /// <summary>
    /// The device uniqueIdentifier sent with this request does not belong to the player Id
    /// also sent with this request.
    /// </summary>
    DEVICE_DOES_NOT_BELONG_TO_PLAYER(10008),

    /// <summary>
    /// Claim that is expired to do something.
    /// </summary>
    CLAIM_EXPIRED(11001),

    /// <summary>
    /// Claim has alredy been completed cannot do complete again or start a new mission.
    /// </summary>
    ALREADY_COMPLETED(11002),

    /// <summary>
    /// Cant track a claim that has not yet started.
    /// </summary>
    CLAIM_NOT_STARTED(11003),

    /// <summary>
    /// The current progress sent by an iap request was bigger then what we currently see as being the progress.
    /// </summary>
    CLAIM_CURRENT_PROGRESS_BIGGER(11004),

    /// <summary>
    /// An attempt to track a claim with a progress bigger then 10.0 (100%).
    /// </summary>
    NOT_BIGGER_THEN_100_PROGRESS(11005),

    /// <summary>
    /// An attempt to track a claim with a progress lower then or equal to 0.0.
    /// </summary>
    NO_ZERO_OR_NEGATIVE_PROGRESS(11006),

    /// <summary>
    /// Mission is not active or missing.
    /// </summary>
    MISSION_NOT_ACTIVE(12001),

    /// <summary>
    /// Model is invalid.
    /// </summary>
    MODEL_STATE_INVALID(13001),

    /// <summary>
    /// Log level is not between 0 and 4.
    /// </summary>
    NOT_VALID_LOG_LEVEL(13002);

    /**
     * Raw numeric code; find() maps it back to a constant.
     */
    private final int m_result;

    /**
     * Each constant carries a distinct value, which find() depends on.
     */
    private GarvaRixServerResultCode(int aResult)
    {
        m_result = aResult;
    }

    /// <summary>
    /// Underlying int value for the result code.
    /// </summary>
    public int getResult() { return m_result; }

    /// <summary>
    /// Find a GarvaRixServerResultCode by integer value.
    /// </summary>
    public static GarvaRixServerResultCode find(int aResult)
    {
        // Linear scan over all constants. The first constant with an equal code wins.
        for (GarvaRixServerResultCode result : GarvaRixServerResultCode.values())
        {
            if (result.getResult() == aResult)
                return result;
        }

        // Codes not listed return null, not NONE. For example find(401) gives null, while NONE
        // comes back only for -1.
        return null;
    }
}
