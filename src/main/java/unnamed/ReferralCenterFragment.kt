/*
 * Shows the referral center page. A signed-out user sees a status line and no request is sent. A
 * signed-in user gets a loading text while the referral program is fetched on an io thread. The
 * result then fills the credit ring and two text sections on the main thread. The request is held
 * in a CompositeDisposable that is cleared when the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.screen.main.TextPage
import com.dalrania.android.utils.StringUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.android.views.custom.RingView
import com.dalrania.model.entities.ReferralCenter
import com.dalrania.model.rest.v2.WebRestClient
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The referral center: the signed-in user's referral program and credit; a signed-out user is told to sign in. */
class ReferralCenterFragment : DaggerFragment() {

    /**
     * The client used to fetch the referral program.
     */
    @Inject
    lateinit var webRestClient: WebRestClient

    /**
     * Tells whether the user is signed in, and supplies the user id for the request.
     */
    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var logger: VSLogger

    /**
     * Holds the referral program request while the view exists.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral_center, container, false)

    /**
     * The sign-in check comes before any request, so a signed-out user never triggers a server
     * call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextPage wraps the inflated view and shows its status, loading and section states.
        val page = TextPage(view)
        if (!authManager.isLoggedIn) {
            page.showStatus(getString(R.string.referral_center_signed_out))
            // Returns before the request, so the page keeps the signed-out status.
            return
        }
        page.showLoading(getString(R.string.page_loading))
        // Fetches the program for the signed-in user's id.
        disposables.add(webRestClient.getReferralProgram(authManager.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The ring is filled before the sections are shown. For a user who is not eligible
                // it returns early and is left as the layout has it.
                showCreditMeter(view.findViewById(R.id.referral_credit_meter), it)
                // An empty section list makes the page show the not-eligible text.
                page.showSections(sections(it), getString(R.string.referral_center_not_eligible))
            }, {
                // Any failure is logged and replaces the loading text with a load-error status.
                logger.e(it, "Referral program failed to load")
                // Shown instead of the sections, whatever the cause of the failure.
                page.showStatus(getString(R.string.page_load_error))
            }))
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the activity shows this page's title again when the user comes
        // back to it.
        requireActivity().setTitle(R.string.referral_center_title)
    }

    override fun onDestroyView() {
        // Disposes of the request before the view goes away, so a late response does not touch
        // views that no longer exist.
        disposables.clear()
        super.onDestroyView()
    }

    /** An eligible user's active credit fills the ring up to the program's maximum balance. */
    private fun showCreditMeter(meter: RingView, referralCenter: ReferralCenter) {
        // A user who is not eligible gets no ring.
        if (!referralCenter.isEligible) return
        // The ring's scale tops out at the program's maximum active balance.
        meter.maxAmount = referralCenter.rewardProgram.maxActiveBalance.toFloat()
        // Made visible only for an eligible user.
        meter.visibility = View.VISIBLE
        // Animates to the account's active balance over CREDIT_METER_MS.
        meter.setAmountAnimated(to = referralCenter.rewardAccount.activeBalance.toFloat(), duration = CREDIT_METER_MS)
    }

    /** An ineligible user gets no section, so the page says so. */
    private fun sections(referralCenter: ReferralCenter): List<TextPage.Section> {
        // No sections for a user who is not eligible, so the caller's not-eligible message
        // appears.
        if (!referralCenter.isEligible) return emptyList()
        // The program section shows the promo and reward amounts and the maximum balance. The
        // credit section shows the active balance and the lifetime credit total.
        val program = referralCenter.rewardProgram
        val account = referralCenter.rewardAccount
        // The section title falls back to the page title when the program has no name.
        return listOf(
            TextPage.Section(program.programName ?: getString(R.string.referral_center_title), listOf(
                getString(R.string.referral_center_offer, money(program.promoAmount), money(program.rewardAmount)),
                getString(R.string.referral_center_max_balance, money(program.maxActiveBalance))
            )),
            TextPage.Section(getString(R.string.referral_center_credit), listOf(
                getString(R.string.referral_center_active_balance, money(account.activeBalance.toDouble())),
                getString(R.string.referral_center_lifetime_credit, money(account.lifetimeCreditTotal.toDouble()))
            ))
        )
    }

    /**
     * Every amount on the page is formatted through this one call.
     */
    private fun money(amount: Double): String = StringUtils.getCurrencyFormattedString(amount, true)

    private companion object {
        // 500 ms for the credit ring's animation.
        const val CREDIT_METER_MS = 500L
    }
}
