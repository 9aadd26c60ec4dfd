// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalAccountNonce (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

import com.braintreepayments.api.core.PaymentMethodNonce
import com.braintreepayments.api.core.PostalAddress

/** The buyer's details are empty here: no PayPal account stands behind the stand-in. */
class PayPalAccountNonce(
    string: String,
    val email: String? = null,
    val firstName: String = "",
    val lastName: String = "",
    val phone: String = "",
    val billingAddress: PostalAddress = PostalAddress()
) : PaymentMethodNonce(string)
