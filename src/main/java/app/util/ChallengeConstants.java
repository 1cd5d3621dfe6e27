package app.util;

/** Values of the challenge reply (EMV 3-D Secure CReq). */
public final class ChallengeConstants {
    /** challengeCancel "01": the cardholder chose Cancel. */
    public static final String CANCEL = "01";
    /** whitelistingDataEntry: the cardholder ticked or left the whitelisting box. */
    public static final String CHECKBOX_CHECKED = "Y";
    public static final String CHECKBOX_UNCHECKED = "N";
}
