/*
 * Returns true only when a Notification's type is a NotificationType.Transactional instance; every
 * other type is rejected.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.Notification
import com.dalrania.model.entities.NotificationType

private val NotificationTransactionalFilter: (Notification) -> Boolean = { it.type is NotificationType.Transactional }
