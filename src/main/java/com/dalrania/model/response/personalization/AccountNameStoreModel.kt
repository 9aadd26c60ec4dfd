/*
 * Wraps one AccountName in a Serializable holder for storing it.
 */
package com.dalrania.model.response.personalization

import com.dalrania.model.entities.loyalty.v2.AccountName
import java.io.Serializable

data class AccountNameStoreModel(
        val accountName: AccountName
) : Serializable
