package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

/** An email field's edits: each one clears the field's error, then [onEmailTextChanged] may check it again. */
abstract class EmailTextWatcher(
    private val emailInput: EditText,
    private val emailLabel: TextView,
    private val emailError: TextView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        emailError.visibility = View.GONE
        onEmailTextChanged(emailInput, s?.toString() ?: "")
    }

    abstract fun onEmailTextChanged(editText: TextView, emailText: String)
}
