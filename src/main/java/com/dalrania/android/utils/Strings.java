/*
 * Shared constants for a single space and a single comma.
 */
package com.dalrania.android.utils;

public class Strings {

    public static final String SPACE = " ";
    public static final String COMMA = ",";
}
