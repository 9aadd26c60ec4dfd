/*
 * Asks for a listing to be renewed; renewListing defaults to true.
 */
package com.dalrania.model.request

class RenewListingRequest {
    var renewListing: Boolean = true

    fun shouldRenewListing() : Boolean {
        return renewListing
    }
}
