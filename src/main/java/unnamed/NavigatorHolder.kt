package unnamed

import com.dalrania.android.router.navigator.Navigator
import javax.inject.Inject
import javax.inject.Singleton

/** Holds the navigator of the screen in front, attached while it is resumed. */
@Singleton
class NavigatorHolder @Inject constructor() {

    private var navigator: Navigator? = null

    fun currentNavigator(): Navigator? = navigator

    fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
    }

    fun removeNavigator() {
        navigator = null
    }
}
