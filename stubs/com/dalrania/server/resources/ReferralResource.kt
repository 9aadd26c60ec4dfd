// Stands in for the marketplace's web services: a user's referral program (/rest/v1/app/users/{userId}/referral…).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonObject
import java.math.BigDecimal

/**
 * Only the signed-in user's own program. Credits are computed from the seeded referrals: each friend who bought
 * earns the reward amount, up to the lifetime cap; the active balance is what is left after redemptions, up to its cap.
 */
class ReferralResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/rest/v1/app/users/{userId}/referral") { call -> own(call) { referralCenter(it) } }
        routes.get("/rest/v1/app/users/{userId}/referral/balance") { call -> own(call) { rewardAccount(it?.referral) } }
    }

    private fun own(call: ServerCall, answer: (ServerState.User?) -> JsonObject): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, SessionsResource.UNAUTHORIZED, "Not your account")
        return Reply.ok(answer(state.user(session.accountId)))
    }

    companion object {

        /** The ReferralCenter shape; a user without a seeded program gets an ineligible one. */
        fun referralCenter(user: ServerState.User?): JsonObject {
            val referral = user?.referral
            return JsonObject().apply {
                addProperty("isEligible", referral?.get("isEligible")?.asBoolean ?: false)
                add("rewardProgram", referral?.getAsJsonObject("rewardProgram")?.deepCopy() ?: JsonObject())
                add("rewardAccount", rewardAccount(referral))
            }
        }

        fun rewardAccount(referral: JsonObject?): JsonObject {
            val program = referral?.getAsJsonObject("rewardProgram")
            val reward = program?.get("rewardAmount")?.asBigDecimal ?: BigDecimal.ZERO
            val lifetimeMax = program?.get("lifetimeMax")?.asBigDecimal ?: BigDecimal.ZERO
            val activeMax = program?.get("maxActiveBalance")?.asBigDecimal ?: BigDecimal.ZERO
            val purchases = referral?.getAsJsonArray("friends")
                ?.count { it.asJsonObject.string("status") == "PURCHASED" } ?: 0
            val earned = reward.multiply(BigDecimal(purchases))
            val lifetime = earned.min(lifetimeMax)
            val redeemed = referral?.get("redeemed")?.asBigDecimal ?: BigDecimal.ZERO
            val active = lifetime.subtract(redeemed).max(BigDecimal.ZERO).min(activeMax)
            return JsonObject().apply {
                addProperty("activeBalance", active)
                addProperty("lifetimeCreditTotal", lifetime)
                addProperty("maxActiveBalanceReached", active.signum() > 0 && active >= activeMax)
                addProperty("maxLifetimeBalanceReached", lifetime.signum() > 0 && lifetime >= lifetimeMax)
            }
        }
    }
}
