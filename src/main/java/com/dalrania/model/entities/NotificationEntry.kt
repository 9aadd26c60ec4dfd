/*
 * Pairs a stored notification with optional LiveData streams for promo loading and for promo
 * presence.
 */
package com.dalrania.model.entities

import androidx.lifecycle.LiveData

import com.dalrania.android.dao.room.entities.Notification

data class NotificationEntry(
        val notification: Notification,
        val promoRemoteLoading: LiveData<Boolean>? = null,
        val promo: LiveData<Optional<com.dalrania.android.dao.room.entities.Promo>>? = null
) {
    enum class PromoState { LOADING, VALID, APPLIED, EXPIRED, REDEEMED }
}
