/*
 * Holds a user's fan listings split into active and inactive lists, each null until set.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.FanListing

import java.io.Serializable

class MyListingsResponse : Serializable {
    var activeListings: List<FanListing>? = null
    var inactiveListings: List<FanListing>? = null
}
