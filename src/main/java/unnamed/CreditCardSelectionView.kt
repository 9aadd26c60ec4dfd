package unnamed

import android.view.View
import android.view.ViewGroup
import com.dalrania.model.entities.CreditCard

/** The listing fee's card picker: the user's saved cards, an add-card row and an edit mode. */
interface CreditCardSelectionView {

    fun onRefresh()

    fun addOptionRow(optionsLayout: ViewGroup, resource: Int, text: String, selectedText: String?, textColorResource: Int)

    fun onCardSelected(creditCard: CreditCard)

    fun isEditing(): Boolean

    fun onDataReady()

    fun updateSelectedPayment(view: View)

    fun onCardsLoaded()

    fun onPaymentStarted()

    fun onPaymentError()

    fun onPaymentSuccess()

    fun onPaymentCancelled()
}
