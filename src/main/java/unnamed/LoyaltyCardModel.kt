package unnamed

import com.dalrania.model.entities.loyalty.TierMultiplier
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse

/**
 * What the loyalty card views show for a user's current tier, built by
 * [CurrentLoyaltyProgramResponse.getLoyaltyCardModelFromResponse].
 */
data class LoyaltyCardModel(
    val tierName: String,
    val tierColor: Int?,
    val creditAmount: String,
    val creditMultipliedAmount: String?,
    val showBottomBar: Boolean,
    val multiplierText: String?,
    val programInfo: String?,
    val isEarned: Boolean,
    val maxAmount: Float,
    val creditBalance: Float?,
    val earnCreditAmount: String?,
    val earnCreditMultipliedAmount: String?,
    val amountToGo: String?,
    val isHighTier: Boolean,
    val tierMultiplier: TierMultiplier?,
    @get:JvmName("hasBalance")
    val hasBalance: Boolean,
    val walletType: String?,
    val cashBackEarned: String?,
    val loyaltyProgram: CurrentLoyaltyProgramResponse
)
