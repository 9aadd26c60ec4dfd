package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

/** A field's edits: each one clears the field's error, then [onValidate] may check the text again. */
abstract class TextValidationWatcher(
    private val input: EditText,
    private val header: TextView,
    private val errorView: TextView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        errorView.visibility = View.GONE
        onValidate(errorView, s?.toString() ?: "")
    }

    abstract fun onValidate(errorView: TextView, text: String)
}
