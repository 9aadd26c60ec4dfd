/*
 * Maps a log entry kind number to the key name stored with that entry.
 */
package com.evreren.mobile_sdk.logger;

import kotlin.NoWhenBranchMatchedException;

public final class d {
    // Key name for a log entry kind, numbered from 1
    public static final String a(int kind) {
        switch (kind) {
            case 1:
                return "user_info";
            case 2:
                return "error";
            case 3:
                return "exception";
            case 4:
                return "app_id";
            default:
                // Any kind outside 1 to 4, such as 0 or 5, throws instead of falling back to a
                // default name.
                throw new NoWhenBranchMatchedException();
        }
    }
}
