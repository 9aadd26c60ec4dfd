package unnamed

import com.dalrania.model.entities.GiftCardTransaction
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.OrderQuoteResponse

/** The discount step of checkout (promo code, gift cards, store credit): what its presenter and list tell it. */
interface DiscountCallbacks {

    fun onQuoteLoaded(orderQuoteResponse: OrderQuoteResponse)

    fun onError(baseErrorResponse: BaseErrorResponse)

    /** The checkout data is gone (the session was cleared); nothing is left to apply discounts to. */
    fun onDataCleared()

    /** The server no longer took the session; the user is signed out. */
    fun onSessionReset()

    fun showOverlay()

    fun hideOverlay()

    /** The gift card at [index] of the list ([GiftCardTransaction]s in code order) is taken off. */
    fun removeGiftCard(index: Int)

    fun removePromo()

    fun skipStoreCredit()
}
