package unnamed

import com.dalrania.model.entities.Address

/** Checks an address with the server before it is used for delivery. */
interface AddressValidator : BasePresenter {

    fun validateAddress(address: Address)
}
