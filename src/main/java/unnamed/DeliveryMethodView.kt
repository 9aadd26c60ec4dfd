/*
 * The delivery-method presenter turns this screen's confirm button on or off through
 * setConfirmEnabled.
 */
package unnamed

/** The listing's delivery-method screen. */
interface DeliveryMethodView : ContextProvider {

    fun setConfirmEnabled(enabled: Boolean)

    fun onDialogDismissed()

    fun onLoadingStarted()

    fun onLoadingFinished()
}
