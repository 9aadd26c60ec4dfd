// Stands in for the marketplace's web services: app state (/api/v2/state) and settings (/api/v1/settings).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonObject

/**
 * The state carries the seed's settings and feature flags, the signed-in user's referral center, and the upgrade
 * alert while [ServerState.upgradeAlertEnabled] is on. Settings add the region of the `state` asked for (else the
 * default region) and the same alert, which they leave out for a clientVersion at or above the alert's version.
 */
class AppStateResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/api/v2/state") { call -> appState(call) }
        routes.get("/api/v1/settings") { call -> settings(call) }
    }

    private fun appState(call: ServerCall): Reply {
        val user = call.session?.let { state.user(it.accountId) }
        return Reply.ok(JsonObject().apply {
            add("appSettings", state.appSettings.deepCopy())
            add("featureFlags", state.featureFlags.deepCopy())
            add("userData", JsonObject().apply { add("referralCenter", ReferralResource.referralCenter(user)) })
            alertFor(null)?.let { add("appAlert", it) }
        })
    }

    private fun settings(call: ServerCall): Reply {
        val stateCode = call.queryString("state")
        val region = state.regions.firstOrNull { stateCode != null && it.string("stateCode").equals(stateCode, ignoreCase = true) }
            ?: state.regions.firstOrNull { it.get("regionId").asLong == state.defaultRegionId }
        return Reply.ok(state.settings.deepCopy().apply {
            add("region", region?.deepCopy())
            alertFor(call.queryString("clientVersion"))?.let { add("appAlert", it) }
        })
    }

    private fun alertFor(clientVersion: String?): JsonObject? {
        if (!state.upgradeAlertEnabled) return null
        val alertVersion = state.upgradeAlert.string("version")
        if (clientVersion != null && alertVersion != null && compareVersions(clientVersion, alertVersion) >= 0) return null
        return state.upgradeAlert.deepCopy()
    }

    companion object {
        /** Dotted versions compared part by part as numbers ("3.10" > "3.9"); a missing part counts as 0. */
        fun compareVersions(a: String, b: String): Int {
            val pa = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
            val pb = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
