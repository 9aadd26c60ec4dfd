/*
 * Inflates the sign-in layout, binds the base class's fields, and wires two buttons: one validates
 * both fields and hands them to the presenter, the other starts the password-reset screen with the
 * trimmed email.
 */
package com.dalrania.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import com.dalrania.android.activities.ForgotPasswordActivity
import unnamed.ForgotPasswordArgs

/** The sign-in tab: email and password; "forgot password" opens the reset request with the email typed. */
class SignInFragment : VsBaseAuthFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the listeners, because both click handlers read the lateinit fields
        // this sets.
        bindFields(view)
        view.findViewById<View>(R.id.auth_sign_in_button).setOnClickListener { signIn() }
        view.findViewById<View>(R.id.auth_forgot_password).setOnClickListener {
            startActivity(ForgotPasswordArgs(emailInput.text.toString().trim(), true)
                .toIntent(requireContext(), ForgotPasswordActivity::class.java))
        }
    }

    private fun signIn() {
        // Both checks run before the null test, so both errors show at once; false skips the
        // new-password length rule.
        val email = checkedEmail()
        val password = checkedPassword(false)
        if (email != null && password != null) {
            authPresenter?.signIn(email, password)
        }
    }
}
