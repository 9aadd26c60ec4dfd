package unnamed

import android.content.Intent
import com.dalrania.android.managers.BaseUrlProvider
import com.dalrania.android.managers.EndpointManager
import com.dalrania.android.router.Screens
import com.dalrania.android.utils.IntentExtra

/** The web page a page screen opens: past orders, or help; the route the screen was started for tells which. */
class PageArgs(val path: String) {

    /** The page on the web host the app talks to. */
    fun startUrl(): String = EndpointManager.currentWebUriBuilder().appendEncodedPath(path).build().toString()

    companion object {

        fun fromIntent(intent: Intent): PageArgs {
            val route = intent.getStringArrayListExtra(IntentExtra.SCREEN_NAMES.key)?.lastOrNull()
            return PageArgs(if (route == Screens.HELP) BaseUrlProvider.helpPath() else BaseUrlProvider.pastOrdersPath())
        }
    }
}
