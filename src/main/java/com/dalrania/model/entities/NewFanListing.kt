/*
 * Holds the data for a new fan listing while it is being entered.
 */
package com.dalrania.model.entities

import java.io.Serializable

class NewFanListing : Serializable {
    var production: Production? = null
    var listUntilDate: String? = null    // Listing Expiration.
    var inHandDate: String? = null       // Tickets On Hand Date.
    var askingPrice: String? = null
    /**
     * The split choice starts at 0.
     */
    var selectedSplit = 0
}
