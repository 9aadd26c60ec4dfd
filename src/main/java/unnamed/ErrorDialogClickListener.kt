package unnamed

import android.content.DialogInterface

/** The error dialog's button: closes the dialog and leaves [view] open. */
class ErrorDialogClickListener(private val view: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
