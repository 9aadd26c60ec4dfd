/*
 * Mutable page of events with count and offset, where events starts as an empty list rather than
 * null.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Event
import java.io.Serializable

class PopularThisWeekendResponse : Serializable {
    var count: Long = 0
    var offset: Long = 0
    var events: List<Event> = emptyList()
}
