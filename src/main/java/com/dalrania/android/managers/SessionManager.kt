package com.dalrania.android.managers

import javax.inject.Inject

/** The signed-in session as the checkout steps see it: a session the server no longer takes is ended here. */
class SessionManager @Inject constructor(private val authManager: AuthManager) {

    fun isSignedIn(): Boolean = authManager.isLoggedIn

    /** Ends the session after the server answered that it is not signed in. */
    fun endSession() {
        authManager.logout()
    }
}
