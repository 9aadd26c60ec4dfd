package unnamed

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.dalrania.android.utils.ViewUtils

/** A reveal button: shows the password in clear text, or hides it again. */
class ClearTextClickListener(
    private val input: EditText,
    private val revealButton: Button,
    private val viewUtils: ViewUtils
) : View.OnClickListener {

    override fun onClick(view: View) {
        viewUtils.togglePasswordDisplay(input, revealButton)
    }
}
