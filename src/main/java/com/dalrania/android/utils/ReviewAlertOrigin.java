/*
 * Fixed set of four origins a review alert can come from.
 */
package com.dalrania.android.utils;

public enum ReviewAlertOrigin {
    CONFIRMATION,
    HOME,
    NON_BUYER,
    DEEPLINK
}
