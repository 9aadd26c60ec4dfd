// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecurePostalAddress (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

class ThreeDSecurePostalAddress(
    var givenName: String? = null,
    var surname: String? = null,
    var phoneNumber: String? = null,
    var streetAddress: String? = null,
    var extendedAddress: String? = null,
    var locality: String? = null,
    var region: String? = null,
    var postalCode: String? = null,
    var countryCodeAlpha2: String? = null
)
