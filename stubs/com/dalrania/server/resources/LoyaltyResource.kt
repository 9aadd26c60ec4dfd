// Stands in for the marketplace's web services: a user's loyalty program (/rest/v1/app/loyalty/{userId}) and the
// loyalty credits an order earned (/rest/v1/app/loyalty/confirmation/credits/earn?orderId=).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration

/**
 * Computed from the signed-in user's orders of the last year and the seeded tiers: the yearly spend (tickets) picks the
 * tier (the highest whose minimumSpend it reaches); each rewardThreshold of spend earns the tier's creditAmount; the
 * spend past the last reward counts towards the next. An order's credits are what it added to the credits earned.
 */
class LoyaltyResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/rest/v1/app/loyalty/{userId}") { call -> program(call) }
        routes.get("/rest/v1/app/loyalty/confirmation/credits/earn") { call -> creditsEarned(call) }
    }

    private class Standing(val spend: BigDecimal, val tier: JsonObject) {
        val threshold: BigDecimal get() = tier.get("rewardThreshold").asBigDecimal
        val rewards: BigDecimal get() = spend.divide(threshold, 0, RoundingMode.FLOOR)
        val credits: BigDecimal get() = rewards.multiply(tier.get("creditAmount").asBigDecimal)
        val towardsNext: BigDecimal get() = spend.subtract(rewards.multiply(threshold))
    }

    private fun standing(orders: List<ServerState.Order>): Standing {
        val since = state.now.toInstant().minus(Duration.ofDays(365))
        val spend = orders.filter { it.ordered.isAfter(since) }
            .fold(BigDecimal.ZERO) { sum, o -> sum.add(o.unitPrice.multiply(BigDecimal(o.quantity))) }.setScale(2, RoundingMode.HALF_UP)
        return Standing(spend, state.loyaltyTiers.last { spend >= it.get("minimumSpend").asBigDecimal })
    }

    private fun program(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, SessionsResource.UNAUTHORIZED, "Not your account")
        val orders = state.ordersOf(session.accountId)
        val standing = standing(orders)
        val next = state.loyaltyTiers.getOrNull(state.loyaltyTiers.indexOf(standing.tier) + 1)
        return Reply.ok(JsonObject().apply {
            addProperty("loyaltyPurchaseMade", orders.isNotEmpty())
            addProperty("firstName", state.user(session.accountId)?.firstName)
            addProperty("totalYearlySpend", standing.spend)
            addProperty("loyaltyCreditsEarned", standing.credits)
            addProperty("pendingBalance", BigDecimal.ZERO)
            addProperty("balanceTowardsNextReward", standing.towardsNext)
            addProperty("remainingSpendToNextReward", standing.threshold.subtract(standing.towardsNext))
            add("currentTier", tierJson(standing.tier, next))
            next?.let { add("nextTier", tierJson(it, null)) }
            add("highestTier", tierJson(state.loyaltyTiers.last(), null))
        })
    }

    private fun creditsEarned(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val orderId = call.queryLong("orderId")
        val orders = state.ordersOf(session.accountId)
        if (orders.none { it.id == orderId }) return Reply.notFound("Order $orderId")
        val before = standing(orders.filter { it.id != orderId })
        val after = standing(orders)
        return Reply.ok(JsonObject().apply {
            addProperty("eligibleForCredit", after.spend > before.spend)
            addProperty("tierDidChange", after.tier !== before.tier)
            addProperty("creditEarned", after.credits.subtract(before.credits).max(BigDecimal.ZERO))
            addProperty("creditPending", BigDecimal.ZERO)
            add("currentTier", tierJson(after.tier, null))
        })
    }

    private fun tierJson(tier: JsonObject, next: JsonObject?): JsonObject = tier.deepCopy().apply {
        next?.let { addProperty("nextTierName", it.get("name").asString) }
    }
}
