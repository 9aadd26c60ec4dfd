package com.dalrania.common.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * Check if we have permission
     *
     * @param permissionsKeys [PermissionsKeys] Enum of keys required and the request code
     * @return 0 if every permission is granted, -1 otherwise
     */
    fun checkPermission(context: Context?, permissionsKeys: PermissionsKeys) =
        with(permissionsKeys) {
            permissions.filter { permission ->
                // Permission denied if there is no context or the permission isn't granted
                context != null &&
                        ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
            }.toTypedArray()
        }.let {
            // Only granted permissions survive the filter, so any denial, or a null context with a
            // non-empty list, yields -1; an empty list yields 0.
            if (it.size == permissionsKeys.permissions.size) 0 else -1
        }

    /**
     * Request permissions
     *
     * @param activity Activity so we can request the permissions
     * @param permissionsKeys [PermissionsKeys] Enum of keys required and the request code
     * @return 0 if granted, -1 if denied and a rationale should be shown, or -2 if the permissions were requested
     */
    fun requestPermission(activity: Activity, permissionsKeys: PermissionsKeys): Int {
        var permissionState = checkPermission(activity, permissionsKeys)

        if (permissionState != 0) {

            // Check if we should show a rationale for each permission
            permissionsKeys.permissions.forEach {

                // If we don't need to show a rationale, request permission
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {
                    // The whole set is requested at the first permission needing no rationale, and
                    // the method returns at once; the answer arrives later under this key's
                    // request code.
                    ActivityCompat.requestPermissions(
                        activity,
                        permissionsKeys.permissions,
                        permissionsKeys.requestCode
                    )

                    // Permission has been denied and must be requested
                    return -2
                }

                // If we have to show a rationale, return denied, so we can show it to the user
                permissionState = -1
            }
        }

        // Here -1 means every permission wanted a rationale and nothing was requested.
        return permissionState
    }

}
