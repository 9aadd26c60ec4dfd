// Stand-in for Braintree v5's com.braintreepayments.api.core.UserCanceledException (see BraintreeStandIn).
package com.braintreepayments.api.core

class UserCanceledException(message: String?) : BraintreeException(message)
