/*
 * Closed set of login states; only LoggedIn carries a token, and LoggedOut carries no data.
 */
package com.dalrania.model.entities

sealed class AuthState {
    data class LoggedIn(val email: String, val accountId: Long, val authToken: String) : AuthState()
    data class Unauthenticated(val email: String, val accountId: Long) : AuthState()
    object LoggedOut : AuthState()
}
