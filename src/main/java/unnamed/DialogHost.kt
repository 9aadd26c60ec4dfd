package unnamed

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/** A screen that shows dialogs, deferring them while it is not started. */
interface DialogHost {

    fun showDialogFragment(dialogFragment: DialogFragment, tag: String)

    fun showDialog(dialog: Dialog)
}
