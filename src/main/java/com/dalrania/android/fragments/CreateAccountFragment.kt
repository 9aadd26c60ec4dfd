/*
 * Shows the create-account form and, when its button is tapped, checks the email and new password
 * and asks the auth presenter to create the account. The venue region id comes from the arguments
 * that newInstance sets. onViewCreated binds the shared fields before it wires the button.
 */
package com.dalrania.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import com.dalrania.android.utils.IntentExtra

/** The create-account tab: email and a new password; the account is made in the venue's region when one is given. */
class CreateAccountFragment : VsBaseAuthFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFields(view)
        view.findViewById<View>(R.id.auth_create_account_button).setOnClickListener { createAccount() }
    }

    private fun createAccount() {
        val email = checkedEmail()
        // Both checks run before the null test, so a bad email does not stop the password from
        // being checked as well.
        val password = checkedPassword(true)
        if (email != null && password != null) {
            // With no arguments the region id falls back to 0. When authPresenter is null the
            // request is dropped without notice.
            authPresenter?.createAccount(email, password, arguments?.getLong(IntentExtra.VENUE_REGION_ID.key) ?: 0L)
        }
    }

    companion object {
        fun newInstance(venueRegionId: Long): CreateAccountFragment = CreateAccountFragment().apply {
            arguments = Bundle().apply { putLong(IntentExtra.VENUE_REGION_ID.key, venueRegionId) }
        }
    }
}
