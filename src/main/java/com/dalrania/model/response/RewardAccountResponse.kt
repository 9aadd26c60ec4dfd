/*
 * Immutable wrapper holding one non-null RewardAccount, read from the JSON key rewardAccount.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.RewardAccount

data class RewardAccountResponse(@SerializedName("rewardAccount") val rewardAccount: RewardAccount)
