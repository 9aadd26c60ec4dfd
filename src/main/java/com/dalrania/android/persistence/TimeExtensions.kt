package com.dalrania.android.persistence

import org.joda.time.DateTime
import org.joda.time.Period

/** This many minutes after the moment it is read. */
val Int.minutesFromNow: DateTime get() = DateTime.now().plusMinutes(this)

/** This many hours after the moment it is read. */
val Int.hoursFromNow: DateTime get() = DateTime.now().plusHours(this)

/** This many days after the moment it is read. */
val Int.daysFromNow: DateTime get() = DateTime.now().plusDays(this)

/** A span of this many days, to add to a DateTime. */
val Int.daysFromDateTime: Period get() = Period.days(this)
