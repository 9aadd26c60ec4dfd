/*
 * Keys each Notification by its id as a decimal string.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.Notification

internal val NotificationKey: (Notification) -> String = { it.id.toString() }
