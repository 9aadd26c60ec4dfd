/*
 * Holds the production ids that a product variant applies to, which may be null.
 */
package com.dalrania.model.entities

import java.io.Serializable

class ProductVariantOption : Serializable {
    var productionIds: IntArray? = null
}
