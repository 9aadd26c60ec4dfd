// Stand-in for Braintree v5's com.braintreepayments.api.core.PostalAddress (see BraintreeStandIn).
package com.braintreepayments.api.core

/**
 * Holds a postal address whose fields all default to null, so PostalAddress() is the empty billing
 * address GooglePayCardNonce uses.
 */
class PostalAddress(
    var recipientName: String? = null,
    var streetAddress: String? = null,
    var extendedAddress: String? = null,
    var locality: String? = null,
    var region: String? = null,
    var postalCode: String? = null,
    var countryCodeAlpha2: String? = null
)
