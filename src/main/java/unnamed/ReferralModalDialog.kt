package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.dalrania.android.R
import com.dalrania.android.router.Screens
import com.dalrania.model.entities.RewardProgram

/**
 * Offered once after an order, with the amounts of the referral program the confirmation loaded: invite friends
 * through the referral center, or leave for the home tab.
 */
class ReferralModalDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val program = ViewModelProviders.of(requireActivity())[ConfirmationViewModel::class.java].rewardProgram ?: RewardProgram()
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.referral_modal_title, program.promoAmount, program.rewardAmount))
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
}
