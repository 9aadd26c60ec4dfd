// Stand-in for Salesforce Marketing Cloud's com.salesforce.marketingcloud.registration.RegistrationManager (the SDK is
// not served): the device id of this install's registration, made once (a random UUID, as the SDK makes it) and kept
// in the app's preferences.
package com.salesforce.marketingcloud.registration

import android.content.Context
import java.util.UUID

class RegistrationManager(context: Context) {

    private val preferences = context.getSharedPreferences("marketingcloud_registration", Context.MODE_PRIVATE)

    val deviceId: String = preferences.getString(DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID, it).apply() }

    private companion object {
        const val DEVICE_ID = "device_id"
    }
}
