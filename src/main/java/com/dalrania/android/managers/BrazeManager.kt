package com.dalrania.android.managers

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.braze.Braze
import com.braze.Constants
import com.braze.configuration.BrazeConfig
import com.braze.enums.BrazePushEventType
import com.braze.models.outgoing.BrazeProperties
import com.dalrania.android.utils.VSLogger
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's use of Braze: configuration, the signed-in user, the FCM token and Braze's push messages.
 */
class BrazeManager(private val context: Context, private val logger: VSLogger) {

    private val braze: Braze
        get() = Braze.getInstance(context)

    fun initialize() {
        Braze.configure(context, BrazeConfig.Builder()
                .setHandlePushDeepLinksAutomatically(true)
                .setIsFirebaseCloudMessagingRegistrationEnabled(false)
                .build())
    }

    fun registerPushHandler() {
        braze.subscribeToPushNotificationEvents { event ->
            if (event.eventType == BrazePushEventType.NOTIFICATION_OPENED) {
                logger.silent("Braze push opened, deep link ${event.notificationPayload.deeplink}")
            }
        }
    }

    fun handleActivityResumed() {
        braze.requestImmediateDataFlush()
    }

    fun setUserId(userId: Long) {
        braze.changeUser(userId.toString())
    }

    fun registerToken(token: String) {
        braze.registeredPushToken = token
    }

    fun handledByBraze(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data[Constants.BRAZE_PUSH_BRAZE_KEY] == "true"

    fun getNotificationUri(remoteMessage: RemoteMessage): Uri? =
        remoteMessage.data[Constants.BRAZE_PUSH_DEEP_LINK_KEY]?.toUri()

    /** Records every received push with Braze, whoever sent it. */
    fun storePush(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        braze.logCustomEvent(EVENT_PUSH_RECEIVED, BrazeProperties(mapOf(
                "title" to (data[Constants.BRAZE_PUSH_TITLE_KEY] ?: ""),
                "deep_link" to (data[Constants.BRAZE_PUSH_DEEP_LINK_KEY] ?: ""),
                "from_braze" to handledByBraze(remoteMessage))))
    }

    private companion object {
        const val EVENT_PUSH_RECEIVED = "push_received"
    }
}
