package unnamed

import android.content.DialogInterface

/** A dialog cancelled by back or an outside touch: it is closed, nothing else. */
class DialogCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
