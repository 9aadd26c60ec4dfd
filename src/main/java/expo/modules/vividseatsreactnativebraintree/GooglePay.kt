package expo.modules.vividseatsreactnativebraintree

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.braintreepayments.api.googlepay.GooglePayBillingAddressFormat
import com.braintreepayments.api.googlepay.GooglePayCardNonce
import com.braintreepayments.api.googlepay.GooglePayClient
import com.braintreepayments.api.googlepay.GooglePayLauncher
import com.braintreepayments.api.googlepay.GooglePayPaymentAuthRequest
import com.braintreepayments.api.googlepay.GooglePayReadinessResult
import com.braintreepayments.api.googlepay.GooglePayRequest
import com.braintreepayments.api.googlepay.GooglePayResult
import com.braintreepayments.api.googlepay.GooglePayTotalPriceStatus
import expo.modules.kotlin.Promise
import unnamed.BraintreeErrorRecord

/**
 * Activity responsible for Google Pay payment authorization.
 *
 * This activity handles the Google Pay payment flow by:
 * 1. Checking if Google Pay API is ready
 * 2. Creating payment authorization request
 * 3. Launching Google Pay sheet for user interaction
 * 4. Tokenizing the payment nonce and returning result to React Native
 * 5. Resolving the availabilityPromise with the Google Pay readiness check result
 *
 * The activity requires a client token passed via intent extras and uses [Companion.module]
 * to send events back to React Native.
 */
class GooglePay : AppCompatActivity() {
    /**
     * The launcher's callback below uses this client. It is assigned later in onCreate but always
     * before any launch, which waits on the readiness callback.
     */
    private lateinit var googlePayClient: GooglePayClient
    private lateinit var googlePayLauncher: GooglePayLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extract parameters from intent
        val clientToken = intent.getStringExtra(CLIENT_TOKEN) ?: throw IllegalArgumentException("Client token must be provided")
        // When the flag is absent, this defaults to the payment flow rather than a readiness
        // probe.
        val isAvailabilityCheck = intent.getBooleanExtra(IS_AVAILABILITY_CHECK, false)

        // Initialize Google Pay launcher with result callback
        googlePayLauncher = GooglePayLauncher(this) { paymentAuthResult ->
            googlePayClient.tokenize(paymentAuthResult) { googlePayResult ->
                when (googlePayResult) {
                    is GooglePayResult.Success -> {
                        // The cast expects a card nonce here. Any other nonce type would throw
                        // instead of emitting an event.
                        val nonce = googlePayResult.nonce as GooglePayCardNonce

                        // Send success event to React Native with billing address
                        module?.sendEvent(Events.PAYMENT_AUTHORIZED_SUCCESS_EVENT, mapOf(
                            "nonce" to nonce.string,
                            "type" to "googlePay",
                            "billingAddress" to mapOf(
                                "streetAddress" to nonce.billingAddress.streetAddress,
                                "locality" to nonce.billingAddress.locality,
                                "region" to nonce.billingAddress.region,
                                "countryCodeAlpha2" to nonce.billingAddress.countryCodeAlpha2,
                                "recipientName" to nonce.billingAddress.recipientName,
                                "postalCode" to nonce.billingAddress.postalCode
                            )
                        ))
                    }
                    is GooglePayResult.Cancel -> {
                        // Report the cancellation as a BraintreeErrorRecord for event emission
                        val errorInfo = BraintreeErrorRecord("User canceled the payment")

                        // Send failure event to React Native
                        module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to errorInfo.toBundle()))
                    }
                    is GooglePayResult.Failure -> {
                        // Wrap the error message in a BraintreeErrorRecord for event emission
                        val errorInfo = BraintreeErrorRecord(googlePayResult.error.message ?: "Unknown error occurred")

                        // Send failure event to React Native
                        module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to errorInfo.toBundle()))
                    }
                }
                // Every tokenize outcome closes the activity, so one launched sheet produces
                // exactly one event.
                finish()
            }
        }

        // Initialize Google Pay client
        googlePayClient = GooglePayClient(this, clientToken)

        // Check if Google Pay is ready
        googlePayClient.isReadyToPay(this) { isReadyToPayResult ->
            when (isReadyToPayResult) {
                is GooglePayReadinessResult.ReadyToPay  -> {
                    // In a readiness probe, the result goes only to the stored promise. No payment
                    // events are emitted and the sheet is never shown.
                    if (isAvailabilityCheck) {
                        // Resolve the stored promise with true for availability check
                        availabilityPromise?.resolve(true)
                        availabilityPromise = null

                        // Finish the activity after resolving the promise
                        finish()
                    } else {
                        // Ready to accept payments, confirm payment
                        val totalPrice = intent.getStringExtra(TOTAL_PRICE)
                        val currencyCode = intent.getStringExtra(CURRENCY_CODE)
                        val isPayPalEnabled = intent.getBooleanExtra(IS_PAYPAL_ENABLED, false)
                        val isBillingAddressRequired = intent.getBooleanExtra(IS_BILLING_ADDRESS_REQUIRED, false)
                        // The activity stays open here. It is finished later by the launcher
                        // callback or by a failed auth request.
                        confirmPayment(totalPrice, currencyCode, isPayPalEnabled, isBillingAddressRequired)
                    }
                }
                is GooglePayReadinessResult.NotReadyToPay -> {
                    // The probe resolves false, while a payment attempt reports a failure event.
                    // Both paths finish the activity.
                    if (isAvailabilityCheck) {
                        // Resolve the stored promise with false for availability check
                        availabilityPromise?.resolve(false)
                        availabilityPromise = null
                    } else {
                        // Not ready, send failure event
                        val errorInfo = BraintreeErrorRecord("Google Pay is not ready to pay")

                        // Send failure event to React Native
                        module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to errorInfo.toBundle()))
                    }
                    finish()
                }
                // A null readiness result is treated exactly like NotReadyToPay.
                null -> {
                    if (isAvailabilityCheck) {
                        // Resolve the stored promise with false for availability check
                        availabilityPromise?.resolve(false)
                        availabilityPromise = null
                    } else {
                        // Error, send failure event
                        val errorInfo = BraintreeErrorRecord("Google Pay is not ready to pay")

                        // Send failure event to React Native
                        module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to errorInfo.toBundle()))
                    }
                    finish()
                }
            }
        }
    }

    @Suppress("Deprecation")
    private fun confirmPayment(totalPrice: String?, currencyCode: String?, isPayPalEnabled: Boolean, isBillingAddressRequired: Boolean) {
        // These checks run inside the readiness callback, so they report a failure event and
        // finish here rather than throw.
        if (totalPrice == null) {
            module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to BraintreeErrorRecord("Total price must be provided").toBundle()))
            return finish()
        }
        if (currencyCode == null) {
            module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to BraintreeErrorRecord("Currency code must be provided").toBundle()))
            return finish()
        }

        // The price string is passed through unparsed, marked final, so the sheet shows it as the
        // amount to be charged.
        val googlePayRequest = GooglePayRequest(
            currencyCode = currencyCode,
            totalPrice = totalPrice,
            totalPriceStatus = GooglePayTotalPriceStatus.TOTAL_PRICE_STATUS_FINAL,
            isPayPalEnabled = isPayPalEnabled
        )

        // Add billing address requirements if needed
        if (isBillingAddressRequired) {
            // Billing address fields in the success event are only requested when this flag is
            // set. The FULL format asks for the complete address.
            googlePayRequest.isBillingAddressRequired = true
            googlePayRequest.billingAddressFormat = GooglePayBillingAddressFormat.FULL
        }

        googlePayClient.createPaymentAuthRequest(googlePayRequest) { paymentAuthRequestResult ->
            when (paymentAuthRequestResult) {
                is GooglePayPaymentAuthRequest.ReadyToLaunch -> {
                    // Launch Google Pay sheet for user confirmation
                    googlePayLauncher.launch(paymentAuthRequestResult)
                }
                is GooglePayPaymentAuthRequest.Failure -> {
                    // Failed to create payment auth request
                    val errorInfo = BraintreeErrorRecord(paymentAuthRequestResult.error.message ?: "Unknown error occurred")

                    // Send failure event to React Native
                    module?.sendEvent(Events.PAYMENT_AUTHORIZED_FAILED_EVENT, mapOf("error" to errorInfo.toBundle()))
                    // Only this failure path finishes the activity. On ReadyToLaunch it waits for
                    // the sheet result.
                    finish()
                }
            }
        }
    }

    /**
     * Clean up resources and notify that Google Pay has finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        // This runs however the activity ended; each kind clears only its own state, so a check
        // and a payment running at once don't clear each other's.
        if (intent.getBooleanExtra(IS_AVAILABILITY_CHECK, false)) {
            // A check that ended unanswered (the user backed out) answers false; a rotation keeps
            // the promise for the recreated activity.
            if (!isChangingConfigurations) {
                availabilityPromise?.resolve(false)
                availabilityPromise = null
            }
        } else {
            DalraniaReactNativeBraintreeModule.Companion.resetGooglePayInProgress()
        }
    }

    companion object {
        const val CLIENT_TOKEN = "clientToken"
        const val IS_AVAILABILITY_CHECK = "isAvailabilityCheck"
        const val TOTAL_PRICE = "totalPrice"
        const val CURRENCY_CODE = "currencyCode"
        const val IS_PAYPAL_ENABLED = "isPayPalEnabled"
        const val IS_BILLING_ADDRESS_REQUIRED = "isBillingAddressRequired"

        // Reference to the module instance for sending events back to React Native
        var module: DalraniaReactNativeBraintreeModule? = null

        // Event names for success and failure
        object Events {
            const val PAYMENT_AUTHORIZED_SUCCESS_EVENT = "Braintree.onPaymentAuthorizedSuccess"
            const val PAYMENT_AUTHORIZED_FAILED_EVENT = "Braintree.onPaymentAuthorizedFailed"
        }

        /**
         * This exposes the event names to React Native, keyed by constant name, so listeners
         * subscribe to the same strings that are emitted here.
         */
        val constants = mapOf(
            "PAYMENT_AUTHORIZED_SUCCESS_EVENT" to Events.PAYMENT_AUTHORIZED_SUCCESS_EVENT,
            "PAYMENT_AUTHORIZED_FAILED_EVENT" to Events.PAYMENT_AUTHORIZED_FAILED_EVENT,
        )

        // Store the availability check promise
        private var availabilityPromise: Promise? = null

        /**
         * Set the availability check promise for handling the readiness result.
         */
        fun setAvailabilityPromise(promise: Promise) {
            // A new promise replaces any earlier one. Only the most recently stored promise can be
            // resolved, and it is cleared in onDestroy.
            availabilityPromise = promise
        }
    }
}
