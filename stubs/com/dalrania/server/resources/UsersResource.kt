// Stands in for the marketplace's web services: accounts (/rest/v1/users), their creation and password resets.
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonObject

/**
 * POST /users creates an account and signs it in; POST /users/reset_password issues a reset token and "sends" it
 * by email (kept in [ServerState.sentResetEmails]); POST /users/set_password sets a new password with such a token.
 */
class UsersResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.post("/rest/v1/users") { call -> create(call) }
        routes.post("/rest/v1/users/reset_password") { call -> forgotPassword(call) }
        routes.post("/rest/v1/users/set_password") { call -> setPassword(call) }
    }

    private fun create(call: ServerCall): Reply {
        val body = call.jsonBody()
        val email = body.string("email")?.trim()
        val password = body.string("password")
        if (email.isNullOrEmpty() || !EMAIL.matches(email)) return Reply.error(400, INVALID_EMAIL_ADDRESS, "Please enter a valid email address")
        if (password.isNullOrEmpty()) return Reply.error(400, INVALID_PASSWORD, "Please enter a password")
        val session = state.createUser(email, password)
            ?: return Reply.error(400, INVALID_EMAIL_ADDRESS, "An account with this email already exists")
        return Reply.ok(JsonObject().apply {
            addProperty("email", session.email)
            add("authToken", JsonObject().apply {
                addProperty("accountId", session.accountId)
                addProperty("token", session.token)
            })
        })
    }

    private fun forgotPassword(call: ServerCall): Reply {
        val email = call.jsonBody().string("email")?.trim()
        if (email.isNullOrEmpty() || !EMAIL.matches(email)) return Reply.error(400, INVALID_EMAIL_ADDRESS, "Please enter a valid email address")
        if (!state.issueResetToken(email)) return Reply.error(404, INVALID_EMAIL_ADDRESS, "No account uses this email address")
        return Reply.noContent()
    }

    private fun setPassword(call: ServerCall): Reply {
        val body = call.jsonBody()
        val token = body.string("token")
        val password = body.string("password")
        if (password.isNullOrEmpty()) return Reply.error(400, INVALID_PASSWORD, "Please enter a password")
        if (token.isNullOrEmpty() || !state.resetPassword(token, password)) {
            return Reply.error(400, INVALID_TOKEN, "This password reset link is invalid or has already been used")
        }
        return Reply.noContent()
    }

    companion object {
        // The app's ErrorCode values
        const val INVALID_EMAIL_ADDRESS = 4
        const val INVALID_TOKEN = 6
        /** Not one of the app's ErrorCode values: the app shows its message. */
        const val INVALID_PASSWORD = 400

        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
