package unnamed

import android.content.DialogInterface

/** A dialog's cancel button: cancels the dialog, so the screen's cancel listener runs. */
class CancelClickListener(private val host: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
