package com.dalrania.android.managers

import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dalrania.android.dao.room.entities.Notification
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.NotificationType
import com.dalrania.model.entities.Optional
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The in-app notification centre: push notes and Marketing Cloud inbox messages are kept in the notification
 * store, unread. A message that arrives while the app is in the foreground has been seen.
 */
class NotificationManager2(private val dataStoreProvider: DataStoreProvider, private val logger: VSLogger) {

    fun onPushNoteReceived(isBackground: Boolean, message: String, deepLink: Uri, fcmMessageId: String, messageId: String) {
        store(Notification(
                message = message,
                type = NotificationType.Marketing,
                deeplink = deepLink.toString(),
                isUnseen = isBackground,
                fcmMessageId = fcmMessageId,
                messageId = messageId))
    }

    /** An inbox message already kept under the same message id is not added again. */
    fun onInboxMessageReceived(isBackground: Boolean, message: String, deepLink: Uri, fcmMessageId: String,
                               messageId: String, startDateMillis: Long?) {
        dataStoreProvider.notificationStore.readAllAsync()
                .map { notifications -> notifications.none { it.messageId == messageId } }
                .subscribeOn(Schedulers.io())
                .subscribe({ isNew ->
                    if (isNew) {
                        dataStoreProvider.notificationStore.write(Notification(
                                message = message,
                                timeStamp = startDateMillis ?: System.currentTimeMillis(),
                                type = NotificationType.Marketing,
                                deeplink = deepLink.toString(),
                                isUnseen = isBackground,
                                fcmMessageId = fcmMessageId,
                                messageId = messageId))
                    }
                }, { logger.e(it, "Unable to store inbox message $messageId") })
    }

    /** Sets the unread and unseen flags of the notifications with this message id to [unread]. */
    fun markAsRead(messageId: String, unread: Boolean) {
        dataStoreProvider.notificationStore
                .runQuery(SimpleSQLiteQuery(Notification.UPDATE_UNREAD_AND_UNSEEN_BY_MESSAGE_ID, arrayOf<Any>(unread, messageId)))
                .subscribeOn(Schedulers.io())
                .subscribe({}, { logger.e(it, "Unable to mark message $messageId as read") })
    }

    fun getNotification(notificationId: Long): Observable<Optional<Notification>> =
        dataStoreProvider.notificationStore.readAsync(notificationId.toString())

    fun updateNotification(notification: Notification) {
        store(notification)
    }

    private fun store(notification: Notification) {
        dataStoreProvider.notificationStore.writeAsync(notification)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { logger.e(it, "Unable to store notification") })
    }
}
