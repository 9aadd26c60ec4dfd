package unnamed

import android.content.Intent
import android.net.Uri
import com.dalrania.android.router.Screens
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.IntentExtra
import com.dalrania.common.utils.DeepLink
import com.dalrania.model.entities.DeepLinkSource

/**
 * The deep link a launch intent carries: a notification tap's link (its p_dl extra), else the intent's data
 * (links, shortcuts). An intent without a link leads home.
 */
class DeepLinkIntent(val uri: Uri?, val source: DeepLinkSource) {

    val host: DeepLink.Host
        get() = DeepLink.Host.getPathFromString(uri?.host)

    /** The route of the link's host (see Screens); an unknown host goes home. */
    val route: String
        get() = Screens.routeFor(host, uri)

    /** The arguments the link hands its screen (see Screens.linkArgs). */
    val args: Route?
        get() = Screens.linkArgs(route, uri)

    override fun toString(): String = "DeepLinkIntent(uri=$uri, source=$source, route=$route)"

    companion object {

        fun fromIntent(intent: Intent?): DeepLinkIntent {
            val pushLink = intent?.getStringExtra(BundleExtras.PUSH_IO_DEEP_LINK.key)
            val fromPush = pushLink != null || intent?.getBooleanExtra(IntentExtra.PUSH_NOTIFICATION.key, false) == true
            return if (fromPush) {
                DeepLinkIntent(pushLink?.let(Uri::parse) ?: intent?.data,
                    DeepLinkSource.PUSH(intent?.getStringExtra(BundleExtras.UNIFIED_MESSAGE_ID.key)))
            } else {
                DeepLinkIntent(intent?.data, DeepLinkSource.DIRECT)
            }
        }
    }
}
