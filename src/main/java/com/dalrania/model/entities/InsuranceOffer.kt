/*
 * Holds the text blocks, product options and identifiers for an insurance offer; every field is
 * nullable and starts as null.
 */
package com.dalrania.model.entities

import java.io.Serializable

class InsuranceOffer : Serializable {
    var callToAction: String? = null
    var disclaimer: String? = null
    var body: String? = null
    var header: String? = null
    var intro: String? = null
    var footer: String? = null
    var options: List<ProductOption>? = null
    var quotePackID: String? = null
    var templateId: String? = null
    var treatmentId: String? = null
}
