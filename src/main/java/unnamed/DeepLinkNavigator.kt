package unnamed

import android.content.Context
import android.net.Uri
import com.appboy.IAppboyNavigator
import com.dalrania.android.managers.DeepLinkManager

/** Opens the links of Braze messages the way the app opens its own deep links, through the launch screen. */
class DeepLinkNavigator(private val deepLinkManager: DeepLinkManager) : IAppboyNavigator {

    override fun gotoUri(context: Context, uri: Uri) {
        deepLinkManager.open(uri)
    }
}
