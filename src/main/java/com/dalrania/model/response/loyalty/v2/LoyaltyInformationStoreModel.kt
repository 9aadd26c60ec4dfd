/*
 * Wraps one LoyaltyModel in a Serializable holder so it can be passed around as a single value.
 */
package com.dalrania.model.response.loyalty.v2

import com.dalrania.model.entities.loyalty.v2.LoyaltyModel

import java.io.Serializable

data class LoyaltyInformationStoreModel(
    val loyaltyModel: LoyaltyModel
) : Serializable
