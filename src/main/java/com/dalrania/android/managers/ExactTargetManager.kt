package com.dalrania.android.managers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.PushNoteManagerHolder
import com.dalrania.android.utils.VSLogger
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager

/**
 * The app's side of Salesforce Marketing Cloud (formerly ExactTarget): one process-wide instance, made by [init]
 * and set up by [initialize]. Until then [initialized] is false and ready listeners wait for [initialize].
 */
class ExactTargetManager private constructor(private val logger: VSLogger) {

    interface ExactTargetReadyListener {
        fun onReady()
    }

    companion object {

        private const val NOTIFICATION_TAG = "com.marketingcloud.salesforce.notifications.TAG"
        private const val CONTENT_AVAILABLE = "content-available"

        private var instance: ExactTargetManager? = null

        /** Only the first call makes the instance; the graph and VividApp both call it. */
        @Synchronized
        fun init(logger: VSLogger) {
            if (instance == null) {
                instance = ExactTargetManager(logger)
            }
        }

        @Synchronized
        fun getInstance(): ExactTargetManager =
            instance ?: throw IllegalStateException("ExactTargetManager.init must run before getInstance")
    }

    private val readyListeners = mutableListOf<ExactTargetReadyListener>()

    private var context: Context? = null
    private var appId: String = ""
    private var accessToken: String? = null
    private var pushNoteManagerHolder: PushNoteManagerHolder? = null
    private var pushMessageManager: PushMessageManager? = null

    var inboxMessageManager: InboxMessageManager? = null
        private set

    @Volatile
    var initialized = false
        private set

    var email: String? = null
        private set

    private var registrationManager: RegistrationManager? = null

    /** Marketing Cloud's id of this device, its registration's. */
    val deviceId: String?
        get() = registrationManager?.deviceId

    val pushToken: String?
        get() = pushMessageManager?.pushToken

    fun initialize(context: Context, appId: String, accessToken: String, pushNoteManagerHolder: PushNoteManagerHolder) {
        this.context = context.applicationContext
        this.appId = appId
        this.accessToken = accessToken
        this.pushNoteManagerHolder = pushNoteManagerHolder
        // The SDK's managers are process-wide: a second initialize keeps them and the listeners already registered.
        pushMessageManager = pushMessageManager ?: PushMessageManager()
        inboxMessageManager = inboxMessageManager ?: InboxMessageManager()
        registrationManager = registrationManager ?: RegistrationManager(this.context!!)
        initialized = true
        logger.silent("Marketing Cloud initialized for app $appId")
        val listeners = synchronized(readyListeners) { readyListeners.toList().also { readyListeners.clear() } }
        listeners.forEach { it.onReady() }
    }

    fun addListener(listener: ExactTargetReadyListener) {
        val queued = synchronized(readyListeners) { !initialized && readyListeners.add(listener) }
        if (!queued) {
            listener.onReady()
        }
    }

    fun setSilentPushAndInboxListeners(silentPushListener: PushMessageManager.SilentPushListener,
                                       inboxResponseListener: InboxMessageManager.InboxResponseListener) {
        pushMessageManager?.registerSilentPushListener(silentPushListener)
        inboxMessageManager?.registerInboxResponseListener(inboxResponseListener)
    }

    fun getAppId(): String = appId

    fun setEmail(email: String) {
        this.email = email
    }

    fun registerToken(token: String) {
        pushMessageManager?.setPushToken(token)
        pushNoteManagerHolder?.pushNoteManager?.registerDevice(token)
    }

    /**
     * A silent push goes to the silent-push listeners; any other Marketing Cloud push is shown with the
     * notification that the [PushNoteManagerHolder] builds.
     */
    fun handlePush(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data.containsKey(CONTENT_AVAILABLE)) {
            pushMessageManager?.handleMessage(remoteMessage)
            return
        }
        val appContext = context ?: return
        pushNoteManagerHolder?.handlePushNote(data)?.let { builder ->
            val notificationId = data["_notificationId"]?.toIntOrNull() ?: (data[BundleExtras.ET_MESSAGE_ID.key] ?: "").hashCode()
            NotificationManagerCompat.from(appContext).notify(NOTIFICATION_TAG, notificationId, builder.build())
        }
    }
}
