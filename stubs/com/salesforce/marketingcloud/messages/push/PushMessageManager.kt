// Stand-in for Salesforce Marketing Cloud's com.salesforce.marketingcloud.messages.push.PushMessageManager (the SDK
// is not served): it recognises Marketing Cloud pushes by their "_sid" marker, keeps the FCM token, and hands each
// Marketing Cloud payload to the registered silent-push listeners.
package com.salesforce.marketingcloud.messages.push

import com.google.firebase.messaging.RemoteMessage

class PushMessageManager {

    fun interface SilentPushListener {
        fun silentPushReceived(data: Map<String, String>)
    }

    private val silentPushListeners = mutableListOf<SilentPushListener>()

    var pushToken: String? = null
        private set

    fun registerSilentPushListener(listener: SilentPushListener) {
        synchronized(silentPushListeners) { silentPushListeners.add(listener) }
    }

    fun setPushToken(token: String) {
        pushToken = token
    }

    /** Returns false for a payload that is not Marketing Cloud's. */
    fun handleMessage(remoteMessage: RemoteMessage): Boolean {
        if (!isMarketingCloudPush(remoteMessage)) {
            return false
        }
        val listeners = synchronized(silentPushListeners) { silentPushListeners.toList() }
        listeners.forEach { it.silentPushReceived(remoteMessage.data) }
        return true
    }

    companion object {
        private const val SOURCE_KEY = "_sid"
        private const val SOURCE_MARKETING_CLOUD = "SFMC"

        @JvmStatic
        fun isMarketingCloudPush(remoteMessage: RemoteMessage): Boolean =
            remoteMessage.data[SOURCE_KEY] == SOURCE_MARKETING_CLOUD
    }
}
