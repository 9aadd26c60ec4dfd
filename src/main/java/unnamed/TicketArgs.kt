package unnamed

import android.content.Intent
import android.os.Bundle

/** The ticket viewer's launch arguments: the order whose tickets it shows. */
class TicketArgs(val orderId: Long) : Route {

    override fun toExtras(): Bundle = Bundle().apply { putLong(KEY_ORDER_ID, orderId) }

    companion object {
        private const val KEY_ORDER_ID = "extra:ticket:orderId"

        fun from(intent: Intent): TicketArgs = TicketArgs(intent.getLongExtra(KEY_ORDER_ID, 0L))
    }
}
