package unnamed

import android.content.DialogInterface

/** A confirm dialog's positive button: deletes the listing being edited, or confirms the sale shown. */
class ConfirmClickListener(private val view: ContextProvider) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (view) {
            is EditListingView -> (view.presenter as? EditListingPresenter)?.deleteListing()
            is SaleDetailsView -> (view.presenter as? SaleDetailsPresenter)?.confirm()
        }
        dialog.dismiss()
    }
}
