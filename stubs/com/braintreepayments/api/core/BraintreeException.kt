// Stand-in for Braintree v5's com.braintreepayments.api.core.BraintreeException (see BraintreeStandIn).
package com.braintreepayments.api.core

import java.io.IOException

open class BraintreeException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
