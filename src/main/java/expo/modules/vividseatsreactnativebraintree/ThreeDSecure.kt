/*
 * Runs a Braintree 3D Secure verification in a dedicated activity and settles the static companion
 * promise with the verified nonce details or an error. onCreate reads the client token from the
 * intent, builds the client and a launcher whose callback tokenizes the challenge result, then
 * builds a request from the other extras and asks the client for an auth request. If a challenge
 * is needed the launcher shows it; otherwise the request callback settles the promise directly.
 * Each finishing path nulls the promise and calls finish, and onDestroy rejects any promise still
 * set as canceled.
 */
package expo.modules.vividseatsreactnativebraintree

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.braintreepayments.api.core.UserCanceledException
import com.braintreepayments.api.threedsecure.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.threedsecure.ThreeDSecureClient
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncher
import com.braintreepayments.api.threedsecure.ThreeDSecureNonce
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequest
import com.braintreepayments.api.threedsecure.ThreeDSecurePostalAddress
import com.braintreepayments.api.threedsecure.ThreeDSecureRequest
import com.braintreepayments.api.threedsecure.ThreeDSecureResult
import com.braintreepayments.api.threedsecure.ThreeDSecureShippingMethod

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException

import unnamed.ThreeDSecureAddressRecord
import unnamed.ThreeDSecureContactRecord

class ThreeDSecure : AppCompatActivity() {
  private lateinit var threeDSecureClient: ThreeDSecureClient
  private lateinit var threeDSecureLauncher: ThreeDSecureLauncher

  /**
   * Keys for the starting intent's extras; CONTACT and BILLING_ADDRESS hold Bundles, the others
   * strings.
   */
  companion object {
    const val CLIENT_TOKEN = "clientToken"
    const val NONCE = "nonce"
    const val AMOUNT = "amount"
    const val SHIPPING_METHOD = "shippingMethod"
    const val CONTACT = "contact"
    const val BILLING_ADDRESS = "billingAddress"

    /**
     * Static, so one slot is shared by every instance and outlives each activity; this class never
     * sets it to a non-null value, only settles and nulls it.
     */
    var promise: Promise? = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing token throws here, before any client or launcher is built.
    val clientToken = intent.getStringExtra(CLIENT_TOKEN)
      ?: throw IllegalArgumentException("Client token must be provided")

    threeDSecureClient = ThreeDSecureClient(this, clientToken)
    // Receives the outcome of the challenge screen and exchanges it through tokenize for the final
    // result.
    threeDSecureLauncher = ThreeDSecureLauncher(this) { threeDSecureResult ->
      threeDSecureClient.tokenize(threeDSecureResult) { result ->
        when (result) {
          is ThreeDSecureResult.Success -> {
            promise?.resolve(mapNonceToResult(result.nonce))
          }

          is ThreeDSecureResult.Failure -> {
            promise?.reject(
              CodedException("error", "Error", result.error)
            )
          }

          is ThreeDSecureResult.Cancel -> {
            // Same code and cause as onDestroy uses, so a cancel looks the same to JavaScript
            // whichever path reports it.
            promise?.reject(
              CodedException("canceled", "canceled", UserCanceledException("canceled"))
            )
          }
        }
        // Nulled before finish so onDestroy finds nothing left to reject.
        promise = null
        finish()
      }
    }

    // Runs only after both lateinit fields are assigned, since the request callback may use the
    // launcher.
    run3DSecureCheck(createThreeDSecureRequest())
  }

  private fun createThreeDSecureRequest(): ThreeDSecureRequest {
    // Every extra here is optional; a missing one becomes null in the request.
    val nonce = intent.getStringExtra(NONCE)
    val amount = intent.getStringExtra(AMOUNT)
    val shippingMethod = intent.getStringExtra(SHIPPING_METHOD)
    val contact = intent.getBundleExtra(CONTACT)
    val billingAddress = intent.getBundleExtra(BILLING_ADDRESS)
    // The safe calls leave every record field null when the Bundle is absent, for example no
    // contact Bundle gives null email and phone number.
    val contactRecord = ThreeDSecureContactRecord().apply {
      email = contact?.getString("email")
      phoneNumber = contact?.getString("phoneNumber")
    }
    val addressRecord = ThreeDSecureAddressRecord().apply {
      givenName = billingAddress?.getString("givenName")
      surName = billingAddress?.getString("surName")
      streetAddress = billingAddress?.getString("streetAddress")
      extendedAddress = billingAddress?.getString("extendedAddress")
      locality = billingAddress?.getString("locality")
      region = billingAddress?.getString("region")
      postalCode = billingAddress?.getString("postalCode")
      countryCode = billingAddress?.getString("countryCode")
    }
    // One address serves as both the shipping and billing address, with the contact phone number
    // folded into it.
    val address = ThreeDSecurePostalAddress(
      givenName = addressRecord.givenName,
      surname = addressRecord.surName,
      phoneNumber = contactRecord.phoneNumber,
      streetAddress = addressRecord.streetAddress,
      extendedAddress = addressRecord.extendedAddress,
      locality = addressRecord.locality,
      region = addressRecord.region,
      postalCode = addressRecord.postalCode,
      countryCodeAlpha2 = addressRecord.countryCode
    )

    val additionalInformation = ThreeDSecureAdditionalInformation(
      shippingAddress = address
    )

    return ThreeDSecureRequest(
      nonce = nonce,
      amount = amount,
      additionalInformation = additionalInformation,
      email = contactRecord.email,
      billingAddress = address
    ).apply {
      // Only the exact string ELECTRONIC_DELIVERY sets a shipping method; any other value or none
      // leaves the request's default.
      if (shippingMethod == "ELECTRONIC_DELIVERY") {
        this.shippingMethod = ThreeDSecureShippingMethod.ELECTRONIC_DELIVERY
      }
    }
  }

  private fun run3DSecureCheck(threeDSecureRequest: ThreeDSecureRequest) {
    this.threeDSecureClient.createPaymentAuthRequest(
      this,
      threeDSecureRequest
    ) { threeDSecurePaymentAuthRequestResult: ThreeDSecurePaymentAuthRequest ->
      if (threeDSecurePaymentAuthRequestResult is ThreeDSecurePaymentAuthRequest.ReadyToLaunch) {
        // Returns early because the launcher callback, not this one, settles the promise and
        // finishes the activity.
        threeDSecureLauncher.launch(threeDSecurePaymentAuthRequestResult)
        return@createPaymentAuthRequest
      }
      when (threeDSecurePaymentAuthRequestResult) {
        is ThreeDSecurePaymentAuthRequest.LaunchNotRequired -> {
          // No challenge is needed, so the nonce in the result is mapped and returned directly.
          promise?.resolve(
            mapNonceToResult(threeDSecurePaymentAuthRequestResult.nonce)
          )
        }

        is ThreeDSecurePaymentAuthRequest.Failure -> {
          promise?.reject(CodedException("Braintree Error", "No 3DS Auth Request", threeDSecurePaymentAuthRequestResult.error))
        }

        else -> {
          // no-op
        }
      }
      // Reached for every outcome except ReadyToLaunch; nulled before finish so onDestroy does not
      // reject it again.
      promise = null
      finish()
    }
  }

  /**
   * Flattens the nonce string and its 3D Secure info into the map JavaScript receives; each value
   * comes straight from threeDSecureInfo.
   */
  private fun mapNonceToResult(nonce: ThreeDSecureNonce): Map<String, Any?> {
    return mapOf(
      "nonce" to nonce.string,
      "authenticationId" to nonce.threeDSecureInfo.threeDSecureAuthenticationId,
      "version" to nonce.threeDSecureInfo.threeDSecureVersion,
      "status" to nonce.threeDSecureInfo.status,
      "liabilityShiftPossible" to nonce.threeDSecureInfo.liabilityShiftPossible,
      "liabilityShifted" to nonce.threeDSecureInfo.liabilityShifted,
      "wasVerified" to nonce.threeDSecureInfo.wasVerified
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    // A configuration change recreates the activity, so the in-progress flag and promise are left
    // as they are.
    if (isChangingConfigurations) {
      return
    }
    // Runs on every exit path except a configuration change. The module's in-progress flag is
    // reset, and a promise that was never settled is rejected as canceled.
    DalraniaReactNativeBraintreeModule.resetThreeDSecureInProgress()
    promise?.reject(CodedException("canceled", "canceled", UserCanceledException("canceled")))
    promise = null
  }
}
