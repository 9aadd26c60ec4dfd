package unnamed

import android.content.Intent
import com.dalrania.android.managers.EndpointManager
import com.dalrania.android.router.Screens
import com.dalrania.android.utils.IntentExtra

/**
 * The about screen's launch arguments: the page's URL and title as a caller names them, or, for a deep link, the
 * web site's page of the route (about, terms, guarantee, contact) on the web host the app talks to.
 */
class AboutDetailsArgs(private val url: String?, private val title: String?) {

    fun url(): String? = url

    fun title(): String? = title

    companion object {

        fun fromIntent(intent: Intent): AboutDetailsArgs {
            val route = intent.getStringArrayListExtra(IntentExtra.SCREEN_NAMES.key)?.lastOrNull()
            val url = intent.getStringExtra(IntentExtra.ABOUT_URL.key)
                ?: route?.takeIf { it in Screens.aboutPages }?.let { EndpointManager.currentWebUriBuilder().appendEncodedPath(it).build().toString() }
            val title = intent.getStringExtra(IntentExtra.ABOUT_NAME.key) ?: route?.let { Screens.aboutPages[it] }
            return AboutDetailsArgs(url, title)
        }
    }
}
