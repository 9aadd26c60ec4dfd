/*
 * Maps a Promo to its Long id as a string, so id 7 gives "7".
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.Promo

internal object PromoStoreKey : Function1<Promo, String> {
    override fun invoke(p1: Promo): String {
        return p1.id.toString()
    }

}
