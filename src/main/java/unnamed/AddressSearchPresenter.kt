package unnamed

import android.widget.EditText
import com.dalrania.model.entities.google.AutocompletePrediction
import com.google.android.gms.maps.model.LatLng

/** Turns the typed text into Places predictions and a chosen prediction into an address. */
interface AddressSearchPresenter : BasePresenter {

    fun attachTextWatcher(editText: EditText, latLng: LatLng?)

    fun loadPredictionDetails(prediction: AutocompletePrediction?)
}
