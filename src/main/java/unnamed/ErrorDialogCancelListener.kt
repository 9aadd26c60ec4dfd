package unnamed

import android.content.DialogInterface

/** The error dialog cancelled: [view] stays as it is. */
class ErrorDialogCancelListener(private val view: ContextProvider) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {}
}
