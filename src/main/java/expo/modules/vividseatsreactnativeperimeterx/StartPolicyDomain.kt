/*
 * Pairs an app ID with the domains passed together to PXPolicy.setDomains.
 */
package expo.modules.vividseatsreactnativeperimeterx

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

import java.util.ArrayList

class StartPolicyDomain : Record {
  @Field
  var domains: ArrayList<String> = arrayListOf()

  @Field
  var appId: String = ""
}
