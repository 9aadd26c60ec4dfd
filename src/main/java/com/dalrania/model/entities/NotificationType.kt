/*
 * Gives each notification category a numeric id and decodes ids back into categories.
 */
package com.dalrania.model.entities

import kotlin.math.abs
import kotlin.math.log10

/**
 * Simple types take one-digit ids, and Transactional builds a composite id from its subtype.
 */
sealed class NotificationType(open val id: Int) {
    object Marketing: NotificationType(1)
    object Referral: NotificationType(2)
    data class Transactional(
            val transactionalType: TransactionalType
    ): NotificationType(3) {
        // Combines the base type id with the transactional subtype id
        override val id: Int
            get() = super.id * SUBTYPE_ID + transactionalType.id
    }

    object Promotional: NotificationType(4)

    object Location: NotificationType(5)
    object NotificationSetting: NotificationType(6)

    companion object {
        /**
         * The multiplier for composite ids: Transactional with a subtype id of 7 gives 3 * 100 + 7
         * = 307. These ids decode correctly only while subtype ids stay below 100.
         */
        const val SUBTYPE_ID = 100

        fun getById(id: Int): NotificationType? {
            // Counts the decimal digits of the id; zero is treated as one digit because log10(0)
            // is undefined.
            val digits = if (id == 0) 1 else log10(abs(id.toDouble())).toInt() + 1
            if (digits > 1) {
                // For 307, type is 3 and subtype is 7. Only type 3 is decoded, so a two-digit id
                // such as 12 gives type 0 and returns null.
                val type = id / SUBTYPE_ID
                val subtype = id % SUBTYPE_ID

                return when (type) {
                    3 -> {
                        val transactionalType = TransactionalType.values().find { it.id == subtype }
                        if (transactionalType != null) Transactional(transactionalType) else null
                    }
                    else -> null
                }
            } else {
                // A one-digit id such as 5 gives Location; 3 gives null here, because
                // Transactional needs a subtype.
                return when (id) {
                    Marketing.id -> Marketing
                    Referral.id -> Referral
                    Promotional.id -> Promotional
                    Location.id -> Location
                    NotificationSetting.id -> NotificationSetting
                    else -> null
                }
            }
        }
    }
}
