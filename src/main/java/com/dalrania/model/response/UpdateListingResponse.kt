/*
 * Reports a listing update's outcome and an optional status message.
 */
package com.dalrania.model.response

class UpdateListingResponse {

    /**
     * JvmName makes the Java getter didUpdate() instead of getDidUpdate().
     */
    @get:JvmName("didUpdate")
    var didUpdate: Boolean = false
    var statusMessage: String? = null
}
