package unnamed

import com.dalrania.android.dao.room.entities.Promo

/** The promos that apply to the screen being shown. */
class PromoModel(private val promos: List<Promo> = emptyList()) {

    fun getPromos(): List<Promo> = promos
}
