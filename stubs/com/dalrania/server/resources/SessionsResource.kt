// Stands in for the marketplace's web services: sign-in sessions (/rest/v1/sessions).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.facebook.standin.FacebookLoginService
import com.google.gson.JsonObject

/**
 * POST signs in with a user's email and password, POST /facebook with a Facebook access token, GET validates the
 * caller's token, DELETE ends it.
 */
class SessionsResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.post("/rest/v1/sessions") { call -> create(call) }
        routes.get("/rest/v1/sessions") { call -> validate(call) }
        routes.delete("/rest/v1/sessions") { call -> delete(call) }
        routes.post("/rest/v1/sessions/facebook") { call -> facebook(call) }
    }

    private fun create(call: ServerCall): Reply {
        val body = call.jsonBody()
        val email = body.string("email")
        val password = body.string("password")
        if (email.isNullOrBlank() || password.isNullOrEmpty()) return Reply.error(400, INVALID_EMAIL_ADDRESS, "Email and password are required")
        val session = state.signIn(email, password) ?: return Reply.error(401, UNAUTHORIZED, "Invalid email or password")
        return Reply.ok(sessionJson(session))
    }

    /** Signs in the Facebook user whose access token Facebook issued (asked of FacebookLoginService, as of Facebook's Graph API). */
    private fun facebook(call: ServerCall): Reply {
        val body = call.jsonBody()
        val account = FacebookLoginService.tokenOwner(body.string("access_token"), body.string("id_token"))
            ?: return Reply.error(401, INVALID_TOKEN, "Facebook could not confirm this sign-in")
        val email = account.email ?: return Reply.error(400, FACEBOOK_EMAIL_INVALID, "Your Facebook account shares no email address")
        return Reply.ok(sessionJson(state.signInWithFacebook(email)))
    }

    private fun validate(call: ServerCall): Reply {
        if (call.header(ServerCall.TOKEN_HEADER) == null) return Reply.error(401, MISSING_TOKEN, "Authentication Headers Missing")
        val session = call.session ?: return Reply.error(401, INVALID_TOKEN, "Invalid token")
        return Reply.ok(sessionJson(session))
    }

    private fun delete(call: ServerCall): Reply {
        val session = call.session ?: return Reply.error(401, INVALID_TOKEN, "Invalid token")
        state.signOut(session.token)
        return Reply.noContent()
    }

    private fun sessionJson(session: ServerState.Session) = JsonObject().apply {
        addProperty("email", session.email)
        add("authToken", JsonObject().apply {
            addProperty("accountId", session.accountId)
            addProperty("token", session.token)
        })
    }

    companion object {
        // The app's ErrorCode values
        const val INVALID_EMAIL_ADDRESS = 4
        const val INVALID_TOKEN = 6
        const val MISSING_TOKEN = 12
        const val UNAUTHORIZED = 37
        const val FACEBOOK_EMAIL_INVALID = 64
    }
}
