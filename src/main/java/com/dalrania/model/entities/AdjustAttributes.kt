/*
 * Serializable mutable holder for three nullable string attributes.
 */
package com.dalrania.model.entities

import java.io.Serializable

class AdjustAttributes : Serializable {
    var appToken: String? = null
    var androidAdId: String? = null
    var appCreatedAt: String? = null
}
