/*
 * Maps every LoyaltyInformationStoreModel to the constant key "1", keeping one entry.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.loyalty.v2.LoyaltyInformationStoreModel

internal val LoyaltyInformationKey: (LoyaltyInformationStoreModel) -> String = { "1" }
