package unnamed

import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.TicketFormat
import com.dalrania.model.entities.session.NewListingSession

/**
 * The delivery-method screen's rule: e-tickets can be confirmed once the seller says they have them; tickets
 * that ship (hard stock, or an OSS listing's format) need a ship-from address; no format, nothing to confirm.
 */
class DeliveryMethodPresenter(private val view: DeliveryMethodView, private val dateUtils: DateUtils) : BasePresenter {

    fun isOssListing(session: NewListingSession?): Boolean = session?.isOss == true

    fun onDeliveryDetailsChanged(format: TicketFormat?, eTicketsConfirmed: Boolean, shippingAddress: Address?) {
        view.setConfirmEnabled(
            when (format) {
                TicketFormat.ETICKETS -> eTicketsConfirmed
                TicketFormat.HARD_STOCK, TicketFormat.OSS -> shippingAddress != null
                else -> false
            }
        )
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {}
}
