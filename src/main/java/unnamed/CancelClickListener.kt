package unnamed

import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog. */
class CancelClickListener(private val host: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
