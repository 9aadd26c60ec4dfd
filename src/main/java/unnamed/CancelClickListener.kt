package unnamed

import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog; on the listing manager, the listing picked for deletion is let go. Cancelling runs the screen's cancel listener. */
class CancelClickListener(private val host: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        (host as? ListingContainerView)?.clearSelectedListing()
        dialog.cancel()
    }
}
