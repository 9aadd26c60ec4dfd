/*
 * Wraps an injected GoogleApiAvailability so callers can get the Play services status code for a
 * context and ask whether that code is an error the user can resolve.
 */
package com.dalrania.android.utils

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

class GooglePlayAvailabilityManager(private var googleApiAvailability: GoogleApiAvailability) {

    fun getGooglePlayServicesAvailabilityStatus(context: Context): Int {
        return googleApiAvailability.isGooglePlayServicesAvailable(context)
    }

    fun isStatusRecoverable(errorCode: Int): Boolean {
        return googleApiAvailability.isUserResolvableError(errorCode)
    }

}
