/*
 * Lists the button theme values, each carrying a string of its own name, and maps the general
 * theme setting onto them.
 */
package com.selviren.mobile.sdk.api.button

import com.selviren.mobile.sdk.api.KlarnaTheme

/**
 * Sets the theme of the button.
 */
public enum class KlarnaButtonTheme(internal val value: String) {

    KLARNA("KLARNA"),

    LIGHT("LIGHT"),

    DARK("DARK"),

    AUTO("AUTO");

    internal companion object {

        /**
         * Maps each theme case to its button value; KLARNA has no source case, so it is never
         * returned here.
         */
        fun from(klarnaTheme: KlarnaTheme): KlarnaButtonTheme {
            return when (klarnaTheme) {
                KlarnaTheme.AUTOMATIC -> AUTO
                KlarnaTheme.DARK -> DARK
                KlarnaTheme.LIGHT -> LIGHT
            }
        }
    }
}
