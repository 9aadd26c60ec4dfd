package unnamed

import android.content.DialogInterface

/** A dialog cancelled by back or an outside touch: nothing is left to undo on the host. */
class CancelListener(private val host: ContextProvider) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {}
}
