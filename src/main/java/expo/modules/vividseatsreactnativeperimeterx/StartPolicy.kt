/*
 * Start options read from JavaScript; a null field keeps the SDK default, and domains entries
 * apply one by one.
 */
package expo.modules.vividseatsreactnativeperimeterx

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

import java.util.ArrayList

class StartPolicy : Record {
  @Field
  var doctorCheckEnabled: Boolean? = null

  @Field
  var allowTouchDetection: Boolean? = null

  @Field
  var allowDeviceMotionDetection: Boolean? = null

  @Field
  var domains: ArrayList<StartPolicyDomain>? = null
}
