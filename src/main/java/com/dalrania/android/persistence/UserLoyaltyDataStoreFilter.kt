/*
 * Accepts every LoyaltyDataStoreModel: invoke ignores its argument and always returns true.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.loyalty.LoyaltyDataStoreModel

internal object UserLoyaltyDataStoreFilter : Function1<LoyaltyDataStoreModel, Boolean> {
    override fun invoke(p1: LoyaltyDataStoreModel): Boolean = true
}
