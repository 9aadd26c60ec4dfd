package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import java.util.Locale

/** Hands the country picked to the form; a country picked by the user moves on to the street field. */
class CountrySelectionListener(
    private val view: AddressView,
    private val nextField: EditText
) : AdapterView.OnItemSelectedListener {

    private var firstSelection = true

    override fun onItemSelected(parent: AdapterView<*>, itemView: View?, position: Int, id: Long) {
        view.onCountryChanged(parent.getItemAtPosition(position) as? Locale)
        if (!firstSelection && nextField.isShown) {
            nextField.requestFocus()
        }
        firstSelection = false
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
