package com.dalrania.android.persistence

import com.dalrania.model.response.loyalty.LoyaltyDataStoreModel

/**
 * A single constant key for every item in the store
 */
internal object UserLoyaltyDataStoreKey : Function1<LoyaltyDataStoreModel, String> {
    /**
     * The argument is never read; every instance maps to "1".
     */
    override fun invoke(p1: LoyaltyDataStoreModel): String = "1"
}
