/*
 * Enum of push notification channels, where each constant's name serves as its channel id and,
 * through toDisplayName, as its label.
 */
package com.dalrania.model.entities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import unnamed.toDisplayName

enum class PushNotificationChannel(private val importance: Int) {

    /**
     * The SDK check keeps devices below N at an importance of 0.
     */
    DALRANIA(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationManager.IMPORTANCE_DEFAULT else 0);

    val channelId = name
    val channelName = name.toDisplayName()

    /**
     * Built once on first access, and null below API 26, where NotificationChannel does not exist.
     */
    val notificationChannel: NotificationChannel? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(channelId, channelName, importance)
        } else {
            null
        }
    }
}
