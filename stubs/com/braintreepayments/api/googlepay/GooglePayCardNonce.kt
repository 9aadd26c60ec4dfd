// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayCardNonce (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

import com.braintreepayments.api.core.PaymentMethodNonce
import com.braintreepayments.api.core.PostalAddress

/** The billing address is empty here: no Google account stands behind the stand-in's sheet. */
class GooglePayCardNonce(string: String, val billingAddress: PostalAddress = PostalAddress()) : PaymentMethodNonce(string)
