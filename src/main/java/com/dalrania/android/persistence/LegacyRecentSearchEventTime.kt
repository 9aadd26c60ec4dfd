/*
 * Gives null when eventDate is null; otherwise eventDate twelve hours later, e.g. midnight becomes
 * noon.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.RecentSearch
import org.joda.time.DateTime

private val LegacyRecentSearchEventTime: (RecentSearch) -> DateTime? = { it.eventDate?.let { DateTime(it).plusHours(12) } }
