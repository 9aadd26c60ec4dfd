/*
 * Turns Marketing Cloud silent pushes and inbox messages into Android notifications and in-app
 * callbacks, and sends device registration and user-mapping requests to the server. At
 * construction it attaches silent-push and inbox listeners to ExactTargetManager, either
 * immediately or once that manager reports ready. It also observes the process lifecycle so that
 * pushNotificationEnabled is refreshed on every resume. A silent push goes through
 * hasRequiredKeys, buildNotification, buildAndShowNotification and showNotification, and the
 * listener then posts the returned builder. When an image URL is present, NotificationTarget
 * reposts under the same tag and id once the image loads or fails. A notification counter kept in
 * preferences supplies ids for payloads without a numeric "_notificationId" and is advanced after
 * each notification is built.
 */
package com.dalrania.android.managers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.dalrania.android.R
import com.dalrania.android.activities.MainActivity
import com.dalrania.android.receivers.TicketDownloadReceiver
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.BundleExtras.ACTION_TEXT
import com.dalrania.android.utils.BundleExtras.ET_MESSAGE_ID
import com.dalrania.android.utils.BundleExtras.FCM_MESSAGE_ID
import com.dalrania.android.utils.BundleExtras.IMAGE
import com.dalrania.android.utils.BundleExtras.MESSAGE
import com.dalrania.android.utils.BundleExtras.PUSH_IO_DEEP_LINK
import com.dalrania.android.utils.BundleExtras.REFRESH_CONTENT
import com.dalrania.android.utils.BundleExtras.REQUEST_CODE
import com.dalrania.android.utils.BundleExtras.SECONDARY_DEEPLINK
import com.dalrania.android.utils.BundleExtras.SECOND_ACTION_TEXT
import com.dalrania.android.utils.BundleExtras.TITLE
import com.dalrania.android.utils.BundleExtras.UNIFIED_MESSAGE_ID
import com.dalrania.android.utils.IntentExtra
import com.dalrania.android.utils.RequestCode
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.DeepLink
import com.dalrania.common.utils.PushNotificationType
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.model.entities.PushNotificationChannel
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import unnamed.NotificationResponseLogger
import unnamed.UserMappingResponseLogger
import unnamed.isNotNullOrEmpty

class PushNoteManager(
        private val context: Context,
        private val analyticsManager: AnalyticsManager,
        private val exactTargetManager: ExactTargetManager,
        private val preferencesManager: PreferencesManager,
        private val queryParamManager: QueryParamManager,
        private val applicationStateManager: ApplicationStateManager,
        private val notificationHelper: NotificationManager2,
        private val androidNotificationManager: NotificationManagerCompat,
        @Named("PROCESS_LIFECYCLE") private val appLifecycleOwner: LifecycleOwner,
        private val webRestClient: WebRestClient,
        private val imageLoader: ImageLoader,
        private val logger: VSLogger) : LifecycleObserver {

    /**
     * Null until ExactTargetManager is ready; while it is null, silent pushes skip the inbox pass.
     */
    private var inboxManager: InboxMessageManager? = null

    /**
     * True only when both the app's push preference and the system-level notification setting
     * allow notifications.
     */
    val pushNotificationEnabled = MutableLiveData<Boolean>()

    init {
        // Called before any resume event arrives, so observers get a value as soon as the manager
        // exists.
        updatePushNotificationEnabled()
        appLifecycleOwner.lifecycle.addObserver(this)
        val silentListener = object : PushMessageManager.SilentPushListener {
            override fun silentPushReceived(data: Map<String, String>) {
                logger.silent("received silent push $data")

                // Only checks that the message-id and message keys are present; an empty id value
                // still gets here, and buildNotification then returns null.
                if (hasRequiredKeys(data)) {
                    // Resolved before buildNotification, which advances the counter at the end;
                    // buildAndShowNotification resolves the id before that increment. With counter
                    // 5 and no "_notificationId", both use 5 and the counter becomes 6.
                    val notificationId = resolveNotificationId(data)

                    buildNotification(data)?.let {
                        // Same tag as NotificationTarget uses, so the image version posted later
                        // replaces this one in place.
                        androidNotificationManager.notify("com.marketingcloud.salesforce.notifications.TAG", notificationId, it.build())
                    }
                }

                // Runs on every silent push, even one that failed the key check, so current inbox
                // messages are forwarded again each time.
                inboxManager?.messages?.let { processInboxMessages(it) }
            }

        }
        val inboxListener = object : InboxMessageManager.InboxResponseListener {
            override fun onInboxMessagesChanged(etInboxMessages: MutableList<InboxMessage>) {
                logger.silent("received inbox message messageCount: ${etInboxMessages.size}")
                processInboxMessages(etInboxMessages)
            }
        }

        // The listeners are attached on exactly one of these two paths.
        if (exactTargetManager.initialized) {
            exactTargetManager.setSilentPushAndInboxListeners(silentListener, inboxListener)
            inboxManager = exactTargetManager.inboxMessageManager
        } else {
            exactTargetManager.addListener(object : ExactTargetManager.ExactTargetReadyListener {
                override fun onReady() {
                    inboxManager = exactTargetManager.inboxMessageManager
                    exactTargetManager.setSilentPushAndInboxListeners(silentListener, inboxListener)
                }
            })
        }
    }

    /**
     * Only PERFORMER_VIEW and TICKET_LIST_VIEW add a parameter ("performerId" or "eventId", set to
     * id); every other type sends an empty map.
     */
    fun sendAppNotification(type: PushNotificationType, id: String) {
        val parameters = ArrayMap<String, String>().also {
            when (type) {
                PushNotificationType.PERFORMER_VIEW -> {
                    it["performerId"] = id
                }
                PushNotificationType.TICKET_LIST_VIEW -> {
                    it["eventId"] = id
                }
                else -> {
                }
            }
        }

        // deviceId fills both of the first two arguments; the response is logged on the main
        // thread.
        webRestClient.createAppNotification(
                exactTargetManager.deviceId,
                exactTargetManager.deviceId,
                exactTargetManager.email,
                exactTargetManager.pushToken,
                type,
                parameters
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationResponseLogger(logger))
    }

    /** Registers this device and its FCM token with the server's push registration. */
    fun registerDevice(token: String) {
        // A null device id, email or versionName is sent as an empty string, and the current push
        // preference is sent with the registration. With no observeOn, both log callbacks run on
        // the io thread.
        webRestClient.registerAppForPush(exactTargetManager.deviceId ?: "", exactTargetManager.email ?: "", token,
                Build.VERSION.RELEASE, context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
                preferencesManager.shouldSendPushNotifications())
                .subscribeOn(Schedulers.io())
                .subscribe({ logger.silent("registered for push: $it") }, { logger.e(it, "Unable to register for push") })
    }

    fun mapAppUser(email: String) {
        val mappingLogger = VSLogger()
        webRestClient.createAppUserMapping(
                exactTargetManager.deviceId,
                exactTargetManager.deviceId,
                email,
                exactTargetManager.pushToken
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserMappingResponseLogger(mappingLogger))

        // The subscriber email is only passed to the SDK while push is enabled; the server mapping
        // above is always requested.
        if (preferencesManager.shouldSendPushNotifications()) {
            updateSubscriberEmail(email)
        }
    }

    /**
     * The text is the alert, falling back to the subject, then "". Only messages with non-blank
     * text and a deep link in customKeys are forwarded, with message.id() as both ids and a null
     * start time when there is no start date.
     */
    fun processInboxMessages(etInboxMessages: List<InboxMessage>) {
        etInboxMessages.forEach { message ->
            val messageText = when {
                message.alert().isNotNullOrEmpty() -> message.alert()!!
                message.subject().isNotNullOrEmpty() -> message.subject()!!
                else -> ""
            }
            val deepLink = message.customKeys()?.get(PUSH_IO_DEEP_LINK.key)
            if (messageText.isNotBlank() && deepLink != null) {
                val isBackground = applicationStateManager.isBackground
                val startDateMillis = message.startDateUtc()?.time
                notificationHelper.onInboxMessageReceived(isBackground, messageText, deepLink.toUri(), message.id(), message.id(), startDateMillis)
            }
        }
    }

    fun buildNotification(payload: Map<String, String>): NotificationCompat.Builder? {
        logger.silent("Push Note payload received: $payload")
        // When push is disabled, or the marketing message id is blank, nothing is shown (returns null),
        // but a payload with a marketing message id is still passed to onPushNoteReceived.
        return if (preferencesManager.shouldSendPushNotifications()) {
            // The deep link is tracked even when the message id is blank; in that case getDeepLink
            // usually yields the default home link.
            NotificationCompat.Builder(context, PushNotificationChannel.DALRANIA.channelId).also {
                buildAndShowNotification(context, androidNotificationManager, it, payload)
                trackDeepLink(payload)
            }.takeUnless { payload[ET_MESSAGE_ID.key].isNullOrBlank() }
        } else {
            val messageId = payload[ET_MESSAGE_ID.key]
            // An absent "_notificationId" is passed as an empty string.
            val fcmMessageId = payload["_notificationId"] ?: ""
            if (messageId.isNotNullOrEmpty()) {
                val message = payload.getStringOrDefault(MESSAGE, "Click to see more.")
                val deepLink = getDeepLink(payload)
                val isBackground = applicationStateManager.isBackground
                notificationHelper.onPushNoteReceived(isBackground, message, deepLink.toUri(), fcmMessageId, messageId!!)
            }
            null
        }
    }

    private fun buildAndShowNotification(
            context: Context,
            compat: NotificationManagerCompat,
            notification: NotificationCompat.Builder,
            data: Map<String, String>) {

        // fcmMessageId is assigned inside also, which runs before the elvis check, so it is set
        // even on the early return.
        var fcmMessageId: String
        val etMessageId = data[ET_MESSAGE_ID.key].also {
            fcmMessageId = data["_notificationId"] ?: ""
        }?: return
        if (etMessageId.isBlank()) return
        val channelId = PushNotificationChannel.DALRANIA.channelId
        val alert = data.getStringOrDefault(MESSAGE, "Click to see more.")
        val title = data.getStringOrDefault(TITLE, "Example Tickets")
        val imageResource = data[IMAGE.key]
        // A missing or non-numeric request code falls back to DEFAULT_PUSH_NOTE; the value becomes
        // the content PendingIntent's request code.
        val requestCode = data[REQUEST_CODE.key]?.toIntOrNull() ?: RequestCode.DEFAULT_PUSH_NOTE.code
        val pushIoDeepLink = getDeepLink(data)
        val secondaryDeepLink = getSecondaryDeepLink(data)
        val actionLabelText0 = data.getStringOrDefault(ACTION_TEXT, "")
        val actionLabelText1 = data.getStringOrDefault(SECOND_ACTION_TEXT, "")
        val refreshTickets = data[REFRESH_CONTENT.key]?.toBoolean() ?: false
        val notificationId = resolveNotificationId(data)

        // Saved before any intent is built, so the latest message id and deep link persist whether
        // or not the user taps.
        preferencesManager.putString(SharedPreferenceKeys.PUSH_NOTE_MESSAGE_ID.key(), etMessageId)
        preferencesManager.putString(SharedPreferenceKeys.PUSH_NOTE_DEEP_LINK.key(), pushIoDeepLink)

        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(IntentExtra.PUSH_NOTIFICATION.key, true)
            putExtra(IntentExtra.REQUEST_CODE.key, requestCode)
            putExtra(PUSH_IO_DEEP_LINK.key, pushIoDeepLink)
            putExtra(UNIFIED_MESSAGE_ID.key, etMessageId)
            putExtra(FCM_MESSAGE_ID.key, fcmMessageId)
        }

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code, so an
        // older notification sharing this code loses its tap action.
        val contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val action1Intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Here intent is the content intent above, so each action intent starts with all its
            // extras before the request code and deep link are overridden.
            intent.extras?.apply {
                putExtras(this)
            }
            putExtra(IntentExtra.REQUEST_CODE.key, RequestCode.PUSH_NOTE_ACTION_1.code)
            putExtra(PUSH_IO_DEEP_LINK.key, pushIoDeepLink)
        }

        // Each action uses its own fixed request code, which keeps the two actions apart. Because
        // the codes are fixed, every new push cancels the action intents of the previous one.
        val action1Intent2 = PendingIntent.getActivity(
                context,
                RequestCode.PUSH_NOTE_ACTION_1.code,
                action1Intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val action2Intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.extras?.apply {
                putExtras(this)
            }
            putExtra(IntentExtra.REQUEST_CODE.key, RequestCode.PUSH_NOTE_ACTION_2.code)
            // The second action opens the secondary deep link (the favorites manager by default)
            // instead of the primary one.
            putExtra(PUSH_IO_DEEP_LINK.key, secondaryDeepLink)
            setData(null)
        }

        val action2Intent2 = PendingIntent.getActivity(
                context,
                RequestCode.PUSH_NOTE_ACTION_2.code,
                action2Intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Example: REFRESH_CONTENT "true" (toBoolean ignores case) and a deep link containing
        // "mobile_tickets" whose last path segment is "12345" broadcasts a ticket download for
        // 12345. A non-numeric last segment sends nothing.
        if (refreshTickets && pushIoDeepLink.contains("mobile_tickets")) {
            pushIoDeepLink.toUri().lastPathSegment?.toLongOrNull()?.let {
                context.sendBroadcast(
                        TicketDownloadReceiver.createIntent(
                                context,
                                context.resources.getString(R.string.ticket_download_action_push_note),
                                it
                        )
                )
            }
        }

        notificationHelper.onPushNoteReceived(
                applicationStateManager.isBackground,
                alert,
                pushIoDeepLink.toUri(),
                fcmMessageId,
                etMessageId
        )

        // Query parameters from the deep link are only handled while the app is in the background.
        if (applicationStateManager.isBackground) {
            queryParamManager.handleQueryParams(uri = pushIoDeepLink.toUri())
        }

        // showNotification configures the builder but posts it itself only when there is an image;
        // otherwise posting is left to the silent-push listener.
        showNotification(
                context,
                notification,
                compat,
                notificationId,
                contentIntent,
                action1Intent2,
                action2Intent2,
                channelId,
                title,
                alert,
                imageResource,
                actionLabelText0,
                actionLabelText1
        )

        // Advance the fallback notification id used when the payload carries none
        preferencesManager.setNotificationCounter(preferencesManager.getNotificationCounter() + 1)
    }

    private fun showNotification(
            context: Context,
            notification: NotificationCompat.Builder,
            compat: NotificationManagerCompat,
            notificationId: Int,
            contentIntent: PendingIntent,
            action1Intent: PendingIntent,
            action2Intent: PendingIntent,
            channelId: String,
            title: String,
            alert: String,
            imageResource: String?,
            actionLabelText0: String,
            actionLabelText1: String) {

        // The same builder instance is returned by buildNotification, so everything set here
        // appears in the listener's post.
        notification.apply {
            setContentIntent(contentIntent)
            setContentTitle(title)
            setContentText(alert)
            setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSmallIcon(R.drawable.ic_notification)
            setCategory(NotificationCompat.CATEGORY_PROMO)
            setColor(ContextCompat.getColor(context, R.color.notification_accent))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle()
                    .bigText(alert)
                    .setBigContentTitle(title))
            setChannelId(channelId)
            setGroup("com.dalrania.android.Push_Group")
            setAutoCancel(true)
        }

        // An action is added only when its label is non-blank; icon 0 leaves the action without an
        // icon.
        if (actionLabelText0.isNotBlank()) {
            notification.addAction(0, actionLabelText0, action1Intent)
        }
        if (actionLabelText1.isNotBlank()) {
            notification.addAction(0, actionLabelText1, action2Intent)
        }

        // Loading is posted to the main looper; the target reposts under the same id once the
        // image loads or fails.
        if (imageResource.isNotNullOrEmpty()) {
            val handler = Handler(Looper.getMainLooper())
            val target = NotificationTarget(notificationId, compat, notification)
            handler.post(ImageLoadRunnable(imageResource, target))
        }
    }

    fun updateSubscriberEmail(email: String) {
        exactTargetManager.setEmail(email)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updatePushNotificationEnabled() {
        // postValue allows this to run from any thread, including the construction path.
        pushNotificationEnabled.postValue(preferencesManager.shouldSendPushNotifications() && androidNotificationManager.areNotificationsEnabled())
    }

    fun createNotificationChannels(context: Context) {
        // Channels exist only from API 26; on older versions nothing is created. Enum entries with
        // a null channel are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            PushNotificationChannel.values().forEach {
                it.notificationChannel?.let { channel ->
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    private fun getDeepLink(data: Map<String, String>): String {
        // The default is built by concatenating the default scheme and the home host, and is used
        // only when the key is absent.
        return data.getStringOrDefault(PUSH_IO_DEEP_LINK, DeepLink.Scheme.DEFAULT.scheme + DeepLink.Host.HOME.host)
    }

    private fun getSecondaryDeepLink(data: Map<String, String>): String {
        return data.getStringOrDefault(SECONDARY_DEEPLINK, DeepLink.Scheme.DEFAULT.scheme + DeepLink.Host.FAVORITES_MANAGER.host)
    }

    private fun Map<String, String>.getStringOrDefault(extra: BundleExtras, default: String): String {
        // The default applies only when the key is absent; a present empty value is returned
        // unchanged, so a TITLE of "" gives an empty title.
        return get(extra.key) ?: default
    }

    fun trackDeepLink(bundle: Map<String, String>) {
        // Uses the same fallback as getDeepLink, so payloads without a deep link are tracked as
        // the home link.
        analyticsManager.trackDeepLink(getDeepLink(bundle).toUri(), context.resources)
    }

    inner class ImageLoadRunnable(
            private val image: String?,
            private val target: Target) : Runnable {

        override fun run() {
            // The image string is passed as given; showNotification only schedules this when the
            // string is not empty.
            imageLoader.loadInto(image, target = target)
        }
    }

    private fun resolveNotificationId(data: Map<String, String>): Int {
        val notificationId = data["_notificationId"]
        // Example: "42" gives 42, while "abc" or a missing key gives the current counter value.
        return notificationId?.toIntOrNull() ?: preferencesManager.getNotificationCounter()
    }

    private fun hasRequiredKeys(data: Map<String, String>): Boolean {
        // Checks for presence only; empty values pass.
        return data[ET_MESSAGE_ID.key] != null && data[MESSAGE.key] != null
    }

    /**
     * Both load outcomes repost the same builder under the same tag and id, so the earlier post is
     * replaced rather than duplicated.
     */
    inner class NotificationTarget(
            private val notificationId: Int,
            private val notificationManager: NotificationManagerCompat,
            private val builder: NotificationCompat.Builder) :
            Target {

        override fun onBitmapFailed(exception: Exception?, errorDrawable: Drawable?) {
            // On failure the notification is reposted without a large icon.
            notificationManager.notify("com.marketingcloud.salesforce.notifications.TAG", notificationId, builder.build())
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            builder.setLargeIcon(bitmap)
            notificationManager.notify("com.marketingcloud.salesforce.notifications.TAG", notificationId, builder.build())
        }

        /**
         * Nothing is shown while loading; the earlier post stays visible until the load finishes.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }
}
