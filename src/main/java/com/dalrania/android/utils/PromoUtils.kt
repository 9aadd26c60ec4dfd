/*
 * Keeps track of the promo code held in stored URL parameters, checks it through the promo use
 * case, and publishes the result as LiveData that decides whether a promo modal appears. The
 * companion holds stateless helpers that decide whether discount banners and cross-out prices
 * apply to an event and build banner text and discounted ticket prices, and some of them read
 * lastValidPromo, which every instance shares. On construction a stored code is checked,
 * activePromo feeds validModalPromo, and showModalPromo combines that with bannerDismissed and
 * showOnNextForeground. Afterwards applyPromo, resetPromo, trackPromoDisplayed and
 * trackDelayTillNextForeground change the state, and an app-start observer releases a modal that
 * was held back.
 */
package com.dalrania.android.utils

import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.dalrania.android.R
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.managers.QueryParamManager
import com.dalrania.android.views.custom.CustomSnackbar
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.DiscountType
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException
import org.joda.time.DateTime
import unnamed.Event
import unnamed.PromoUseCase
import unnamed.isNotNullOrEmpty
import androidx.lifecycle.map
import kotlin.math.ceil
import kotlin.math.max

/**
 * Holds the app-wide promo state; the constructor reads the stored promo code at once and
 * registers a lifecycle observer on appLifecycleOwner.
 */
class PromoUtils(private val preferencesManager: PreferencesManager,
                 private val queryParamManager: QueryParamManager,
                 private val promoUseCase: PromoUseCase,
                 appLifecycleOwner: LifecycleOwner,
                 private val dateUtils: DateUtils) {

    /**
     * The checked promo currently in effect, or null; written only with postValue, so the new
     * value reaches observers later on the main thread.
     */
    val activePromo = MutableLiveData<Promo?>()
    val activePromoNotificationId = MutableLiveData<Long?>()
    /**
     * True once the promo has been displayed; a true value keeps showModalPromo null until
     * something posts false again.
     */
    val bannerDismissed = MutableLiveData<Boolean>()
    /**
     * The promo the modal should show now, or null; recomputed whenever validModalPromo or
     * bannerDismissed changes.
     */
    val showModalPromo = MediatorLiveData<Promo?>()
    /**
     * Carries a server error message to the UI wrapped in Event, so a consumer can tell whether it
     * has already been handled.
     */
    val promoValidationError = MutableLiveData<Event<String>>()

    /**
     * activePromo filtered down to promos that are modal-eligible and outside the 22-hour display
     * delay; otherwise null.
     */
    private val validModalPromo: LiveData<Promo?>

    /**
     * The timestamp parameter that goes with the active promo code; it is sent along when the code
     * is checked again.
     */
    var activeTimestamp: String? = null

    /**
     * When set, the promo modal is held back until the app next comes to the foreground.
     */
    var showOnNextForeground = false

    /**
     * The helpers here take the promo as an argument, except the variant that reads
     * lastValidPromo.
     */
    companion object {
        /**
         * Static, so it is shared by every PromoUtils instance; set on each successful check and
         * cleared by resetPromo.
         */
        private var lastValidPromo: Promo? = null

        val gson = Gson()

        /**
         * Determines whether cross-out pricing should be shown.
         *
         * @param promo  the promo being used
         * @param eventId a unique identifier for this event
         * @param ticketAvailability the total checked against the promo's minimum total
         * @param minQuantity the ticket quantity checked against the promo
         * @return true if the discount banner applies and the promo doesn't hide its discount
         */
        @JvmOverloads
        fun shouldShowPromoCrossouts(promo: Promo?, eventId: Long, ticketAvailability: Float = 1.0f, minQuantity: Int = 0): Boolean {
            // A null promo counts as not hiding the discount, but the banner check below already
            // returns false for null.
            val hideDiscount = promo?.hideDiscount ?: false
            return shouldShowPromoDiscountBanner(promo, eventId, ticketAvailability, minQuantity) && !hideDiscount
        }

        /**
         * Determines whether cross-out pricing should be shown for the event, using the last valid promo.
         *
         * @param eventId  a unique identifier for this event
         * @return true if cross-out pricing should be shown for the last valid promo
         */
        fun shouldShowPromoCrossoutsWithLastPromo(eventId: Long) = shouldShowPromoCrossouts(lastValidPromo, eventId)

        /**
         * Decides whether a promo's discount applies to this event, the given total and the given
         * ticket quantity.
         */
        @JvmOverloads
        fun shouldShowPromoDiscountBanner(promo: Promo?, eventId: Long, ticketAvailability: Float = 1.0f, minQuantity: Int = 0): Boolean {
            if (promo == null) {
                return false
            }

            // Percentage promos with no quantity selected are checked as if one ticket was being purchased
            val adjustedQuantity = if (promo.isPercentage && minQuantity == 0) 1 else minQuantity

            // All four checks must pass; isValidTotal and isValidQuantity receive the adjusted
            // quantity, not the raw argument.
            return promo.isValid && promo.isValidEvent(eventId) && promo.isValidTotal(ticketAvailability, adjustedQuantity) && promo.isValidQuantity(adjustedQuantity)
        }

        /**
         * Unlike the discount banner, this ignores the total and the quantity, so details can show
         * before the discount applies.
         */
        fun shouldShowPromoDetailsBanner(promo: Promo?, eventId: Long) = promo != null && promo.isValid && promo.isValidEvent(eventId)

        /**
         * The branch order matters: a hidden discount wins over percentage, and percentage wins
         * over the dollar variants, so showTicketSpecificDetails only affects dollar promos.
         */
        fun getPromoDetailsFormattedText(promo: Promo,
                                         resources: Resources,
                                         eventId: Long,
                                         useMinimumCheckoutQuantity: Boolean,
                                         maxPrice: Float,
                                         minQuantity: Int,
                                         showTicketSpecificDetails: Boolean = false): String {

            // When useMinimumCheckoutQuantity is set, the promo's own minimums replace the
            // caller's maxPrice; otherwise the minimum quantity is 0 and maxPrice is used.
            val minimumCheckoutQuantity = if (useMinimumCheckoutQuantity) promo.minQuantity else 0
            val min = if (useMinimumCheckoutQuantity) promo.minTotal else maxPrice
            return when {
                promo.hideDiscount -> getMysteryPromoBanner(resources, promo)
                // Example: promo.minQuantity 2 and minQuantity 3 with useMinimumCheckoutQuantity
                // give a check quantity of 3, the larger of the two.
                promo.isPercentage -> getPromoBannerDetailsPercentOff(resources, promo, eventId, min, max(minimumCheckoutQuantity, minQuantity))
                showTicketSpecificDetails -> getPromoDetailsBannerDollarOffTicketDetails(resources, promo, eventId, useMinimumCheckoutQuantity, maxPrice, minQuantity)
                else -> getPromoDetailsBannerDollarOffTicketList(resources, promo, eventId, useMinimumCheckoutQuantity, min, minQuantity)
            }

        }

        /**
         * Builds dollar-off text for the ticket details screen, checked against the caller's
         * maxPrice rather than promo.minTotal.
         */
        private fun getPromoDetailsBannerDollarOffTicketDetails(resources: Resources,
                                                                promo: Promo,
                                                                eventId: Long,
                                                                useMinimumCheckoutQuantity: Boolean,
                                                                maxPrice: Float,
                                                                minQuantity: Int): String = when {

            // Modal-eligible promos use the modal strings; new-user-only promos always get the
            // new-user default text, even when the discount applies.
            promo.isValidModal() -> {
                val defaultBanner = if (promo.isNewUserOnly) {
                    resources.getString(R.string.promo_details_description_dollar_new_user, promo.amount)
                } else {
                    resources.getString(R.string.promo_details_description_dollar, promo.amount, promo.minTotal)
                }
                // Only for a promo that applies and is not new-user-only does
                // useMinimumCheckoutQuantity pick the shorter active text, which drops minTotal.
                if (shouldShowPromoDiscountBanner(promo, eventId, maxPrice, minQuantity) && !promo.isNewUserOnly) {
                    if (useMinimumCheckoutQuantity) {
                        resources.getString(R.string.promo_banner_description_dollar_modal_active, promo.amount)
                    } else {
                        resources.getString(R.string.promo_details_description_dollar, promo.amount, promo.minTotal)
                    }
                } else {
                    defaultBanner
                }
            }

            else -> {
                // For promos that are not modal-eligible, the advertised text is both the default
                // and the text used when useMinimumCheckoutQuantity is false.
                val defaultBanner = resources.getString(R.string.promo_details_description_advertised_dollar, promo.amount, promo.minTotal)
                if (shouldShowPromoDiscountBanner(promo, eventId, maxPrice, minQuantity)) {
                    if (useMinimumCheckoutQuantity) {
                        resources.getString(R.string.promo_banner_description_dollar_active, promo.amount)
                    } else {
                        resources.getString(R.string.promo_details_description_advertised_dollar, promo.amount, promo.minTotal)
                    }
                } else {
                    defaultBanner
                }
            }
        }

        /**
         * Same structure as the ticket-details variant, but the active strings also include
         * promo.minTotal as the ticket minimum.
         */
        private fun getPromoDetailsBannerDollarOffTicketList(resources: Resources,
                                                             promo: Promo,
                                                             eventId: Long,
                                                             useMinimumCheckoutQuantity: Boolean,
                                                             maxPrice: Float,
                                                             minQuantity: Int): String = when {

            // getPromoDetailsFormattedText passes promo.minTotal here as maxPrice when
            // useMinimumCheckoutQuantity is set, so the banner check runs against the promo's own
            // minimum.
            promo.isValidModal() -> {
                val defaultBanner = if (promo.isNewUserOnly) {
                    resources.getString(R.string.promo_details_description_dollar_new_user, promo.amount)
                } else {
                    resources.getString(R.string.promo_details_description_dollar, promo.amount, promo.minTotal)
                }
                if (shouldShowPromoDiscountBanner(promo, eventId, maxPrice, minQuantity) && !promo.isNewUserOnly) {
                    if (useMinimumCheckoutQuantity) {
                        resources.getString(R.string.promo_banner_description_dollar_modal_active_with_ticket_minimum, promo.amount, promo.minTotal)
                    } else {
                        resources.getString(R.string.promo_details_description_dollar, promo.amount, promo.minTotal)
                    }
                } else {
                    defaultBanner
                }
            }

            else -> {
                val defaultBanner = resources.getString(R.string.promo_details_description_advertised_dollar, promo.amount, promo.minTotal)
                if (shouldShowPromoDiscountBanner(promo, eventId, maxPrice, minQuantity)) {
                    if (useMinimumCheckoutQuantity) {
                        resources.getString(R.string.promo_banner_description_dollar_active_with_ticket_minimum, promo.amount, promo.minTotal)
                    } else {
                        resources.getString(R.string.promo_details_description_advertised_dollar, promo.amount, promo.minTotal)
                    }
                } else {
                    defaultBanner
                }
            }

        }

        /**
         * A promo that hides its discount shows generic text, which only depends on whether the
         * promo is modal-eligible.
         */
        private fun getMysteryPromoBanner(resources: Resources,
                                          promo: Promo): String {
            var bannerText = resources.getString(R.string.mystery_promo_banner_text)
            if (promo.isValidModal()) {
                bannerText = resources.getString(R.string.mystery_promo_banner_text_with_modal)
            }
            return bannerText
        }

        /**
         * Picks the active text only when the discount applies and the promo is modal-eligible;
         * otherwise it uses the advertised text, with new-user variants for new-user-only promos.
         */
        private fun getPromoBannerDetailsPercentOff(resources: Resources,
                                                    promo: Promo,
                                                    eventId: Long,
                                                    maxPrice: Float,
                                                    minQuantity: Int): String {

            val banner: String

            if (promo.isNewUserOnly) {
                banner = if (shouldShowPromoDiscountBanner(promo, eventId, maxPrice, minQuantity) && promo.isValidModal()) {
                    resources.getString(R.string.promo_banner_description_percentage_modal_active_new_user, promo.amount)
                } else {
                    resources.getString(R.string.promo_details_description_advertised_percentage_new_user, promo.amount)
                }
            } else {
                banner = if (shouldShowPromoDiscountBanner(promo, eventId, maxPrice, minQuantity) && promo.isValidModal()) {
                    resources.getString(R.string.promo_banner_description_percentage_modal_active, promo.amount)
                } else {
                    resources.getString(R.string.promo_details_description_advertised_percentage, promo.amount)
                }
            }

            return banner

        }

        /**
         * Formats the per-ticket price after the promo's discount, or the plain price when the promo doesn't apply.
         */
        fun getTicketPriceAfterDiscount(promo: Promo?, quantity: Int, pricePerTicket: Float, originalPricePerTicket: Float = 0f, maxDiscountUsed: Boolean = false): String {
            // For a null promo, an invalid quantity or a dollar total under minTotal, the result
            // falls through to the undiscounted price.
            if (promo != null) {
                // The per-ticket price floor set by the promo's maximum discount spread over the
                // quantity. Example: price 30, maxDiscount 10, quantity 2 gives ceil(30 - 5) = 25.
                val maxDiscountValue = ceil((pricePerTicket - promo.maxDiscount / quantity).toDouble())
                var discountedPriceRound: Double? = null
                if (promo.isValidQuantity(quantity)) {
                    if (promo.isPercentage) {
                        // Example: 10 percent off 30 gives ceil(27.0) = 27; 50 percent off gives
                        // 15, which getFixedPrice raises to the floor of 25.
                        discountedPriceRound = ceil((pricePerTicket * (1 - promo.amount / 100f)).toDouble())
                    } else if (ceil((pricePerTicket * quantity).toDouble()) >= promo.minTotal) {
                        // The dollar amount is split across the tickets: an amount of 10 over 2
                        // tickets gives ceil(30 - 5) = 25.
                        discountedPriceRound = ceil(pricePerTicket.toDouble() - promo.amount / quantity)
                    }
                }

                if (discountedPriceRound != null) {
                    // The discounted price is clamped first (at least the max-discount floor and
                    // never below 0), then formatted.
                    return getVisiblePrice(pricePerTicket, originalPricePerTicket, getFixedPrice(discountedPriceRound, maxDiscountValue), maxDiscountUsed)
                }
            }

            return StringUtils.getCurrencyFormattedString(pricePerTicket.toDouble(), true)
        }

        private fun getVisiblePrice(pricePerTicket: Float,
                                    originalPricePerTicket: Float,
                                    discountedPrice: Double,
                                    maxDiscountUsed: Boolean): String {

            // When the maximum discount was used, the per-ticket saving is taken off the original
            // price instead. Example: price 30, discounted 25, original 40 gives 40 - 5 = 35.
            val maxPriceDiscount = pricePerTicket - discountedPrice
            val difference = originalPricePerTicket - maxPriceDiscount

            return StringUtils.getCurrencyFormattedString(if (maxDiscountUsed) difference else discountedPrice, true)
        }

        private fun getFixedPrice(discountedPrice: Double, maxDiscountPrice: Double): Double {
            // Taking the larger value keeps the saving within the promo's maxDiscount, and the
            // outer max stops a negative price.
            return Math.max(0.0, Math.max(discountedPrice, maxDiscountPrice))
        }

        /**
         * A null promo maps to DiscountType.ALL.
         */
        fun getDiscountType(promo: Promo?) = promo?.let { if (it.isPercentage) DiscountType.PERCENT else DiscountType.DOLLAR } ?: DiscountType.ALL

        /**
         * Determines whether the promo modal should be shown for the event
         * @param promo  the promo being used
         * @param id a unique identifier for this event
         */
        fun shouldShowPromoModal(promo: Promo?, id: Long) = promo?.isValidEvent(id)?.and(shouldShowPromoModal(promo)) ?: false

        /**
         * A null promo never triggers the modal.
         */
        fun shouldShowPromoModal(promo: Promo?) = promo?.isValidModal() ?: false
    }

    init {
        // Runs only when a promo code is already stored; otherwise activePromo keeps its initial
        // unset value.
        val code = queryParamManager.getParam(UrlParam.UTM_PROMO)
        if (code.isNotNullOrEmpty()) {
            activeTimestamp = queryParamManager.getParam(UrlParam.PROMO_TIMESTAMP)
            // The check result arrives through the subscription, so activePromo is updated with
            // postValue rather than set directly.
            promoUseCase.validatePromo(code!!).subscribe({
                if (it.isValid) {
                    lastValidPromo = it
                    activePromo.postValue(it)
                } else {
                    // An invalid promo clears all stored promo state, not just activePromo.
                    resetPromo()
                }
            }, {
                // A failed check only nulls activePromo and leaves the stored parameters and
                // lastValidPromo as they were.
                activePromo.postValue(null)
            })
        }
        // Restores the last saved notification id so applyPromo's default argument can reuse it.
        activePromoNotificationId.postValue(preferencesManager.getPromoNotificationId())

        // The mapping runs only while validModalPromo has an active observer, which here comes
        // through showModalPromo. A newly eligible promo posts bannerDismissed false, which also
        // re-enables the modal.
        validModalPromo = activePromo.map {
            if (it != null && shouldPresentPromo() && it.isValidModal()) {
                bannerDismissed.postValue(false)
                it
            } else {
                null
            }
        }

        // showModalPromo is recomputed from both sources through updateModalPromo, so the
        // dismissal and foreground-delay flags are applied in one place.
        showModalPromo.addSource(validModalPromo) {
            updateModalPromo(it)
        }
        showModalPromo.addSource(bannerDismissed) {
            updateModalPromo(validModalPromo.value)
        }

        // On each app start this releases a modal that trackDelayTillNextForeground held back, and
        // clears the flag first so updateModalPromo sees it as false.
        appLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onForeground() {
                if (showOnNextForeground) {
                    showOnNextForeground = false
                    updateModalPromo(validModalPromo.value)
                }
            }
        })
    }

    /**
     * Finds a promo code, saves the notification id, and either applies the given promo or checks
     * the code through the use case.
     */
    @JvmOverloads
    fun applyPromo(fullRefresh: Boolean = false,
                   source: PromoRefreshSource? = null,
                   promo: Promo? = null,
                   promoNotificationId: Long? = activePromoNotificationId.value,
                   deepLinkAfterLogin: String? = null) {
        // With no explicit deep link, the stored push-notification link is used, with an empty
        // string as the fallback.
        val deepLink = deepLinkAfterLogin ?: preferencesManager.getString(SharedPreferenceKeys.PUSH_NOTE_DEEP_LINK.key(), "")!!
        val uri = Uri.parse(deepLink)
        var timestamp = activeTimestamp
        // The deep link supplies the code and timestamp only on a full refresh; otherwise the
        // stored code is used with activeTimestamp.
        val promoCode = if (deepLink.isNotEmpty() && fullRefresh) {
            timestamp = uri.getQueryParameter(UrlParam.PROMO_TIMESTAMP.key)
            uri.getQueryParameter(UrlParam.UTM_PROMO.key)
        } else {
            queryParamManager.getParam(UrlParam.UTM_PROMO)
        }
        // Without a code nothing changes, including the notification id.
        if (promoCode != null) {
            preferencesManager.setPromoNotificationId(promoNotificationId)
            activePromoNotificationId.postValue(promoNotificationId)
            if (fullRefresh) {
                // A full refresh clears the saved promo state before the new code is applied.
                preferencesManager.clearPromoState()
            }
            // A promo the caller supplies skips the network check and is handled like a check
            // result.
            if (promo != null) {
                onPromoReceived(promo, promoCode, timestamp)
            } else {
                promoUseCase.validatePromo(promoCode, timestamp).subscribe({
                    onPromoReceived(it, promoCode, timestamp)
                }, {
                    // The server's error body is read only from a RetrofitException; for other
                    // failures error is null and no message is posted.
                    val error = (it as? RetrofitException)?.getBodyAs(BaseErrorResponse::class.java)
                    // Only link and sign-in refreshes show the server message to the user, but
                    // every failure still resets the promo.
                    if (source == PromoRefreshSource.LINK || source == PromoRefreshSource.SIGN_IN) {
                        error?.userErrorMessage?.let {
                            promoValidationError.postValue(Event(it))
                        }
                    }
                    resetPromo()
                })
            }
        }
    }

    /**
     * Only a valid promo updates the stored code and timestamp parameters; an invalid one resets
     * everything.
     */
    private fun onPromoReceived(promo: Promo, promoCode: String, timestamp: String?) {
        if (promo.isValid) {
            activeTimestamp = timestamp
            // A null timestamp removes any old timestamp parameter so it cannot pair with the new
            // code.
            if (timestamp != null) {
                queryParamManager.setParam(UrlParam.PROMO_TIMESTAMP, timestamp)
            } else {
                queryParamManager.removeParam(UrlParam.PROMO_TIMESTAMP.key)
            }
            queryParamManager.setParam(UrlParam.UTM_PROMO, promoCode)
            lastValidPromo = promo
            activePromo.postValue(promo)
        } else {
            resetPromo()
        }
    }

    /**
     * A dismissed banner or a pending foreground delay forces the modal to null, whatever promo is
     * eligible.
     */
    private fun updateModalPromo(promo: Promo?) {
        if (bannerDismissed.value == true || showOnNextForeground) {
            updateShowModalLiveData(null)
        } else {
            updateShowModalLiveData(promo)
        }
    }

    /**
     * Assigns only on a change so observers are not called again for the same promo; this uses
     * setValue, which must run on the main thread.
     */
    private fun updateShowModalLiveData(promo: Promo?) {
        if (showModalPromo.value != promo) {
            showModalPromo.value = promo
        }
    }

    /**
     * Returns the active promo only while a promo code is still stored, so a stale value is hidden
     * after the parameters are cleared.
     */
    fun getLatestPromo() = if (queryParamManager.getParam(UrlParam.UTM_PROMO).isNotNullOrEmpty()) {
        activePromo.value
    } else {
        null
    }

    /** A promo is applied now. */
    fun isActive(): Boolean = activePromo.value != null

    /**
     * Clears the instance state, the shared lastValidPromo, the stored URL parameters and the
     * saved preferences, so later checks start from nothing.
     */
    fun resetPromo() {
        activeTimestamp = null
        lastValidPromo = null
        queryParamManager.removeParam(UrlParam.PROMO_TIMESTAMP.key)
        // Posting false lets a later valid promo present the modal again.
        bannerDismissed.postValue(false)
        activePromo.postValue(null)
        activePromoNotificationId.postValue(null)
        queryParamManager.clearParams()
        preferencesManager.clearPromoState()
    }

    /**
     * Asks dateUtils whether 22 hours have passed since the stored promo display time;
     * trackPromoDisplayed resets that time.
     */
    fun shouldPresentPromo() = dateUtils.hasDelayInHoursElapsed(DateTime(preferencesManager.getPromoDisplayedTime()), 22)

    /**
     * Shows the message in a snackbar only when the event has not been handled yet; a null message
     * shows nothing.
     */
    fun showPromoValidationError(view: View, promoError: Event<String>) {
        if (!promoError.hasBeenHandled) {
            promoError.peekContent()?.let { message ->
                CustomSnackbar.make(view, message, 0).show()
            }
        }
    }

    /**
     * Saving the current time stops shouldPresentPromo for the next 22 hours, and the posted true
     * makes updateModalPromo hide the modal.
     */
    fun trackPromoDisplayed() {
        preferencesManager.setPromoDisplayedTime(System.currentTimeMillis())
        bannerDismissed.postValue(true)
    }

    /**
     * Hides the modal at once; the lifecycle observer shows it again on the next app start if it
     * is still eligible.
     */
    fun trackDelayTillNextForeground() {
        showOnNextForeground = true
        updateModalPromo(validModalPromo.value)
    }
}
