package com.dalrania.model.request

/**
 * Edit Credit card request object
 */
class EditCreditCardRequest {
    /**
     * Both expiry parts are nullable strings, and unlike the other requests this class isn't
     * Serializable.
     */
    var expirationYear: String? = null
    var expirationMonth: String? = null
}
