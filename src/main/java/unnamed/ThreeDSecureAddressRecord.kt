/*
 * Record of optional address parts, each starting as null, with a method that copies them into an
 * Android Bundle keyed by property name.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class ThreeDSecureAddressRecord : Record {
  @Field
  var givenName: String? = null
  @Field
  var surName: String? = null
  @Field
  var streetAddress: String? = null
  @Field
  var extendedAddress: String? = null
  @Field
  var locality: String? = null
  @Field
  var region: String? = null
  @Field
  var postalCode: String? = null
  @Field
  var countryCode: String? = null

  /**
   * Key strings match the property names exactly. A field left null is still written, so the key
   * is present with a null value.
   */
  fun toBundle(): Bundle {
    return bundleOf(
      "givenName" to givenName,
      "surName" to surName,
      "streetAddress" to streetAddress,
      "extendedAddress" to extendedAddress,
      "locality" to locality,
      "region" to region,
      "postalCode" to postalCode,
      "countryCode" to countryCode
    )
  }
}
