package unnamed

import android.content.DialogInterface

/** A dialog button that only closes the dialog. */
class DialogDismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
