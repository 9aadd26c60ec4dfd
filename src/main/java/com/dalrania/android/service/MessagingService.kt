/*
 * Receives Firebase push messages and token updates and passes them to the marketing and analytics
 * managers. Marketing Cloud pushes go only to exactTargetManager, while every other push is stored
 * with Braze and tracked in analytics unless Braze reports it as handled. Each new token is
 * registered with both Braze and the Marketing Cloud manager.
 */
package com.dalrania.android.service

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.BrazeManager
import com.dalrania.android.managers.ExactTargetManager
import dagger.android.AndroidInjection
import javax.inject.Inject

class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var brazeManager: BrazeManager

    @Inject
    lateinit var exactTargetManager: ExactTargetManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var context: Context

    override fun onCreate() {
        // Injection runs before super.onCreate so every injected field is set before any message
        // or token callback can use it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            exactTargetManager.handlePush(remoteMessage)
        } else {
            // Always add message to Braze
            brazeManager.storePush(remoteMessage)

            // Track the notification if it wasn't already handled by Braze
            if (!brazeManager.handledByBraze(remoteMessage)) {
                // Uses the notification URI that Braze extracts from the message, along with the
                // app resources, to track the notification.
                analyticsManager.trackNotification(brazeManager.getNotificationUri(remoteMessage), context.resources)
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        brazeManager.registerToken(newToken)
        exactTargetManager.registerToken(newToken)
    }
}
