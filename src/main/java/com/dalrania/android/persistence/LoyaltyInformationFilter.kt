/*
 * Accepts every LoyaltyInformationStoreModel by always returning true.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.loyalty.v2.LoyaltyInformationStoreModel

internal val LoyaltyInformationFilter: (LoyaltyInformationStoreModel) -> Boolean = { true }
