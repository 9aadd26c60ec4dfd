package unnamed

import com.dalrania.model.entities.analytics.ContextData

/** The screen sending a sale's shipping label to the seller's email. */
interface SendShippingLabelView : ContextProvider {

    fun showContent()

    fun finishWithSuccess()

    fun showEmptyView()

    fun showMessage(message: String)

    fun showErrorDialog(message: String)

    fun showLoading()

    fun hideLoading()

    val contextData: ContextData?
}
