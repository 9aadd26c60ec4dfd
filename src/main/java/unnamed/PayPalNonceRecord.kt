package unnamed

import com.braintreepayments.api.paypal.PayPalAccountNonce
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Represents the nonce information necessary to route back to the RN request callback.
 */
class PayPalNonceRecord(accountNonce: PayPalAccountNonce) : Record {
  /**
   * All fields are vals set once from the nonce, so the record never changes afterwards.
   */
  @Field
  val nonce: String = accountNonce.string
  @Field
  val firstName: String = accountNonce.firstName
  @Field
  val lastName: String = accountNonce.lastName
}
