package com.dalrania.android.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrania.android.R
import com.dalrania.android.activities.InjectableActivity
import com.dalrania.android.utils.AuthUtils
import unnamed.AuthPresenter

/**
 * A tab of the sign-in screen: an email and a password field, each with its error line, and a button that sends
 * them to the screen's AuthPresenter once they pass the checks.
 */
abstract class VsBaseAuthFragment : Fragment() {

    protected lateinit var emailInput: EditText
    protected lateinit var emailError: TextView
    protected lateinit var passwordInput: EditText
    protected lateinit var passwordError: TextView

    protected val authPresenter: AuthPresenter?
        get() = (activity as? InjectableActivity)?.presenter as? AuthPresenter

    protected fun bindFields(view: View) {
        emailInput = view.findViewById(R.id.auth_email_input)
        emailError = view.findViewById(R.id.auth_email_error)
        passwordInput = view.findViewById(R.id.auth_password_input)
        passwordError = view.findViewById(R.id.auth_password_error)
    }

    /** The tab came into view: earlier errors are cleared. */
    open fun onTabSelected() {
        if (view == null) return
        emailError.visibility = View.GONE
        passwordError.visibility = View.GONE
    }

    /** The email typed, or null after showing why it can't be used. */
    protected fun checkedEmail(): String? {
        val email = emailInput.text.toString().trim()
        val error = when {
            email.isEmpty() -> getString(R.string.auth_email_empty)
            !AuthUtils.isValidEmail(email) -> getString(R.string.signup_page_email_invalid_message)
            else -> null
        }
        showError(emailError, error)
        return email.takeIf { error == null }
    }

    /** The password typed, or null after showing why it can't be used; [isNew] asks for a new password's length. */
    protected fun checkedPassword(isNew: Boolean): String? {
        val password = passwordInput.text.toString()
        val error = when {
            password.isEmpty() -> getString(R.string.auth_password_empty)
            isNew && !AuthUtils.isValidNewPassword(password) -> getString(R.string.auth_password_too_short)
            else -> null
        }
        showError(passwordError, error)
        return password.takeIf { error == null }
    }

    private fun showError(errorView: TextView, error: String?) {
        errorView.text = error
        errorView.visibility = if (error == null) View.GONE else View.VISIBLE
    }
}
