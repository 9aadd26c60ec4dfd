/*
 * Extracts a Notification's id as its Long identifier.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.Notification

internal val NotificationId: (Notification) -> Long = { it.id }
