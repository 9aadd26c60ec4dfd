package unnamed

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Represents the GooglePay configuration necessary to initialize a Braintree API client.
 */
class GooglePayIsAvailableParamsRecord : Record {
  /**
   * Stays null when the client sends no token.
   */
  @Field
  var token: String? = null
}
