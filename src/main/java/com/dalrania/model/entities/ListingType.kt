/*
 * Sorts listings by active and expired status.
 */
package com.dalrania.model.entities

import java.io.Serializable

enum class ListingType : Serializable {
    NONE,
    ACTIVE,
    EXPIRED,
    ALL;

    companion object {

        /**
         * Both flags true give ALL, only one gives ACTIVE or EXPIRED, and neither gives NONE.
         */
        fun getType(isActive: Boolean, isExpired: Boolean): ListingType {
            return if (isActive && isExpired) {
                ALL
            } else if (isActive) {
                ACTIVE
            } else if (isExpired) {
                EXPIRED
            } else {
                NONE
            }
        }
    }
}
