package com.dalrania.model.entities.google

/**
 * Location-based disclaimers, each with a region code and the region IDs it applies to.
 */

enum class LocationBasedDisclaimer(val regionCode: String, val regionIds: Set<Long>) {

    /**
     * The literals become Long from the Set<Long> type, so membership checks need Long IDs.
     */
    NEVADA("NV", setOf(31, 33));
}
