/*
 * Keys each DynamicDelivery by its id rendered as a decimal string.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.DynamicDelivery

internal val DynamicDeliveryKey: (DynamicDelivery) -> String = { it.id.toString() }
