package unnamed

import com.dalrania.android.router.navigator.Navigator
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Navigation commands by route name (the routes are listed in Screens). They run on the navigator of the
 * screen in front, or on the app's navigator while none is attached, e.g. from onCreate. A new root screen
 * waits for [commit].
 */
@Singleton
class NavigationManager @Inject constructor(
    private val navigatorHolder: NavigatorHolder,
    private val appNavigator: Navigator
) {

    private val pending = mutableListOf<(Navigator) -> Unit>()

    private fun navigator(): Navigator = navigatorHolder.currentNavigator() ?: appNavigator

    @JvmOverloads
    fun navigateTo(route: String, args: Route? = null) {
        navigator().forward(route, args)
    }

    fun navigate(route: String, options: NavigationOptions) {
        navigator().forward(route, null)
    }

    fun newRootScreen(route: String, args: Route) {
        pending.add { it.newRoot(route, args) }
    }

    fun commit() {
        val commands = pending.toList()
        pending.clear()
        commands.forEach { it(navigator()) }
    }

    /** Closes every screen except the one the last command started. */
    fun clearBackStack() {
        navigator().clearBackStack()
    }

    fun navigateBack() {
        navigator().back()
    }
}
