package unnamed

import android.os.Bundle

/** The main screen's route; it opens on its first tab and takes no arguments. */
class MainRoute : Route {

    override fun toExtras(): Bundle = Bundle()
}
