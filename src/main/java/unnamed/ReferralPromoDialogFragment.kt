package unnamed

import com.dalrania.android.R
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.fragments.PromoDialogFragment

/** The modal promo of a referral: a friend's invitation credit. */
class ReferralPromoDialogFragment : PromoDialogFragment() {

    override val defaultHeadline: Int = R.string.referral_promo_headline

    companion object {
        fun newInstance(promo: Promo): ReferralPromoDialogFragment = PromoDialogFragment.withPromo(ReferralPromoDialogFragment(), promo)
    }
}
