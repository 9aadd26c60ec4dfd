package unnamed

import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog; on the listing manager, the listing picked for deletion is let go; on the e-ticket PDF screen, the error closes the screen; a web page screen goes back. Cancelling runs the screen's cancel listener. */
class CancelClickListener(private val host: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        (host as? ListingContainerView)?.clearSelectedListing()
        (host as? EticketPdfView)?.onErrorDismissed()
        (host as? WebViewCallbacks)?.onNavigateBack()
        dialog.cancel()
    }
}
