/*
 * Gson response holding a validated Address and an array of suggested addresses read from the
 * recommendations key, plus the error fields inherited from BaseErrorResponse.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.Address

import java.io.Serializable

class AddressSuggestionResponse : BaseErrorResponse(), Serializable {
    var validatedAddress: Address? = null

    @SerializedName("recommendations")
    var suggestedAddresses: Array<Address>? = null
}
