package unnamed

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

/**
 * A password field's focus: its header is marked and its reveal button shown while the field has focus;
 * [onValidate] checks the text when the field loses it.
 */
abstract class FocusValidationListener(
    private val context: Context,
    private val input: EditText,
    private val header: TextView,
    private val revealButton: Button
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        header.isActivated = hasFocus
        revealButton.visibility = if (hasFocus || input.length() > 0) View.VISIBLE else View.INVISIBLE
        if (!hasFocus) {
            onValidate(input, input.text.toString())
        }
    }

    abstract fun onValidate(target: EditText, text: String)
}
