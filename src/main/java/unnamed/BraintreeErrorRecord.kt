package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Represents the basic information of an Error object necessary to be passed to the client error callback.
 */
class BraintreeErrorRecord(private val errorMessage: String) : Record {
  /**
   * code starts at -1 until the caller sets one. It is nullable, so the bundle can hold a null
   * code.
   */
  @Field
  var code: Int? = -1
  @Field
  var message: String = errorMessage
  @Field
  var domain: String = "com.braintree.wrapper"

  fun toBundle(): Bundle {
    return bundleOf(
      "code" to code,
      "message" to message,
      "domain" to domain
    )
  }
}
