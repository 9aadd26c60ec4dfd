package com.dalrania.android.utils;

/**
 * Maps numeric server error codes to named constants; from scans every value in order and returns
 * the first match, or UNKNOWN.
 */
public enum ErrorCode {

    ADDRESS_SUGGESTION(27),
    INVALID_ADDRESS(46),
    CREATE_FAN_LISTING(36),
    DUPLICATE_FAN_LISTING(55),
    CANT_CREATE_FAN_LISTING(57),
    UNAUTHORIZED(37),
    INVALID_BILLING_ADDRESS(59),
    TICKET_RESTRICTION(63),
    FACEBOOK_EMAIL_INVALID(64),
    INVALID_EMAIL_ADDRESS(4),
    INVALID_TOKEN(6),
    INVALID_ACCOUNT_ID(7),
    MISSING_TOKEN(12),
    EMAIL_NOT_VERIFIED(66),
    TICKET_NOT_SUPPORTED(75),
    PROMO_EXPIRED(1001),
    PROMO_NOT_NEW_USER(1002),
    NOT_AUTHENTICATED(1004),
    UNAUTHORIZED_REQUEST(401),
    SPOTIFY_SYNC_ALREADY_RUNNING(1013),
    PAGE_NOT_FOUND(404),
    INVALID_ORDER(81),
    TICKET_NO_LONGER_AVAILABLE(16),
    INVALID_PROMO_FOR_ACCOUNT(1014),
    UNKNOWN(-1);

    private int errorCode;

    private ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Each listed code appears once, so the first match is the only match. For example, from(404)
     * gives PAGE_NOT_FOUND, while from(-1) and an unlisted number such as 999 both give UNKNOWN.
     */
    static public ErrorCode from(int errorCode) {
        for (ErrorCode ec : ErrorCode.values()) {
            if (ec.getErrorCode() == errorCode) {
                return ec;
            }
        }

        return UNKNOWN;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
