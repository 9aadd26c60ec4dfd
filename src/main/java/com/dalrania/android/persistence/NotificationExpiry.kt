/*
 * Sets a Notification's expiry thirty days after its timeStamp, e.g. one received on the 1st
 * expires on the 31st.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.Notification
import org.joda.time.DateTime

private val NotificationExpiry: (Notification) -> DateTime? = { DateTime(it.timeStamp).plusDays(30) }
