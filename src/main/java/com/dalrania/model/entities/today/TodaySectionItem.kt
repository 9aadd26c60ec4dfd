/*
 * Groups three carousel results for a today section. Each defaults to a success with an empty
 * list, so a caller that supplies only one still gets empty, non-failed results for the rest.
 */
package com.dalrania.model.entities.today

import com.dalrania.model.entities.Result
import com.dalrania.model.entities.today.entry.ContentCarouselEntry
import com.dalrania.model.entities.today.entry.NudgePillCarouselEntry
import com.dalrania.model.entities.today.entry.VsCarouselEntry

class TodaySectionItem(
    val vividItems: Result<List<VsCarouselEntry>> = Result.Success(listOf()),
    val streamItems: Result<List<ContentCarouselEntry>> = Result.Success(listOf()),
    val suggestedFavoriteItems: Result<List<NudgePillCarouselEntry>> = Result.Success(listOf())
)
