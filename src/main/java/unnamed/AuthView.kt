/*
 * Declares what an auth presenter calls on its screen: loading state from LoadingView, auth state
 * changes, network and server errors, plain messages, finishing with a result and sign-in
 * completion.
 */
package unnamed

import com.dalrania.model.entities.AuthState
import com.dalrania.model.response.BaseErrorResponse

/** The sign-in / create-account screen as its presenter drives it. */
interface AuthView : LoadingView {

    fun isAuthActivity(): Boolean

    fun onAuthStateChanged(state: AuthState?, isNewLogin: Boolean?)

    fun onNetworkError(throwable: Throwable)

    fun onError(errorResponse: BaseErrorResponse?)

    fun showError(message: String?)

    fun onViewIsMilestone()

    fun finishWithResult(resultCode: Int)

    fun onSignInComplete()
}
