/*
 * A headless Fragment that runs Braintree Google Pay. onCreate builds the Braintree and Google Pay
 * clients, so it must have run before isGooglePlayAvailable or confirmPayment; otherwise the
 * lateinit fields throw. confirmPayment only starts the payment sheet and resolves its promise at
 * once. The outcome later reaches the GooglePayListener callbacks, which send it as named events
 * through the weakly held EventDelegate.
 */
package expo.modules.vividseatsreactnativebraintree

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.GooglePayCardNonce
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.PaymentMethodNonce
import com.fullstory.FS
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import java.lang.ref.WeakReference
import unnamed.BraintreeErrorRecord
import unnamed.GooglePayConfirmPaymentRecord

public class GooglePayFragment(private val appContext: AppContext, public val clientToken: String) : Fragment(),
  GooglePayListener {
  private lateinit var braintreeClient: BraintreeClient
  private lateinit var googlePayClient: GooglePayClient

  /**
   * Held weakly so the fragment does not keep the delegate alive. If it is unset or collected,
   * result events are silently dropped.
   */
  private var eventDelegate: WeakReference<EventDelegate>? = null

  /**
   * Read on each access. requireNotNull throws IllegalArgumentException when the React context is
   * null.
   */
  private val reactContext
    get() = requireNotNull(appContext.reactContext)

  private fun requireCurrentActivity(): Activity = requireNotNull(appContext.activityProvider?.currentActivity)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    braintreeClient = BraintreeClient(reactContext, clientToken)
    // The Google Pay client needs the Braintree client, so the order matters. setListener routes
    // results to the callbacks below.
    googlePayClient = GooglePayClient(this, braintreeClient)
    googlePayClient.setListener(this)
  }

  public fun setEventDelegate(delegate: EventDelegate?) {
    if (delegate == null) {
      eventDelegate = null
    } else {
      eventDelegate = WeakReference(delegate)
    }
  }

  override fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce) {
    // The cast throws ClassCastException for any nonce that is not a GooglePayCardNonce.
    val billingAddress = (paymentMethodNonce as GooglePayCardNonce).billingAddress
    val payload = bundleOf(
      "type" to "googlePay",
      "nonce" to paymentMethodNonce.string,
      "billingAddress" to bundleOf(
        "streetAddress" to billingAddress.streetAddress,
        "locality" to billingAddress.locality,
        "region" to billingAddress.region,
        "countryCodeAlpha2" to billingAddress.countryCodeAlpha2,
        "recipientName" to billingAddress.recipientName,
        "postalCode" to billingAddress.postalCode,
      )
    )
    eventDelegate?.get()?.sendEvent(GooglePayEventNames.ON_PAYMENT_AUTHORIZED_SUCCESS.eventName, payload)
  }

  /**
   * A null exception message becomes "Unknown error" in the error bundle.
   */
  override fun onGooglePayFailure(error: Exception) {
    eventDelegate?.get()?.sendEvent(
      GooglePayEventNames.ON_PAYMENT_AUTHORIZED_FAILED.eventName,
      bundleOf("error" to BraintreeErrorRecord(error.message ?: "Unknown error").toBundle())
    )
  }

  public fun isGooglePlayAvailable(promise: Promise) {
    // The promise always resolves and never rejects. An error is only logged through FS, and only
    // when not ready.
    googlePayClient.isReadyToPay(requireActivity(), null) { isReady, error ->
      if (isReady) {
        promise.resolve(true)
      } else {
        promise.resolve(false)
        if (error != null) {
          FS.log_d("Braintree error", error.message ?: "Unknown Error occurred")
        }
      }
    }
  }

  public fun confirmPayment(params: GooglePayConfirmPaymentRecord, promise: Promise) {
    try {
      // The Google Pay config and its total price are required
      val googlePayConfig = params.googlePay ?: throw Exception("googlePay config is missing")
      val totalPrice = googlePayConfig.totalPrice ?: throw Exception("totalPrice is missing")
      val isPayPalEnabled = googlePayConfig.isPayPalEnabled
      val currencyCode = googlePayConfig.currencyCode
      val isBillingAddressRequired = googlePayConfig.isBillingAddressRequired

      val googlePayRequestBuilder = GooglePayRequest()
      googlePayRequestBuilder.setPayPalEnabled(isPayPalEnabled)
      googlePayRequestBuilder.setTransactionInfo(
        TransactionInfo.newBuilder()
          .setTotalPrice(totalPrice)
          .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
          .setCurrencyCode(currencyCode)
          .build()
      )

      // Comparing with true treats a null flag as false, leaving the billing address unrequested.
      if (isBillingAddressRequired == true) {
        googlePayRequestBuilder.setBillingAddressRequired(true)
        googlePayRequestBuilder.setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_FULL)
      }

      googlePayClient.requestPayment(requireActivity(), googlePayRequestBuilder)
      // Resolves as soon as the sheet is requested, before the user acts. Success or failure
      // arrives later as an event.
      promise.resolve(null)
    } catch (e: Throwable) {
      promise.reject(CodedException("Braintree error", e.message, e))
    }
  }

  public companion object {
    public const val TAG: String = "google_pay_fragment"

    /**
     * Lists the two event names that emittedEvents and constants both expose, constants keyed by
     * the names below.
     */
    public val emittedEvents: Array<String> = arrayOf<String>(
      GooglePayEventNames.ON_PAYMENT_AUTHORIZED_SUCCESS.eventName, GooglePayEventNames.ON_PAYMENT_AUTHORIZED_FAILED.eventName

    )
    public val constants: Map<String, String> = mapOf(
      "PAYMENT_AUTHORIZED_SUCCESS_EVENT" to GooglePayEventNames.ON_PAYMENT_AUTHORIZED_SUCCESS.eventName,
      "PAYMENT_AUTHORIZED_FAILED_EVENT" to GooglePayEventNames.ON_PAYMENT_AUTHORIZED_FAILED.eventName,
    )
  }
}
