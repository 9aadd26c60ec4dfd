package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * The buyer's contact details for a 3D Secure check; bundle keys match the field names.
 */
class ThreeDSecureContactRecord : Record {
  @Field
  var email: String? = null
  @Field
  var phoneNumber: String? = null

  fun toBundle(): Bundle {
    return bundleOf(
      "email" to email,
      "phoneNumber" to phoneNumber
    )
  }
}
