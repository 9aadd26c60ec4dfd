/*
 * Fetches, after an order is placed, the signed-in user's referral program, referral balance,
 * share link, loyalty tier and the credits the order earned. Each comes from its own request, run
 * on the IO scheduler and delivered on the main thread into a LiveData. The screen calls loadOrder
 * before start so the credits request has an order id, then observes the LiveData and feeds the
 * referral results back through onReferralLoaded and onReferralUpdated, which keep the reward
 * account that shouldShowBalance reads. A failed request is only logged and leaves its LiveData
 * untouched. onCleared drops every subscription.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.CheckoutTicketInsuranceState
import com.dalrania.model.entities.ReferralCenter
import com.dalrania.model.entities.RewardAccount
import com.dalrania.model.entities.RewardProgram
import com.dalrania.model.entities.loyalty.CreditsEarned
import com.dalrania.model.response.PlaceOrderResponse
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import javax.inject.Inject

/**
 * What the order confirmation shows beside the order, for a signed-in user: the referral program and reward balance,
 * the referral share link, the loyalty program and the loyalty credits the order earned.
 */
class ConfirmationViewModel @Inject constructor(
    private val authManager: AuthManager,
    private val analyticsManager: AnalyticsManager,
    private val logger: VSLogger
) : ViewModel() {

    /**
     * Lets one LiveData carry both referral responses: Loaded holds the whole referral center, and
     * Updated holds only the refreshed account.
     */
    sealed class ReferralAction {
        class Loaded(val data: ReferralCenter) : ReferralAction()
        class Updated(val data: RewardAccount) : ReferralAction()
    }

    sealed class LoyaltyAction {
        class ProgramLoaded(val response: CurrentLoyaltyProgramResponse) : LoyaltyAction()
    }

    private val disposables = CompositeDisposable()
    /**
     * Read through a getter on every use rather than held, so each request goes to WebRestClient's
     * current instance.
     */
    private val webRestClient get() = WebRestClient.getInstance()
    /**
     * Stays null until loadOrder is called; while it is null, start skips the credits-earned
     * request.
     */
    private var orderId: Long? = null
    private var rewardAccount: RewardAccount? = null

    /** The referral program's amounts, which the referral modal offers. */
    var rewardProgram: RewardProgram? = null
        private set

    private val _referralActions = MutableLiveData<ReferralAction>()
    val referralActions: LiveData<ReferralAction> = _referralActions

    private val _loyaltyActions = MutableLiveData<LoyaltyAction>()
    val loyaltyActions: LiveData<LoyaltyAction> = _loyaltyActions

    private val _shareLink = MutableLiveData<String>()
    val shareLink: LiveData<String> = _shareLink

    private val _creditsEarned = MutableLiveData<CreditsEarned>()
    val creditsEarned: LiveData<CreditsEarned> = _creditsEarned

    fun loadOrder(orderId: Long) {
        this.orderId = orderId
    }

    /** [loadReferral] is false when the order used a referral promo, whose program the user has just left. */
    fun start(loadReferral: Boolean) {
        // A signed-out user gets nothing: no request starts.
        if (!authManager.isLoggedIn) return
        val userId = authManager.accountId
        // The two referral requests run in parallel, so Loaded and Updated can arrive in either
        // order; if Updated is handled after Loaded, its account replaces the one the center
        // carried.
        if (loadReferral) {
            disposables.add(webRestClient.getReferralProgram(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _referralActions.value = ReferralAction.Loaded(it) }, { logger.e(it, "Referral program not loaded") }))
            disposables.add(webRestClient.getReferralProgramCredits(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _referralActions.value = ReferralAction.Updated(it) }, { logger.e(it, "Referral balance not loaded") }))
        }
        // A response without a link sets nothing, so observers only ever receive a non-null link.
        disposables.add(webRestClient.getReferralShare(userId, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.link?.let { _shareLink.value = it } }, { logger.e(it, "Share link not loaded") }))
        disposables.add(webRestClient.getCurrentLoyaltyProgramTier(userId, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _loyaltyActions.value = LoyaltyAction.ProgramLoaded(it) }, { logger.e(it, "Loyalty program not loaded") }))
        // orderId is read at this point, so loadOrder must come before start for the earned
        // credits to load.
        orderId?.let { id ->
            disposables.add(webRestClient.getConfirmationCreditsEarned(id, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _creditsEarned.value = it }, { logger.e(it, "Credits earned not loaded") }))
        }
    }

    /**
     * The screen calls this with what referralActions delivered; the subscriptions in start only
     * post to LiveData and store nothing here.
     */
    fun onReferralLoaded(data: ReferralCenter) {
        rewardAccount = data.rewardAccount
        rewardProgram = data.rewardProgram
    }

    fun onReferralUpdated(data: RewardAccount) {
        rewardAccount = data
    }

    /** The referral reward balance is shown once the user has some. */
    fun shouldShowBalance(): Boolean = (rewardAccount?.activeBalance ?: BigDecimal.ZERO) > BigDecimal.ZERO

    fun onLoyaltyCardClicked() {
        analyticsManager.trackEvent(EVENT_CATEGORY, "Loyalty Card Clicked", null, false)
    }

    /**
     * Tracks only orders that earned credit. The label joins the order id, the credits as a plain
     * decimal and the insurance analytics name, for example "order 42: 5.00 (insurance null)" when
     * no insurance state is passed.
     */
    fun trackCreditsEarned(order: PlaceOrderResponse, insuranceState: CheckoutTicketInsuranceState?, earned: CreditsEarned) {
        if (earned.eligibleForCredit) {
            analyticsManager.trackEvent(EVENT_CATEGORY, "Credits Earned",
                "order ${order.id}: ${earned.creditEarned.toPlainString()} (insurance ${insuranceState?.analyticsName})", false)
        }
    }

    /**
     * Cancels any requests still in flight, so their callbacks never write to the LiveData after
     * the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    private companion object {
        const val EVENT_CATEGORY = "Order Confirmation"
    }
}
