/*
 * Defines the stored notification row, with read/seen flags, two message identifiers and an
 * optional deeplink, plus the SQL strings DAO methods use to select, delete and flag rows.
 */
package com.dalrania.android.dao.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.NotificationType
import java.io.Serializable

@Entity(tableName = Notification.TABLE_NAME)
data class Notification(
        var message: String? = null,
        var timeStamp: Long = System.currentTimeMillis(),
        val type: NotificationType,
        var deeplink: String? = null,
        var isUnread: Boolean = true,
        var isUnseen: Boolean = true,
        @ColumnInfo(name = "gcmMessageId")
        var fcmMessageId: String = "",
        var messageId: String = "",
        var promoRedeemed: Boolean? = null
) : Serializable {

    /**
     * Left at 0 so Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Computed once at construction and not stored; a null deeplink or missing parameter gives
     * null, and later deeplink changes don't update it.
     */
    @Ignore
    val promoCode: String? = deeplink?.let { Uri.parse(it).getQueryParameter(UrlParam.UTM_PROMO.key) }

    companion object {
        const val TABLE_NAME = "notifications"

        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM $TABLE_NAME WHERE id in (:ids)"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_SELECT_BY_FCM_MESSAGE_ID = "SELECT * FROM $TABLE_NAME WHERE gcmMessageId = :id"
        const val QUERY_SELECT_BY_MESSAGE_ID = "SELECT * FROM $TABLE_NAME WHERE messageId = :id"

        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
        const val QUERY_DELETE_BY_ID = "DELETE FROM $TABLE_NAME WHERE id = :id"

        /**
         * No WHERE clause, so every row gets :value.
         */
        const val UPDATE_ALL_AS_SEEN = "UPDATE $TABLE_NAME SET isUnseen = :value"
        /**
         * One bound :value sets both flags together.
         */
        const val UPDATE_UNREAD_AND_UNSEEN_BY_FCM_MESSAGE_ID = "UPDATE $TABLE_NAME SET isUnread = :value, isUnseen = :value WHERE gcmMessageId = :id"
        const val UPDATE_UNREAD_AND_UNSEEN_BY_MESSAGE_ID = "UPDATE $TABLE_NAME SET isUnread = :value, isUnseen = :value WHERE messageId = :id"
    }
}
