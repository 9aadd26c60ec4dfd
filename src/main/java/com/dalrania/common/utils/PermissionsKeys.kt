/*
 * Pairs each group of runtime permissions with the request code sent along with the request, so
 * the result callback can be matched back to its group; LOCATION asks for fine and coarse location
 * together.
 */
package com.dalrania.common.utils

import android.Manifest
import com.dalrania.android.utils.RequestCode

enum class PermissionsKeys constructor(
    permissions: Array<String>,
    requestCode: Int
) {

    LOCATION(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        RequestCode.LOCATION.getCode()
    ),

    FINGERPRINT(
        arrayOf(Manifest.permission.USE_FINGERPRINT),
        RequestCode.FINGERPRINT.getCode()
    ),

    CAMERA(
        arrayOf(Manifest.permission.CAMERA),
        RequestCode.CAMERA.getCode()
    ),

    EXTERNAL_STORAGE(
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
        RequestCode.EXTERNAL_STORAGE.getCode()
    ),

    CONTACTS(
        arrayOf(Manifest.permission.READ_CONTACTS),
        RequestCode.CONTACTS.getCode()
    );

    /**
     * Both setters are internal, and each entry exists only once, so a change here affects every
     * later use.
     */
    var permissions = permissions
        internal set

    var requestCode = requestCode
        internal set

}
