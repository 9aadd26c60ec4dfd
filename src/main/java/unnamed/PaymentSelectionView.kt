/*
 * The payment method screen lists the saved cards and the Google Pay and PayPal rows, shows
 * loading while it waits, and receives the payment client's errors, cancels and selections.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.dalrania.model.entities.CreditCard

/** The payment method screen of checkout: saved cards, Google Pay and PayPal. */
interface PaymentSelectionView : ProgressView {

    fun showBraintreeError(errorMessage: String)

    fun showPaymentRow(paymentRow: ViewGroup, logoRes: Int, message: String, secondaryMessage: String?, gravity: Int)

    fun onCreditCardSelected(creditCard: CreditCard)

    fun isEditMode(): Boolean

    /**
     * PaymentReadinessListener calls this when Google Pay turns out not to be enabled. It comes
     * before onPaymentMethodsLoaded.
     */
    fun onGooglePayError()

    fun onBraintreeError(error: Exception)

    fun onPaymentSheetClosed()

    fun onGooglePayDismissed()

    fun onPaymentCancelled()

    /**
     * PaymentReadinessListener calls this after hiding the loading, whether or not Google Pay is
     * available.
     */
    fun onPaymentMethodsLoaded()

    fun updateSelectedPayment(v: View)
}
