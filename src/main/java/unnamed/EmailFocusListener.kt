package unnamed

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

/** An email field's focus: its label is marked while the field has focus; [onEmailFocusLost] hears it leave. */
abstract class EmailFocusListener(
    private val context: Context,
    private val emailInput: EditText,
    private val emailLabel: TextView
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        emailLabel.isActivated = hasFocus
        if (!hasFocus) {
            onEmailFocusLost(emailInput, emailInput.text.toString())
        }
    }

    abstract fun onEmailFocusLost(editText: EditText, emailText: String)
}
