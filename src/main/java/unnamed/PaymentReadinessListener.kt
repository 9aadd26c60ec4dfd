package unnamed

import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.PreferencesManager

/**
 * Answers whether Google Pay can be used on this device: it is offered when the device is ready and the app config's
 * google_pay flag is on. Until the answer comes the payment screen shows loading; without Google Pay its row goes.
 */
class PaymentReadinessListener(
    private val view: PaymentSelectionView,
    private val preferencesManager: PreferencesManager,
    private val appConfigManager: AppConfigManager
) : BraintreeResponseListener<Boolean> {

    override fun onResponse(isReadyToPay: Boolean?) {
        preferencesManager.googlePayEnabled = isReadyToPay == true && appConfigManager.getAppConfig().featureFlags.googlePay.enabled
        view.hideLoading()
        if (!preferencesManager.googlePayEnabled) {
            view.onGooglePayError()
        }
        view.onPaymentMethodsLoaded()
    }
}
