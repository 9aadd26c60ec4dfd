/*
 * Adds performer identity and image fields to EventsResponse, with a check for NFL-authentic
 * productions.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Category
import com.dalrania.model.entities.Event

class LegacyPerformerResponse(
    var id: Long = 0,
    var name: String? = null,
    var category: Category? = null,
    var backgroundImage: String? = null,
    var thumbnailImage: String? = null,
    var heroImage: String? = null,
    var defaultThumbnailImage: Boolean = false
) : EventsResponse() {

    /**
     * A null result list counts as no match, and national results are checked only when no local
     * result matches this performer's id and category.
     */
    fun hasNflAuthenticProduction(): Boolean {
        return localResults?.any { it.isNflAuthenticProvider(id, category) } == true ||
                nationalResults?.any { it.isNflAuthenticProvider(id, category) } == true
    }
}
