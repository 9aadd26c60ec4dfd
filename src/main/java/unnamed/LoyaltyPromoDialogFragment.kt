package unnamed

import com.dalrania.android.R
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.fragments.PromoDialogFragment

/** The modal promo of a loyalty multiplier: more rewards credit on a purchase. */
class LoyaltyPromoDialogFragment : PromoDialogFragment() {

    override val defaultHeadline: Int = R.string.loyalty_promo_headline

    companion object {
        fun newInstance(promo: Promo): LoyaltyPromoDialogFragment = PromoDialogFragment.withPromo(LoyaltyPromoDialogFragment(), promo)
    }
}
