package com.dalrania.android.utils;

/**
 * Fixed set of three kinds of review alert to choose from.
 */
public enum ReviewAlertType {
    USER_EXPERIENCE,
    REVIEW,
    FEEDBACK
}
