/*
 * Computes an expiry twelve hours after a RecentSearch's eventDate; a null eventDate yields null
 * rather than a time.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.RecentSearch

import org.joda.time.DateTime

internal object RecentSearchStoreExpiry : Function1<RecentSearch, DateTime?> {
    override fun invoke(p1: RecentSearch): DateTime? = p1.eventDate?.let { eventDate -> DateTime(eventDate).plusHours(12) }
}
