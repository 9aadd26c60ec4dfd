package unnamed

import android.content.DialogInterface

/** A dialog cancelled by back or an outside touch: on the listing manager, the listing picked for deletion is let go; on the e-ticket PDF screen, the error closes the screen. */
class CancelListener(private val host: ContextProvider) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        (host as? ListingContainerView)?.clearSelectedListing()
        (host as? EticketPdfView)?.onErrorDismissed()
    }
}
