/*
 * Validates a version number from 1 to 3 and gives its suffix string. a() returns the number
 * unchanged, and b() maps it to a suffix, so 2 gives "_px2".
 */
package com.evreren.mobile_sdk.models;

import kotlin.NoWhenBranchMatchedException;

public final class e {
    public static final int a(int version) {
        switch (version) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                // Any other value, such as 0 or 4, throws rather than passing through.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final String b(int version) {
        switch (version) {
            case 3:
                return "_px3";
            case 2:
                return "_px2";
            case 1:
                // Version 1 has no digit in its suffix, unlike versions 2 and 3.
                return "_px";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
