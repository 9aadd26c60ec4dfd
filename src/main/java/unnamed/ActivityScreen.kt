package unnamed

import android.content.Intent
import android.os.Bundle
import com.dalrania.android.utils.IntentExtra

/**
 * What the sign-in screen was asked to do after signing in, read from its intent: start [destinationIntent], or
 * open the main screen's pages in [navigationBundles] (route to its arguments, from SCREEN_DATA); the
 * create-account tab first when CREATE_ACCOUNT is set.
 */
class ActivityScreen private constructor(
    private val destination: Intent?,
    private val bundles: Map<String, Bundle>?,
    private val secondTab: Boolean
) {

    fun destinationIntent(): Intent? = destination

    fun navigationBundles(): Map<String, Bundle>? = bundles

    fun opensSecondTab(): Boolean = secondTab

    companion object {

        fun fromActivityIntent(intent: Intent): ActivityScreen {
            val data = intent.getBundleExtra(IntentExtra.SCREEN_DATA.key)
            val bundles = data?.keySet()?.associateWith { data.getBundle(it) ?: Bundle() }?.takeIf { it.isNotEmpty() }
            @Suppress("DEPRECATION")
            return ActivityScreen(intent.getParcelableExtra(IntentExtra.DESTINATION_INTENT.key),
                bundles, intent.getBooleanExtra(IntentExtra.CREATE_ACCOUNT.key, false))
        }
    }
}
