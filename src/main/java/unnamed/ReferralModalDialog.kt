package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalrania.android.R
import com.dalrania.android.router.Screens

/** Offered once after an order: invite friends through the referral center, or leave for the home tab. */
class ReferralModalDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.referral_modal_title)
            .setMessage(R.string.referral_modal_message)
            .setPositiveButton(R.string.referral_modal_invite) { _, _ ->
                startActivity(Screens.intent(requireContext(), Screens.REFERRAL_CENTER, null))
                activity?.finish()
            }
            .setNegativeButton(R.string.referral_modal_later) { _, _ ->
                startActivity(Screens.intent(requireContext(), Screens.HOME, null))
                activity?.finish()
            }
            .create()
}
