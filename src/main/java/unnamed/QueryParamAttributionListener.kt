/*
 * Receives Adjust's attribution callbacks and stores each attribution field that is not blank as a
 * tracking query parameter through QueryParamManager. The field and parameter pairs are fixed in
 * one list. A field that is missing or blank sets nothing for its parameter.
 */
package unnamed

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.dalrania.android.managers.QueryParamManager
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.UrlParam

/** Keeps Adjust's install attribution (tracker, network, campaign, ad group, creative) as tracking params. */
class QueryParamAttributionListener(
    private val queryParamManager: QueryParamManager,
    private val logger: VSLogger
) : OnAttributionChangedListener {

    /**
     * Every callback is logged, even a null one, before anything is checked.
     */
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        logger.d("Adjust attribution - $attribution")
        // A null attribution sets no parameters.
        attribution ?: return
        // The tracker token maps to ADJUST_TRACKER, network to UTM_SOURCE, campaign to
        // UTM_CAMPAIGN, adgroup to ADGROUP and creative to UTM_CONTENT.
        listOf(
            UrlParam.ADJUST_TRACKER to attribution.trackerToken,
            UrlParam.UTM_SOURCE to attribution.network,
            UrlParam.UTM_CAMPAIGN to attribution.campaign,
            UrlParam.ADGROUP to attribution.adgroup,
            UrlParam.UTM_CONTENT to attribution.creative
        ).forEach { (param, value) ->
            if (!value.isNullOrBlank()) {
                // Only fields with text reach this call. A blank campaign, for example, sets no
                // UTM_CAMPAIGN.
                queryParamManager.setParam(param, value)
            }
        }
    }
}
