package unnamed

import android.content.DialogInterface

/** A confirm dialog's positive button: deletes the listing being edited, confirms the sale shown, lets the e-ticket PDF screen's alert go, or reloads a web page. */
class ConfirmClickListener(private val view: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (view) {
            is EditListingView -> (view.presenter as? EditListingPresenter)?.deleteListing()
            is SaleDetailsView -> (view.presenter as? SaleDetailsPresenter)?.confirm()
            is EticketPdfView -> view.dismissAlert()
            is WebViewCallbacks -> view.onReload()
        }
        dialog.dismiss()
    }
}
