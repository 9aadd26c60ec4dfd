package expo.modules.vividseatsreactnativebraintree

import android.app.Activity
import android.content.Intent
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.GooglePayConfirmPaymentRecord
import unnamed.GooglePayIsAvailableRecord
import unnamed.ThreeDSecureAddressRecord
import unnamed.ThreeDSecureContactRecord

class DalraniaReactNativeBraintreeModule : Module() {
  private lateinit var creditCardManager: CreditCardManager
  private lateinit var payPalManager: PayPalManager

  // Keep track of whether a 3DS call is already in progress
  companion object {
    /**
     * Held in the companion, so the flag is shared by every module instance in the process, not
     * one per instance.
     */
    private val isThreeDSecureInProgress = AtomicBoolean(false)

    /**
     * Only this clears the flag; until it is called, every later run3DSecureCheck returns without
     * starting the flow.
     */
    fun resetThreeDSecureInProgress() {
      isThreeDSecureInProgress.set(false)
    }

    // Keep track of whether a Google Pay call is already in progress
    private val isGooglePayInProgress = AtomicBoolean(false)

    fun resetGooglePayInProgress() {
      isGooglePayInProgress.set(false)
    }
  }

  // Get the currently resumed activity; crash if it's not available
  private val activity: Activity
    get() = requireNotNull(appContext.activityProvider?.currentActivity)

  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module.
    Name("DalraniaReactNativeBraintree")

    Constants {
      GooglePay.constants
    }

    Events("Braintree.onPaymentAuthorizedSuccess", "Braintree.onPaymentAuthorizedFailed")

    OnCreate {
      // Assigned only in OnCreate; the functions below using these managers throw
      // UninitializedPropertyAccessException if called before it.
      creditCardManager = CreditCardManager(appContext)
      payPalManager = PayPalManager(appContext)
    }

    AsyncFunction("fetchCardNonce") { clientToken: String, cardId: String?, cvv: String?, expYear: String?, expMonth: String, threeDSecureApiToken: String?, promise: Promise ->
      creditCardManager.fetchCardNonce(clientToken, cardId, cvv, expYear, expMonth, threeDSecureApiToken, promise)
    }

    AsyncFunction("run3DSecureCheck") { clientToken: String, nonce: String, amount: String, shippingMethod: String?, contact: ThreeDSecureContactRecord, billingAddress: ThreeDSecureAddressRecord, promise: Promise ->
      // Read before the flag is set, so a missing activity throws without leaving the flag set
      val activity = activity
      // If a 3DS call is already in progress, return early
      if (!isThreeDSecureInProgress.compareAndSet(false, true)) {
        // The promise is rejected here; the call already in flight keeps the single
        // ThreeDSecure.promise slot.
        promise.reject("ERR_3DS_IN_PROGRESS", "A 3D Secure check is already in progress", null)
        return@AsyncFunction
      }

      // Launch 3D Secure if a 3DS call is not already in progress
      activity.let {
        val intent = Intent(it, ThreeDSecure::class.java)
        intent.putExtra("clientToken", clientToken)
        intent.putExtra("nonce", nonce)
        intent.putExtra("amount", amount)
        intent.putExtra("shippingMethod", shippingMethod)
        intent.putExtra("contact", contact.toBundle())
        intent.putExtra("billingAddress", billingAddress.toBundle())

        // Must be set before startActivity so the launched activity finds the promise; a second
        // overlapping call would overwrite it, which the flag above prevents.
        ThreeDSecure.promise = promise

        it.startActivity(intent)
      }
    }

    AsyncFunction("vaultPayPalAccount") { clientToken: String, payPalCallback: String, promise: Promise ->
      payPalManager.vaultPayPalAccount(clientToken, payPalCallback, promise)
    }

    AsyncFunction("checkoutWithVault") { clientToken: String, orderId: String, paymentMethodId: String, smsCodeRequired: Boolean, promise: Promise ->
      payPalManager.checkoutWithVault(clientToken, orderId, paymentMethodId, smsCodeRequired, promise)
    }

    AsyncFunction("isPlatformPaySupported") { googlePay: GooglePayIsAvailableRecord, promise: Promise ->
      val clientToken = googlePay.googlePay?.token ?: throw IllegalArgumentException("Client token must be provided")
      val intent = Intent(activity, GooglePay::class.java)
      intent.putExtra("clientToken", clientToken)
      intent.putExtra("isAvailabilityCheck", true)
      // Stored statically so GooglePay can settle the availability check after launch.
      GooglePay.setAvailabilityPromise(promise)
      GooglePay.module = this@DalraniaReactNativeBraintreeModule
      activity.startActivity(intent)
    }

    // No promise here; the GooglePay activity is handed the module, which declares the two
    // Braintree.onPaymentAuthorized events.
    AsyncFunction("confirmPlatformPay") { clientToken: String, googlePay: GooglePayConfirmPaymentRecord ->
      // Read before the flag is set, so a missing activity throws without leaving the flag set
      val activity = activity
      // If a Google Pay call is already in progress, return early
      if (!isGooglePayInProgress.compareAndSet(false, true)) {
        // Stays blocked until resetGooglePayInProgress clears the flag.
        return@AsyncFunction
      }

      // Launch the Google Pay payment flow if a Google Pay call is not already in progress
      val intent = Intent(activity, GooglePay::class.java)
      intent.putExtra("clientToken", clientToken)
      intent.putExtra("isAvailabilityCheck", false)
      intent.putExtra("totalPrice", googlePay.googlePay?.totalPrice)
      intent.putExtra("currencyCode", googlePay.googlePay?.currencyCode)
      intent.putExtra("isPayPalEnabled", googlePay.googlePay?.isPayPalEnabled)
      intent.putExtra("isBillingAddressRequired", googlePay.googlePay?.isBillingAddressRequired)

      GooglePay.module = this@DalraniaReactNativeBraintreeModule

      activity.startActivity(intent)
    }
  }
}
