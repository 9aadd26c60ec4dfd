/*
 * Carries a production search result as filtered and unfiltered event lists with their counts, all
 * defaulting to zero or empty.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Event
import java.io.Serializable

data class SearchForProductionsResponse(
    val count: Int = 0,
    val filteredCount: Int = 0,
    val unfilteredCount: Int = 0,
    val filteredResults: List<Event> = emptyList(),
    val unfilteredResults: List<Event> = emptyList()
) : Serializable
