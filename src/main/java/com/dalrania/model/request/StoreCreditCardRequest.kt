/*
 * Mutable fields for storing a card; tfs starts false and every other field starts null.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.Address

class StoreCreditCardRequest {

    var tfs: Boolean = false
    var paymentNonce: String? = null
    var email: String? = null
    var billingAddress: Address? = null
}
