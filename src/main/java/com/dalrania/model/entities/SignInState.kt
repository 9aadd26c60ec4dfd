/*
 * Two fixed sign-in outcomes, success or cancellation, each a singleton object.
 */
package com.dalrania.model.entities

sealed class SignInState {
    object SignInSuccessful : SignInState()
    object SignInCanceled : SignInState()
}
