/*
 * Configures Braze to open push deep links itself but to leave FCM registration to the app, so
 * tokens reach Braze through registerToken; the other methods pass the user, resumes and push
 * messages on to the SDK.
 */
package com.dalrania.android.managers

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.braze.Braze
import com.braze.Constants
import com.braze.configuration.BrazeConfig
import com.braze.enums.BrazePushEventType
import com.braze.push.BrazeFirebaseMessagingService
import com.dalrania.android.utils.VSLogger
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's use of Braze: configuration, the signed-in user, the FCM token and Braze's push messages.
 */
class BrazeManager(private val context: Context, private val logger: VSLogger) {

    /**
     * Looked up on every access, not stored, so each call goes to the instance Braze.getInstance
     * returns for the context.
     */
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
        // Sends queued data now rather than waiting for Braze's own flush.
        braze.requestImmediateDataFlush()
    }

    fun setUserId(userId: Long) {
        braze.changeUser(userId.toString())
    }

    fun registerToken(token: String) {
        braze.registeredPushToken = token
    }

    /**
     * True only when the Braze key holds exactly the string "true"; a missing key or any other
     * value gives false.
     */
    fun handledByBraze(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data[Constants.BRAZE_PUSH_BRAZE_KEY] == "true"

    /**
     * Null when the message has no deep-link entry.
     */
    fun getNotificationUri(remoteMessage: RemoteMessage): Uri? =
        remoteMessage.data[Constants.BRAZE_PUSH_DEEP_LINK_KEY]?.toUri()

    /** Hands a received push to Braze's push handling, which shows a Braze push's notification (its tap opens its link). */
    fun storePush(remoteMessage: RemoteMessage) {
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage)
    }
}
