package com.dalrania.model.entities.loyalty

/**
 * enum for the available rewards tiers
 */
enum class LoyaltyTier(val id: Int) {
    MVP(1),
    ROCKSTAR(2),
    HALL_OF_FAMER(3);

    companion object {

        /**
         * Ids outside 1..3 return null.
         */
        fun fromId(id: Int): LoyaltyTier? = values().firstOrNull {
            id == it.id
        }
    }
}
