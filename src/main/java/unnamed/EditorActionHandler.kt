package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Spinner
import android.widget.TextView
import com.dalrania.android.utils.ViewUtils

/** The keyboard's next/done action on a field: the keyboard goes and [next] takes over (a spinner opens its list). */
class EditorActionHandler(private val context: Context, private val next: View) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) return false
        ViewUtils.hideKeyboard(context, v)
        next.requestFocus()
        if (next is Spinner) {
            next.performClick()
        }
        return true
    }
}
