/*
 * Bundles four validity flags with the names of empty fields, and isValid requires all four flags
 * to be true.
 */
package com.dalrania.model.entities

import java.util.ArrayList

class CheckoutValidation(private val paymentValid: Boolean,
                         private val billingValid: Boolean,
                         private val phoneValid: Boolean,
                         private val insuranceValid: Boolean,
                         emptyFieldsString: String) {

    var emptyFields: List<String>

    val emptyFieldsCount: Int
        get() = emptyFields.size

    init {
        // The empty-string check gives zero fields, since splitting "" would yield one blank
        // entry; "a,b" gives two fields.
        this.emptyFields = if (emptyFieldsString == "") ArrayList() else emptyFieldsString.split(",")
    }

    fun isValid(): Boolean {
        return paymentValid && billingValid && phoneValid && insuranceValid
    }

}
