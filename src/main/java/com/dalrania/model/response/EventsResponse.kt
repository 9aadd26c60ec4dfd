/*
 * Event results split into local and national arrays; hasLocalResults and hasNationalResults check
 * only the counts and never look at whether the arrays are set.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Event
import com.dalrania.model.entities.EventType

open class EventsResponse {
    var eventType: EventType? = null
    var count: Int = 0
    var localCount: Int = 0
    var nationalCount: Int = 0
    var localResults: Array<Event>? = null
    var nationalResults: Array<Event>? = null

    fun hasLocalResults(): Boolean = localCount > 0
    fun hasNationalResults(): Boolean = nationalCount > 0
}
