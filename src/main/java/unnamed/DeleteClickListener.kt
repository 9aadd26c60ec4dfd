package unnamed

import android.content.DialogInterface

/** The delete dialog's confirm button: the listing the view picked is deleted through [presenter]'s view. */
class DeleteClickListener(
    private val view: ListingContainerView,
    private val presenter: ListingPresenter
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        view.deleteSelectedListing()
        dialog.dismiss()
    }
}
