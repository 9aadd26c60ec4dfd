/*
 * The address form screen implements this. AddressValidationPresenter calls showProgress first,
 * then on success hideProgress and onAddressSelected, and on failure showSuggestions,
 * showValidationError or showErrorMessage.
 */
package unnamed

import com.dalrania.android.views.custom.ToggleFrameLayout
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.State
import java.util.Locale

/** The address form: country and state choices, validation answers and the suggested addresses. */
interface AddressView : ContextProvider {

    fun onAddressSelected(address: Address)

    fun onStateSelected(state: State)

    fun onCountryChanged(locale: Locale?)

    fun bindAddressToggle(toggle: ToggleFrameLayout, address: Address)

    fun showSuggestions(original: Address, suggestions: Array<Address>)

    /**
     * Receives null when the failure had no readable answer body.
     */
    fun showErrorMessage(message: String?)

    fun showValidationError(code: Int, message: String?)

    fun onAddressChanged(address: Address)

    fun onSuggestionsDismissed()

    fun onValidationCleared()

    fun showProgress()

    fun hideProgress()
}
