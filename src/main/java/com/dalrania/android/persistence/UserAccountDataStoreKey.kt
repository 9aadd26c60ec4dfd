package com.dalrania.android.persistence

import com.dalrania.model.response.personalization.AccountNameStoreModel

/**
 * A single constant key for every item in the store
 */
internal object UserAccountDataStoreKey : Function1<AccountNameStoreModel, String> {
    /**
     * The argument is never read; every instance maps to "1".
     */
    override fun invoke(p1: AccountNameStoreModel): String = "1"
}
