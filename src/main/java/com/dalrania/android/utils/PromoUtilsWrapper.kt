/*
 * Gives callers an instance to call for promo logic. applyPromo and getLatestPromo go to the held
 * PromoUtils object. The should-show checks and the text and price formatting pass every argument
 * unchanged to PromoUtils' static methods, so replacing this object replaces only the
 * instance-backed part.
 */
package com.dalrania.android.utils

import android.content.res.Resources

import androidx.lifecycle.MutableLiveData

import com.dalrania.android.dao.room.entities.Promo

class PromoUtilsWrapper(val promoUtils: PromoUtils) {

    /**
     * Refers to the same LiveData object that promoUtils exposes when this wrapper is built;
     * reassigning this var later does not change promoUtils.activePromo.
     */
    var activePromo: MutableLiveData<Promo?> = promoUtils.activePromo

    fun applyPromo(fetchForNewUser: Boolean) {
        promoUtils.applyPromo(fetchForNewUser)
    }

    /**
     * Calls applyPromo with fetchForNewUser false on the held PromoUtils before asking it for the
     * latest promo, so every read comes after an apply pass.
     */
    fun getLatestPromo(): Promo? {
        applyPromo(false)
        return promoUtils.getLatestPromo()
    }

    fun shouldShowPromoDetailsBanner(promo: Promo, requestedAllPromos: Long): Boolean {
        return PromoUtils.shouldShowPromoDetailsBanner(promo, requestedAllPromos)
    }

    fun shouldShowPromoModal(promo: Promo, now: Long): Boolean {
        return PromoUtils.shouldShowPromoModal(promo, now)
    }

    fun shouldShowPromoCrossouts(
        promo: Promo,
        now: Long,
        ticketAverage: Float,
        currency: Int
    ): Boolean {
        return PromoUtils.shouldShowPromoCrossouts(promo, now, ticketAverage,
                currency)
    }

    fun getPromoDetailsFormattedText(
        activePromo: Promo,
        resources: Resources,
        timeWithTimezone: Long,
        showActualTimeInTimeLeft: Boolean,
        quantity: Float,
        priceAfterDiscount: Int,
        countDown: Boolean = false
    ): String {
       return PromoUtils.getPromoDetailsFormattedText(
               activePromo, resources, timeWithTimezone, showActualTimeInTimeLeft,
               quantity, priceAfterDiscount, countDown)
    }

    fun getTicketPriceAfterDiscount(
        activePromo: Promo,
        currentPromoPercentage: Int,
        ticketAverage: Float,
        fee: Float,
        showPromoPriceAmount: Boolean
    ): String {
        return PromoUtils.getTicketPriceAfterDiscount(activePromo, currentPromoPercentage,
                ticketAverage, fee, showPromoPriceAmount)
    }

}
