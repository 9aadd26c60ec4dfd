/*
 * Card details to validate, namely email, billing Address and payment nonce, all mutable and
 * defaulting to null.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.Address

data class ValidateCreditCardRequest(var email: String? = null,
                                     var billingAddress: Address? = null,
                                     var paymentNonce: String? = null

)
