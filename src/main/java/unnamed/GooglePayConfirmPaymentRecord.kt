/*
 * Record with a nullable googlePay parameters field, null unless supplied.
 */
package unnamed

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class GooglePayConfirmPaymentRecord : Record {
  @Field
  var googlePay: GooglePayConfirmPaymentParamsRecord? = null
}
