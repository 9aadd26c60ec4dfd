package unnamed

import android.content.DialogInterface

/** A dialog button that closes its dialog; subclasses add what the button does. */
open class DialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
