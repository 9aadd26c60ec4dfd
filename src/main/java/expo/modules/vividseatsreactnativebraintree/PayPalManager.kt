/*
 * Runs a PayPal checkout or vault flow through Braintree and settles one Expo promise with the
 * tokenized account details or an error. A public entry point stores the promise, builds a new
 * client and launcher, makes this manager the listener's delegate, then requests an auth request
 * and launches the browser flow, keeping the pending request string. When the user comes back,
 * onNewIntent or onResume passes the intent to handleReturnToApp, which either tokenizes or
 * rejects. Every terminal branch calls cleanup, so the next flow starts from empty state.
 */
package expo.modules.vividseatsreactnativebraintree

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity

import com.braintreepayments.api.core.UserCanceledException
import com.braintreepayments.api.paypal.PayPalCheckoutRequest
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPaymentIntent
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.braintreepayments.api.paypal.PayPalVaultRequest

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException

import java.lang.ref.WeakReference

class PayPalManager(private val appContext: AppContext) :
  ReactActivityLifecycleListenerDelegate {

  /**
   * requireNotNull throws IllegalArgumentException if the React context is null when read; the
   * getter looks it up on every access rather than caching it.
   */
  private val reactContext: Context
    get() = requireNotNull(appContext.reactContext)

  /**
   * Looked up on each access, so the flow uses whichever activity is current when the auth request
   * is created and launched, and throws if there is none.
   */
  private val activity: Activity
    get() = requireNotNull(appContext.activityProvider?.currentActivity)

  /**
   * Assigned only in initializePayPal, which also registers the delegate, so lifecycle callbacks
   * reach this manager only after both lateinit fields are set.
   */
  private lateinit var payPalClient: PayPalClient
  private lateinit var payPalLauncher: PayPalLauncher
  /**
   * Promise of the flow in progress; null after cleanup, so a late callback settles nothing.
   */
  private var paypalPromise: Promise? = null
  /**
   * Filled from a Started launch; handleReturnToApp wraps it back into
   * PayPalPendingRequest.Started so the launcher can match it against the returning intent.
   */
  private var pendingRequest: String = ""
  /**
   * Both onNewIntent and onResume can fire for one return, so this flag lets only the first reach
   * handleReturnToApp until cleanup resets it.
   */
  private var hasHandledResponse = false

  /**
   * Returns true whether the intent was handled, skipped or null.
   */
  override fun onNewIntent(intent: Intent?): Boolean {
    intent?.let {
      if (!hasHandledResponse) {
        handleReturnToApp(it)
      }
    }
    return true
  }

  /**
   * Reads the activity's current intent, so a return that did not come through onNewIntent is
   * still processed once.
   */
  override fun onResume(activity: Activity?) {
    if (!hasHandledResponse) {
      activity?.intent?.let { handleReturnToApp(it) }
    }
  }

  private fun handleReturnToApp(intent: Intent) {
    // Set before calling the launcher, so a second lifecycle callback for the same return is
    // ignored.
    hasHandledResponse = true

    val paymentAuthResult = payPalLauncher.handleReturnToApp(
      PayPalPendingRequest.Started(pendingRequest),
      intent
    )
    when (paymentAuthResult) {
      is PayPalPaymentAuthResult.Success -> {
        completePayPalFlow(paymentAuthResult)
      }

      is PayPalPaymentAuthResult.NoResult -> {
        // NoResult is reported with the same code and cause as a Cancel from tokenize, so
        // JavaScript sees one cancel shape.
        paypalPromise?.reject(
          CodedException("User Cancelled", UserCanceledException("User Cancelled"))
        )
        cleanup()
      }

      is PayPalPaymentAuthResult.Failure -> {
        paypalPromise?.reject(CodedException("error"))
        cleanup()
      }
    }
  }

  /**
   * The client exchanges the browser result for a nonce; the callback resolves with the nonce
   * string plus payer and billing address fields, and cleanup runs once after whichever branch is
   * taken.
   */
  private fun completePayPalFlow(paymentAuthResult: PayPalPaymentAuthResult.Success) {
    payPalClient.tokenize(paymentAuthResult) { result ->
      when (result) {
        is PayPalResult.Success -> {
          val nonce = result.nonce
          paypalPromise?.resolve(
            mapOf(
              "nonce" to nonce.string,
              "email" to nonce.email,
              "firstName" to nonce.firstName,
              "lastName" to nonce.lastName,
              "phoneNumber" to nonce.phone,
              "billingAddress" to mapOf(
                "streetAddress" to nonce.billingAddress.streetAddress,
                "locality" to nonce.billingAddress.locality,
                "extendedAddress" to nonce.billingAddress.extendedAddress,
                "postalCode" to nonce.billingAddress.postalCode,
                "region" to nonce.billingAddress.region,
                "countryCodeAlpha2" to nonce.billingAddress.countryCodeAlpha2
              )
            )
          )
        }

        is PayPalResult.Failure -> {
          paypalPromise?.reject(
            CodedException("error", "Error", result.error)
          )
        }

        is PayPalResult.Cancel -> {
          paypalPromise?.reject(
            CodedException("User Cancelled", UserCanceledException("User Cancelled"))
          )
        }
      }
      cleanup()
    }
  }

  fun checkoutWithVault(
    clientToken: String,
    billingAgreementDescription: String,
    amount: String,
    offerPayLater: Boolean,
    promise: Promise
  ) {
    // Must run first: it stores the promise and builds the client and launcher that
    // createPaymentAuthRequest uses.
    initializePayPal(clientToken, promise)

    // An authorize-intent checkout that also requests a billing agreement; Pay Later is offered
    // only when offerPayLater is true.
    val payPalRequest = PayPalCheckoutRequest(
      amount = amount,
      hasUserLocationConsent = true,
      intent = PayPalPaymentIntent.AUTHORIZE,
      shouldRequestBillingAgreement = true,
      shouldOfferPayLater = offerPayLater,
      billingAgreementDescription = billingAgreementDescription
    )

    createPaymentAuthRequest(payPalRequest)
  }

  fun vaultPayPalAccount(
    clientToken: String,
    billingAgreementDescription: String,
    promise: Promise
  ) {
    initializePayPal(clientToken, promise)

    // Vault request carries no amount, only the billing agreement description.
    val payPalRequest = PayPalVaultRequest(
      hasUserLocationConsent = true,
      billingAgreementDescription = billingAgreementDescription
    )

    createPaymentAuthRequest(payPalRequest)
  }

  private fun initializePayPal(clientToken: String, promise: Promise) {
    this.paypalPromise = promise
    // Held weakly, so the listener does not keep this manager alive; cleanup sets it back to null.
    PayPalActivityListener.getInstance().delegate = WeakReference(this)
    this.payPalLauncher = PayPalLauncher()
    // The last argument is the package name with .braintree appended, for example com.example.app
    // becomes com.example.app.braintree.
    this.payPalClient = PayPalClient(
      reactContext,
      clientToken,
      Uri.parse("https://tickets.example/"),
      "${reactContext.packageName}.braintree"
    )
  }

  private fun createPaymentAuthRequest(payPalRequest: PayPalRequest) {
    payPalClient.createPaymentAuthRequest(activity, payPalRequest) { paymentAuthRequest ->
      when (paymentAuthRequest) {
        is PayPalPaymentAuthRequest.ReadyToLaunch -> {
          // The launcher needs a ComponentActivity; this cast throws ClassCastException if the
          // current activity is not one.
          val pendingPaypalRequest =
            payPalLauncher.launch(activity as ComponentActivity, paymentAuthRequest)
          when (pendingPaypalRequest) {
            is PayPalPendingRequest.Started -> {
              // The promise stays open here; it is settled only after the user returns and
              // handleReturnToApp runs.
              pendingRequest = pendingPaypalRequest.pendingRequestString
            }

            is PayPalPendingRequest.Failure -> {
              paypalPromise?.reject(CodedException("launch_failed"))
              cleanup()
            }
          }
        }

        is PayPalPaymentAuthRequest.Failure -> {
          paypalPromise?.reject(CodedException("request_failed"))
          cleanup()
        }
      }
    }
  }

  /**
   * Undoes everything a flow sets, including the delegate, so later lifecycle callbacks no longer
   * reach this manager.
   */
  private fun cleanup() {
    paypalPromise = null
    pendingRequest = ""
    hasHandledResponse = false
    PayPalActivityListener.getInstance().delegate = null
  }
}
