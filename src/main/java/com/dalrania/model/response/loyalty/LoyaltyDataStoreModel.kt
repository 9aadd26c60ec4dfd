/*
 * Wraps one current loyalty program response in a serializable object for storage.
 */
package com.dalrania.model.response.loyalty

import java.io.Serializable

data class LoyaltyDataStoreModel(
        val loyaltyResponse: CurrentLoyaltyProgramResponse
): Serializable
