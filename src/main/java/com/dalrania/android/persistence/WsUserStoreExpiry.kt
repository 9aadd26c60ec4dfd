/*
 * Wraps the value from WSUser.getExpiration() in a Joda DateTime, with a non-null return type,
 * unlike RecentSearchStoreExpiry.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.WSUser

import org.joda.time.DateTime

internal object WsUserStoreExpiry : Function1<WSUser, DateTime> {
    override fun invoke(p1: WSUser): DateTime {
        return DateTime(p1.getExpiration())
    }

}
