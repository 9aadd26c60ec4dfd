/*
 * Accepts every AccountNameStoreModel: invoke ignores its argument and always returns true.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.personalization.AccountNameStoreModel

internal object UserAccountDataStoreFilter : Function1<AccountNameStoreModel, Boolean> {
    override fun invoke(p1: AccountNameStoreModel): Boolean = true
}
