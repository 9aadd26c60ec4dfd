/*
 * Wraps the Adjust SDK: each Event carries its token, getAdjustEvent builds an AdjustEvent from
 * it, and trackAdjustEvent sends it. trackOpenUrl forwards an opened URI with its Context.
 */
package com.dalrania.android.utils

import android.content.Context
import android.net.Uri
import com.adjust.sdk.AdjustEvent

object Adjust {

    const val APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"

    enum class Event(val token: String) {
        BILLING_PAGE_VIEW("YOUR_BILLING_PAGE_VIEW_TOKEN"),
        CART_ADDITION("YOUR_CART_ADDITION_TOKEN"),
        PRODUCTION_VIEW("YOUR_PRODUCTION_VIEW_TOKEN"),
        PURCHASE_CONFIRMATION("YOUR_PURCHASE_CONFIRMATION_TOKEN");
    }

    fun getAdjustEvent(event: Event): AdjustEvent {
        return AdjustEvent(event.token)
    }

    fun trackAdjustEvent(adjustEvent: AdjustEvent) = com.adjust.sdk.Adjust.trackEvent(adjustEvent)

    fun trackOpenUrl(uri: Uri, context: Context) = com.adjust.sdk.Adjust.appWillOpenUrl(uri, context)
}
