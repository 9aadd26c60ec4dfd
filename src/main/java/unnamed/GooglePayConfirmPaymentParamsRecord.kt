package unnamed

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Represents the GooglePay configuration used to confirm a payment.
 */
class GooglePayConfirmPaymentParamsRecord : Record {
  @Field
  var isPayPalEnabled: Boolean = false
  /**
   * Stays null when the client omits it; currencyCode falls back to USD.
   */
  @Field
  var totalPrice: String? = null
  @Field
  var currencyCode: String = "USD"
  @Field
  var isBillingAddressRequired = true
}
