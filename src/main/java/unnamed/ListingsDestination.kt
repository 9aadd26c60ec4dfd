package unnamed

import android.os.Bundle

/** The listing manager opened on the seller's listings. */
class ListingsDestination : Route {

    override fun toExtras(): Bundle = Bundle()
}
