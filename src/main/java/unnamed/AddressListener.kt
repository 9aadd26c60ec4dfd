package unnamed

import com.dalrania.model.entities.Address
import com.dalrania.model.response.BaseErrorResponse

/** Hears the check of an address: valid, a suggested correction, or rejected with the server's reasons. */
interface AddressListener {

    fun onAddressValidated(validAddress: Address?)

    fun onAddressSuggestion(rawAddress: Address, suggestedAddresses: Array<Address>)

    fun onValidationError(errorResponse: BaseErrorResponse)
}
