/*
 * Serializable holder of nullable promo text fields: code, description, copy and trigger.
 */
package com.dalrania.model.entities

import java.io.Serializable

class Promo : Serializable {

    var code: String? = null

    var description: String? = null

    var marketingCopy: String? = null

    var triggerAttribute: String? = null

}
