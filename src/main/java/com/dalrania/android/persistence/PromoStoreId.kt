/*
 * Returns a Promo's id unchanged as a Long, with no conversion or checks.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.Promo

internal object PromoStoreId : Function1<Promo, Long> {
    override fun invoke(p1: Promo): Long {
        return p1.id
    }
}
