package unnamed

import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.PreferencesManager

/** Keeps whether Google Pay is offered (device ready and the google_pay flag on) and tells the screen. */
class GooglePayReadyListener(
    private val ui: GooglePayView,
    private val preferencesManager: PreferencesManager,
    private val appConfigManager: AppConfigManager
) : BraintreeResponseListener<Boolean> {

    override fun onResponse(isReadyToPay: Boolean?) {
        preferencesManager.googlePayEnabled = isReadyToPay == true && appConfigManager.getAppConfig().featureFlags.googlePay.enabled
        ui.onGooglePayReady(preferencesManager.googlePayEnabled)
    }
}
