/*
 * Lists push notification types as plain constants that carry no data.
 */
package com.dalrania.common.utils

enum class PushNotificationType {
    PERFORMER_VIEW, PERFORMER_FAVORITE, TICKET_LIST_VIEW, EVENT_FAVORITE, TICKET_ITEM_VIEW, CHECKOUT_STARTED, PURCHASE_COMPLETED
}
