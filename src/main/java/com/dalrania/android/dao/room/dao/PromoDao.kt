/*
 * Room data-access object for promos, which are looked up and deleted by utmPromoCode as well as
 * by id. insertUpdatePromo builds an upsert from getPromo, update and insert. The other queries
 * fill in the BaseDao contract for the promo table.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.dalrania.android.dao.room.entities.Promo

import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
abstract class PromoDao : BaseDao<Promo> {

    /**
     * Runs in one transaction so the lookup and the write cannot interleave with another write. A
     * promo whose utmPromoCode is null is skipped entirely. If a stored row already has the same
     * code, its id is copied onto the passed promo so that update targets that row. For example,
     * if the stored id is 7, promo.id becomes 7 and that row is overwritten. Otherwise the promo
     * is inserted as a new row.
     */
    @Transaction
    open fun insertUpdatePromo(promo: Promo) {
        promo.utmPromoCode?.let { promoCode ->
            getPromo(promoCode)?.id?.let {
                promo.id = it
                update(promo)
            } ?: run {
                insert(promo)
            }
        }
    }

    /**
     * Returns null when no row has this code, which is what sends insertUpdatePromo to insert.
     */
    @Query("SELECT * FROM promo WHERE utmPromoCode = :promoCode")
    abstract fun getPromo(promoCode: String) : Promo?

    @Query("SELECT * FROM promo WHERE utmPromoCode = :promoCode")
    abstract fun getPromoMaybe(promoCode: String) : Maybe<Promo>

    @Query("SELECT * FROM promo")
    abstract override fun getAll(): List<Promo>

    @Query("SELECT * FROM promo WHERE id = :id")
    abstract override fun getById(id: Long): Promo?

    @Query("SELECT * FROM promo WHERE id in (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<Promo>

    @Query("SELECT * FROM promo WHERE id in (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<Promo>>

    @Query("DELETE FROM promo")
    abstract override fun deleteAll(): Int

    /**
     * Returns the number of rows deleted, which is 0 when the code is unknown.
     */
    @Query("DELETE FROM promo WHERE utmPromoCode = :promoCode")
    abstract fun delete(promoCode: String) : Int

    @Query("DELETE FROM promo WHERE id = :id")
    abstract override fun deleteById(id: Long): Int
}
