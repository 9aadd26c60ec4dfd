// Stands in for the marketplace's web services: a user's referral program and share link
// (/rest/v1/app/users/{userId}/referral…).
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
 * An eligible user's share link carries their referral code (first name and account id), and the network asked for.
 */
class ReferralResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/rest/v1/app/users/{userId}/referral") { call -> own(call) { referralCenter(it) } }
        routes.get("/rest/v1/app/users/{userId}/referral/balance") { call -> own(call) { rewardAccount(it?.referral) } }
        routes.get("/rest/v1/app/users/{userId}/referral/share") { call -> share(call) }
    }

    /** An ineligible user gets no link. */
    private fun share(call: ServerCall): Reply = own(call) { user ->
        val program = user?.referral?.takeIf { it.get("isEligible")?.asBoolean == true }?.getAsJsonObject("rewardProgram")
        JsonObject().apply {
            if (user == null || program == null) return@apply
            val code = (user.firstName.orEmpty() + user.accountId).uppercase().filter { it.isLetterOrDigit() }
            val link = "https://www.dalrania.test/invite/$code" + (call.queryString("type")?.let { "?utm_source=$it" } ?: "")
            addProperty("link", link)
            addProperty("copyWithLink", "Give $" + program.get("promoAmount").asBigDecimal.toBigInteger() + ", get $" +
                program.get("rewardAmount").asBigDecimal.toBigInteger() + ": save on your first order with my link $link")
        }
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
