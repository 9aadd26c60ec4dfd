/*
 * Runs a Braintree 3D Secure check on a card nonce from inside a fragment and settles an Expo
 * promise with the result. onCreate must run before run3DSecureCheck, because it builds the
 * clients and registers this fragment as their listener. run3DSecureCheck stores the promise,
 * builds a request from the contact and billing records, and starts the lookup. When the lookup
 * returns a result, the challenge continues, and its outcome arrives in onThreeDSecureSuccess or
 * onThreeDSecureFailure. Each path that ends the check settles the promise and then calls cleanup,
 * which clears the promise and removes the fragment.
 */
package expo.modules.vividseatsreactnativebraintree

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecurePostalAddress
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.UserCanceledException
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import unnamed.ThreeDSecureAddressRecord
import unnamed.ThreeDSecureContactRecord

class ThreeDSecureFragment(private val appContext: AppContext, private var clientToken: String) : Fragment(), ThreeDSecureListener {
  /**
   * Read only in onCreate, so a missing React context makes fragment creation throw instead of
   * building a client with no context.
   */
  private val reactContext: Context
    get() = appContext.reactContext ?: throw IllegalArgumentException("Required value was null.")

  private lateinit var braintreeClient: BraintreeClient
  private lateinit var threeDSecureClient: ThreeDSecureClient
  /**
   * Set by run3DSecureCheck and read by the listener callbacks; cleanup sets it back to null, so a
   * callback that arrives later settles nothing.
   */
  private var threeDSecurePromise: Promise? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    braintreeClient = BraintreeClient(reactContext, clientToken)
    threeDSecureClient = ThreeDSecureClient(this, braintreeClient)
    threeDSecureClient.setListener(this)
  }

  override fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult) {
    // If tokenizedCard is null, the nonce and every 3DS field in the bundle become null instead of
    // causing a failure.
    val cardNonce: String? = threeDSecureResult.tokenizedCard?.string
    val threeDSecureInfo = threeDSecureResult.tokenizedCard?.threeDSecureInfo

    threeDSecurePromise?.resolve(
      bundleOf(
        "nonce" to cardNonce,
        "authenticationId" to threeDSecureInfo?.threeDSecureAuthenticationId,
        "version" to threeDSecureInfo?.threeDSecureVersion,
        "status" to threeDSecureInfo?.status,
        "paresStatus" to threeDSecureInfo?.paresStatus,
        "liabilityShifted" to threeDSecureInfo?.isLiabilityShifted,
        "liabilityShiftPossible" to threeDSecureInfo?.isLiabilityShiftPossible,
        "wasVerified" to threeDSecureInfo?.wasVerified()
      )
    )
    cleanup()
  }

  override fun onThreeDSecureFailure(error: Exception) {
    // A user cancel is rejected with code "canceled", so JavaScript can tell it apart from real
    // failures, which use code "error".
    if (error is UserCanceledException) {
      threeDSecurePromise?.reject(CodedException("canceled", "canceled", UserCanceledException("canceled")))
    } else {
      threeDSecurePromise?.reject(CodedException("error", "Error", error as Throwable))
    }
    cleanup()
  }

  fun run3DSecureCheck(nonce: String, amount: String, shippingMethod: String?, contact: ThreeDSecureContactRecord, billingAddress: ThreeDSecureAddressRecord, promise: Promise) {
    try {
      threeDSecurePromise = promise

      // This single address object is used as both the billing address and the shipping address in
      // additionalInfo.
      val postalAddress = ThreeDSecurePostalAddress().also {
        it.givenName = billingAddress.givenName
        it.surname = billingAddress.surName
        it.phoneNumber = contact.phoneNumber
        it.streetAddress = billingAddress.streetAddress
        it.extendedAddress= billingAddress.extendedAddress
        it.locality = billingAddress.locality
        it.region = billingAddress.region
        it.postalCode = billingAddress.postalCode
        it.countryCodeAlpha2 = billingAddress.countryCode
      }

      val additionalInfo = ThreeDSecureAdditionalInformation().also {
        it.shippingAddress = postalAddress
      }

      val threeDSecureRequest = ThreeDSecureRequest().also {
        it.amount = amount
        it.email = contact.email
        it.billingAddress = postalAddress
        it.nonce = nonce
        it.versionRequested = "2"
        it.additionalInformation = additionalInfo
      }

      // Only this exact string sets a shipping method; any other value, including null, leaves the
      // request's default.
      if (shippingMethod == "ELECTRONIC_DELIVERY") {
        threeDSecureRequest.shippingMethod = 5
      }

      // requireActivity throws if the fragment is not attached; the catch below turns that into a
      // rejection.
      threeDSecureClient.performVerification(requireActivity(), threeDSecureRequest) { threeDSecureLookup, error ->
        if (threeDSecureLookup != null) {
          threeDSecureClient.continuePerformVerification(requireActivity(), threeDSecureRequest, threeDSecureLookup)
        } else {
          // Rejects the promise passed in rather than the stored field; error may be null here.
          promise.reject(CodedException("Braintree Error", "no three d secure lookup result", error as Throwable?))
          cleanup()
        }
      }
    } catch (e: Throwable) {
      promise.reject(CodedException("Braintree Error", "error getting credit card nonce", e))
      cleanup()
    }
  }

  private fun cleanup() {
    threeDSecurePromise = null
    // If the fragment has no activity, no transaction is made and nothing is removed;
    // commitAllowingStateLoss lets the removal go ahead after the activity has saved its state.
    val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
    transaction?.remove(this)?.commitAllowingStateLoss()
  }
}
