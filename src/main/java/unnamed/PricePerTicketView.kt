/*
 * Callbacks for the price-per-ticket screen: showing and hiding loading, and dismissing its
 * dialogs.
 */
package unnamed

/** The price-per-ticket screen. */
interface PricePerTicketView : ContextProvider {

    fun showLoading()

    fun hideLoading()

    fun dismissErrorDialog()

    fun onPriceDialogDismissed()
}
