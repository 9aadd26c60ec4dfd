/*
 * Reports the state chosen in the spinner to the address form and keeps the postal code field tidy
 * while the user types. Constructing the listener registers it on zipField at once. Each edit is
 * upper-cased and stripped of anything but letters, digits, spaces and dashes. The flag formatting
 * stops the replacement from running again on its own edit.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import com.dalrania.model.entities.State
import java.util.Locale

/**
 * Hands the state picked to the form, and keeps the postal code typed in [zipField] in upper case with only
 * letters, digits, spaces and dashes.
 */
class StateSelectionListener(
    private val view: AddressView,
    private val zipField: EditText
) : AdapterView.OnItemSelectedListener, ZipFormatter, TextWatcher {

    /**
     * True only while afterTextChanged writes its own result back into the field.
     */
    private var formatting = false

    init {
        // Registers on construction, so each instance built adds one more watcher to the field.
        zipField.addTextChangedListener(this)
    }

    /**
     * Items that are not a State are ignored.
     */
    override fun onItemSelected(parent: AdapterView<*>, itemView: View?, position: Int, id: Long) {
        (parent.getItemAtPosition(position) as? State)?.let { view.onStateSelected(it) }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    /**
     * Clears the guard so the next edit is formatted.
     */
    override fun reset() {
        formatting = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        // Upper-cases with Locale.US so letters map the same on every device: "ab-1 2#" gives
        // "AB-1 2".
        val formatted = s.toString().uppercase(Locale.US).filter { it.isLetterOrDigit() || it == ' ' || it == '-' }
        if (formatted != s.toString()) {
            // replace fires afterTextChanged again; the flag makes that inner call return at once.
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }
}
