/*
 * Mutable result of a listing renewal that starts as not renewed.
 */
package com.dalrania.model.response

class RenewListingResponse {
    /**
     * Exposes the getter to Java as didRenew instead of getDidRenew.
     */
    @get:JvmName("didRenew")
    var didRenew: Boolean = false
    var statusMessage: String? = null
}
