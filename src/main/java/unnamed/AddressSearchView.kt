package unnamed

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.google.AutocompletePrediction

/** The address search: shows Places predictions for the typed text and opens the address form. */
interface AddressSearchView : ContextProvider {

    fun showLoading()

    fun hideLoading()

    fun onRetry()

    fun onDataLoaded()

    fun showPredictions(predictions: List<AutocompletePrediction>)

    fun hidePredictions()

    fun onPredictionSelected(prediction: AutocompletePrediction?)

    fun setClearIcon(iconResId: Int)

    fun loadPredictionDetails(prediction: AutocompletePrediction)

    fun openManageAddress(prefillAddress: Address?)
}
