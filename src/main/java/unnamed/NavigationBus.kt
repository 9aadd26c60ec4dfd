package unnamed

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton

/** Navigation requests posted by channel name; the "bottom_navigation" channel opens each screen of the event. */
@Singleton
class NavigationBus @Inject constructor(private val navigationManager: NavigationManager) {

    fun post(channel: String, event: NavigationEvent) {
        if (channel != BOTTOM_NAVIGATION) return
        event.screens.forEach { (route, extras) ->
            navigationManager.navigateTo(route, object : Route {
                override fun toExtras(): Bundle = Bundle(extras)
            })
        }
    }

    companion object {
        const val BOTTOM_NAVIGATION = "bottom_navigation"
    }
}
