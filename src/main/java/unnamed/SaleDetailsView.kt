/*
 * Declares what the sale-details screen offers its presenter: loading and error states, a loaded
 * sale, the result of confirming it, and the context and screen name for analytics.
 */
package unnamed

import com.dalrania.model.entities.Sale
import com.dalrania.model.entities.analytics.ContextData

/** The seller's view of one sale: confirming it and its shipping label. */
interface SaleDetailsView : ContextProvider {

    val presenter: BasePresenter?

    fun onConfirmed()

    fun onRejected()

    fun onEmpty()

    fun onRetry()

    fun showGenericError()

    fun showMessage(message: String)

    fun showErrorMessage(message: String)

    fun showSale(sale: Sale)

    fun showLoading()

    fun hideLoading()

    /**
     * When finishActivity is true, closing the dialog is meant to leave the screen; the presenter
     * passes true only when loading the sale fails.
     */
    fun showErrorDialog(message: String, finishActivity: Boolean)

    val contextData: ContextData?

    val screenName: String?
}
