/*
 * Lets the user apply gift cards, a promo code and store credit to a checkout, sending a fresh
 * quote request through the presenter after each change and redrawing from the quote it returns.
 * State starts from the shared NativeCheckoutSession and an OrderQuoteResponse passed in the
 * launching intent; gift card codes and transactions are edited as local copies and returned in
 * the result intent when the screen finishes. Each apply action sets a pending gift card or a
 * "requested" flag, then calls requestQuote and shows a blocking overlay. onQuoteLoaded reads
 * those flags to decide which input shows an error, then clears them. GiftCardAdapter lists
 * whatever is currently applied.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.dalrania.android.R
import com.dalrania.android.managers.SessionManager
import com.dalrania.android.utils.AppType
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.FormatUtils
import com.dalrania.android.utils.PromoErrorReasonCode
import com.dalrania.android.utils.StringUtils
import com.dalrania.android.utils.ViewUtils
import com.dalrania.android.views.managers.AutoMeasureNoScrollLinearLayoutManager
import com.dalrania.common.utils.AnalyticsHelper
import com.dalrania.common.utils.GiftCardUtils
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.GiftCardTransaction
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.Promo
import com.dalrania.model.entities.StoreCredit
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.OrderQuoteResponse
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import java.math.BigDecimal
import javax.inject.Inject
import unnamed.BasePresenter
import unnamed.BlockingTouchListener
import unnamed.CancelClickListener
import unnamed.CancelListener
import unnamed.DiscountCallbacks
import unnamed.DiscountPresenter
import unnamed.FraudForceManager
import unnamed.GiftCardAdapter
import unnamed.formatAmount
import unnamed.gone
import unnamed.visible

/**
 * Implements Comparator<String> so removeGiftCard can sort gift card codes into the same order as
 * giftCardTransactions.
 */
class DiscountActivity : VsBaseAuthActivity(), DiscountCallbacks, Comparator<String> {

    /**
     * Taken from NativeCheckoutSession.instance in initData; much of the code dereferences it with
     * !!, so it must be non-null from then on.
     */
    private var checkoutSession: NativeCheckoutSession? = null
    /**
     * Starts as the quote from the launching intent and is replaced by every quote that loads;
     * finishWithResult and contextData read it.
     */
    private var quoteResponse: OrderQuoteResponse? = null

    private lateinit var discountPresenter: DiscountPresenter

    private lateinit var errorDialog: AlertDialog

    private lateinit var adapter: GiftCardAdapter

    private val disposables = CompositeDisposable()

    private var promo: Promo? = null
    /**
     * Both lists are copied into new ArrayLists in initData, so edits here change only the local
     * copies until the result intent carries them back.
     */
    private var giftCardCodes: MutableList<String>? = null
    private var giftCardTransactions: MutableList<GiftCardTransaction>? = null
    private var storeCredit: StoreCredit? = null
    /**
     * Stays 0, the value of RESULT_CANCELED, until a quote loads or an item is removed; after that
     * it is RESULT_OK.
     */
    private var resultCode: Int = 0

    /**
     * Holds the flag returned by buildCorrectGiftCardString while the replaced text triggers
     * another change pass, and is set back to true when each pass ends.
     */
    private var shouldReformat = true

    /**
     * Gift card code with dashes removed, sent in a quote but not yet added to giftCardCodes;
     * onQuoteLoaded commits it or leaves it to show an error.
     */
    private var pendingGiftCard: String? = null
    /**
     * These three flags record which action started the current quote, so onQuoteLoaded shows an
     * error only on the input the user just used.
     */
    private var promoRequested = false
    private var giftCardRequested = false
    private var storeCreditRequested = false

    @Inject lateinit var fraudForceManager: FraudForceManager
    @Inject lateinit var checkoutSessionManager: SessionManager

    override val pageName: PageName?
        get() = PageName.NATIVE_CHECKOUT_PROMO_GC
    override val screenName: String
        get() = resources.getString(R.string.gift_card_or_promo_button)
    override val context: Context
        get() = this
    val toolbar: Toolbar
        get() = findViewById<View>(R.id.toolbar_discount) as Toolbar

    /**
     * Back returns the current discounts as the result instead of finishing without data.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trace is stopped in onResume, so the tracked load time covers layout inflation and
        // initData.
        performanceManager.startTrace(PerformanceTrace.DISCOUNT)
        setContentView(R.layout.activity_discount)
        initData()
    }

    override fun onResume() {
        super.onResume()
        val pageLoadTime = performanceManager.stopTrace(PerformanceTrace.DISCOUNT)
        sessionManager.trackLoadTime(pageName, pageLoadTime)
        sessionManager.trackPageView(pageName, null)
    }

    /**
     * Each string ranks at the index of the first transaction whose maskedCode is a prefix of it.
     * With masked codes ["1234", "5678"], lhs "5678…" gets 1 and rhs "1234…" gets 0, giving 1, so
     * lhs sorts later. A string that matches no transaction gets -1 and sorts first.
     * giftCardTransactions must be non-null.
     */
    override fun compare(lhs: String, rhs: String): Int {
        var leftIndex = -1
        var rightIndex = -1

        for (i in giftCardTransactions!!.indices) {
            val maskedCode = giftCardTransactions!![i].maskedCode
            if (maskedCode != null && lhs.startsWith(maskedCode) && leftIndex < 0) {
                leftIndex = i
            }
            if (maskedCode != null && rhs.startsWith(maskedCode) && rightIndex < 0) {
                rightIndex = i
            }
            // Stops scanning once both strings are placed; later matches are ignored.
            if (leftIndex >= 0 && rightIndex >= 0) {
                break
            }
        }
        return leftIndex - rightIndex
    }

    /**
     * Builds the result intent from the latest quote. A payment type is added only when
     * totalCharge is zero or below, for example 0.00. A missing quote or totalCharge turns into 1
     * and adds nothing.
     */
    fun finishWithResult() {
        val data = Intent()

        if ((quoteResponse?.totalCharge?.compareTo(BigDecimal.ZERO) ?: 1) <= 0) {
            val finalStoreCredit = quoteResponse?.storeCredit
            // Store credit wins when applied. Otherwise GIFT_CARD is chosen when the quote's
            // transaction list is null or non-empty, and an empty list adds no payment type.
            if (finalStoreCredit?.creditIsApplied == true) {
                data.putExtra(BundleExtras.PAYMENT_TYPE.key, PaymentMethodType.STORE_CREDIT)
            } else {
                val finalGiftCardTransactions = quoteResponse?.giftCardTransactions
                if (finalGiftCardTransactions == null || finalGiftCardTransactions.isNotEmpty()) {
                    data.putExtra(BundleExtras.PAYMENT_TYPE.key, PaymentMethodType.GIFT_CARD)
                }
            }
        }
        // The promo, codes, transactions and store credit are always added. The safe cast puts
        // null if the transaction list is not Serializable.
        data.putExtra(BundleExtras.PROMO.key, promo)
                .putStringArrayListExtra(BundleExtras.GIFT_CARDS.key, ArrayList(giftCardCodes!!))
                .putExtra(BundleExtras.GIFT_CARD_TRANSACTIONS.key, giftCardTransactions?.toList() as? Serializable)
                .putExtra(BundleExtras.STORE_CREDIT.key, quoteResponse?.storeCredit)

        setResult(resultCode, data)
        ActivityCompat.finishAfterTransition(this)
    }

    /**
     * Order matters. The session and quote must be loaded before the presenter is built, and
     * setupViews creates the adapter that the refresh calls inside it use.
     */
    protected fun initData() {
        checkoutSession = NativeCheckoutSession.instance
        giftCardCodes = checkoutSession?.giftCardCodes?.let { ArrayList(it) }
        promo = checkoutSession!!.promo
        giftCardTransactions = checkoutSession?.giftCardTransactions?.let { ArrayList(it) }

        // May be null when the intent has no quote. Every later read of quoteResponse allows for
        // that.
        quoteResponse = intent.getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.key) as OrderQuoteResponse?

        storeCredit = checkoutSession?.storeCredit ?: quoteResponse?.storeCredit

        val restClient = WebRestClient.getInstance()
        // The activity is passed as the presenter's callbacks, so quote results come back through
        // onQuoteLoaded and onError.
        discountPresenter = DiscountPresenter(this, restClient, logger, dateUtils, activityEventManager, promoManager, fraudForceManager,
                authManager, checkoutSessionManager, checkoutSession!!, checkoutSession!!.ticketQuantity, checkoutSession!!.ticketId, checkoutSession!!.productionId)

        setupToolbar()
        setupViews()

        // Built once with a default message; showError replaces the message only when given a
        // non-blank one.
        errorDialog = AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.vs_uh_oh))
                .setMessage(resources.getString(R.string.vs_error_there_was_a_problem_processing))
                .setNegativeButton(resources.getString(R.string.vs_label_ok), CancelClickListener(this))
                .setOnCancelListener(CancelListener(this))
                .create()
    }

    /**
     * The navigation icon here and toolbar_button (wired in setupViews) both end with
     * finishWithResult.
     */
    private fun setupToolbar() {
        toolbar.setTitle(R.string.vs_gift_card_or_promo_code_header)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { finishWithResult() }

        findViewById<TextView>(R.id.toolbar_button).apply {
            setText(R.string.back)
            isAllCaps = false
            isEnabled = true
        }
    }

    /**
     * Creates the adapter, draws the starting promo, gift cards and store credit from session
     * state, wires the buttons and subscribes to both text inputs.
     */
    private fun setupViews() {
        val linearLayoutManager = AutoMeasureNoScrollLinearLayoutManager(this, LinearLayout.VERTICAL, false)
        val resources = resources
        val giftCardList = findViewById<RecyclerView>(R.id.gift_card_list)
        giftCardList.layoutManager = linearLayoutManager
        adapter = GiftCardAdapter(this, resources)
        giftCardList.adapter = adapter

        (findViewById<View>(R.id.gift_card) as EditText).maxEms = 16

        refreshPromo(promo)
        updateGiftCardList(giftCardTransactions)
        refreshStoreCredit(storeCredit)

        updateDiscountListVisibility()

        findViewById<View>(R.id.toolbar_button).setOnClickListener { onBackRequested() }
        findViewById<View>(R.id.apply_store_credits).setOnClickListener { applyStoreCredits() }
        findViewById<View>(R.id.apply_promo).setOnClickListener { applyPromoCode() }
        findViewById<View>(R.id.add_gift_card).setOnClickListener { applyGiftCard() }

        // skipInitialValue drops the emission for the current text, so only real edits reach the
        // handlers; subscriptions are held in disposables.
        disposables.add(RxTextView.afterTextChangeEvents(findViewById<View>(R.id.promo) as EditText)
                .skipInitialValue()
                .subscribe { event ->
                    val s = event.editable()?.toString()
                            ?: ""
                    updateApplyPromoButton(s)
                }
        )

        disposables.add(RxTextView.afterTextChangeEvents(findViewById<View>(R.id.gift_card) as EditText)
                .skipInitialValue()
                .subscribe { event -> validateGiftCardInput(event.editable()!!) }
        )
    }

    /**
     * Enabled only when the input has characters above a space after trimming, so "  " leaves
     * Apply disabled.
     */
    private fun updateApplyPromoButton(currentInput: CharSequence) {
        val applyButton = findViewById<Button>(R.id.apply_promo)
        applyButton.isEnabled = currentInput.toString().trim { it <= ' ' }.length > 0
    }

    private fun onBackRequested() {
        finishWithResult()
    }

    /**
     * A null or empty list clears the adapter's cards rather than setting an empty list.
     */
    private fun updateGiftCardList(transactions: List<GiftCardTransaction>?) {
        if (transactions != null && transactions.isNotEmpty()) {
            adapter.setGiftCards(transactions)
        } else {
            adapter.clearGiftCards()
        }
    }

    /**
     * The discount list shows if any gift card, promo or store credit object is present, even one
     * whose credit is not applied.
     */
    private fun updateDiscountListVisibility() {
        if (!giftCardTransactions.isNullOrEmpty() || promo != null || storeCredit != null) {
            findViewById<LinearLayout>(R.id.discount_list).visible()
        } else {
            findViewById<LinearLayout>(R.id.discount_list).gone()
        }
    }

    /**
     * Applies one quote in a fixed order: gift cards, then promo, then store credit. Each section
     * clears its request flag after its checks.
     */
    override fun onQuoteLoaded(orderQuoteResponse: OrderQuoteResponse) {

        quoteResponse = orderQuoteResponse

        // Gift card changes are applied first, then the promo, then store credit

        // Handle newly added card first
        orderQuoteResponse.giftCardTransactions?.let { responseGiftCardTransactions ->
            giftCardTransactions = ArrayList(responseGiftCardTransactions)

            // If gift card validation is successful, remove card from input and reset it
            if (StringUtils.isNotBlank(pendingGiftCard)) {
                // The pending card is committed only when the quote carries a transaction list,
                // and a code already present is not added twice.
                if (!giftCardCodes!!.contains(pendingGiftCard)) {
                    giftCardCodes!!.add(pendingGiftCard!!)
                }
                // Clearing it here stops the error check below from firing for a card that was
                // accepted.
                pendingGiftCard = null

                (findViewById<View>(R.id.gift_card) as EditText).setText("")
                ViewUtils.hideError(findViewById(R.id.gift_card_input))
            }
        }


        // If gift card is invalid and was requested, show error
        if (pendingGiftCard != null && giftCardRequested && StringUtils.isNotBlank(orderQuoteResponse.giftCardErrorMessage)) {
            // pendingGiftCard is not cleared on this path; it stays until an apply action resets
            // it or a later quote commits it.
            ViewUtils.showError(findViewById(R.id.gift_card_input), orderQuoteResponse.giftCardErrorMessage)
        }

        // After a promo request with a gift card error, keep only the cards named in the error message
        if (!giftCardRequested && promoRequested && StringUtils.isNotBlank(orderQuoteResponse.giftCardErrorMessage)) {
            // Transactions are kept when the message contains their whole maskedCode. Codes are
            // matched on their last four characters, so "ABCD1234" stays when the message mentions
            // "1234".
            giftCardTransactions = giftCardTransactions?.filter { tx ->
                tx.maskedCode != null
                        && orderQuoteResponse.giftCardErrorMessage != null
                        && orderQuoteResponse.giftCardErrorMessage!!.contains(tx.maskedCode!!)
            }?.toMutableList()

            giftCardCodes = giftCardCodes?.filter { code ->
                orderQuoteResponse.giftCardErrorMessage != null
                        && orderQuoteResponse.giftCardErrorMessage!!.contains(code.takeLast(4))
            }?.toMutableList()
        }

        // giftCardRequested is reset only after both error checks above have read it.
        updateGiftCardList(giftCardTransactions)
        giftCardRequested = false

        // Handle new promo response second
        if (promo != null && orderQuoteResponse.promo == null) {
            removePromo()
        }
        this.promo = orderQuoteResponse.promo
        val promoCode = orderQuoteResponse.promoErrorReasonCode
        // A reason code is sent as an analytics error event whether or not the promo was requested
        // this round.
        if (promoCode != null) {
            val errorReason = PromoErrorReasonCode.from(promoCode)
            val errorCategory = resources.getString(R.string.analytics_category_errors)
            val errorAction = resources.getString(R.string.analytics_action_new_user_promo)
            sessionManager.trackEvent(errorCategory, errorAction, errorReason!!.details)
        }

        // The promo error shows only for a promo the user just submitted. Otherwise any error is
        // hidden and the promo row is redrawn from the quote's promo.
        if (StringUtils.isNotBlank(orderQuoteResponse.promoErrorMessage) && !orderQuoteResponse.isPromoValid() && promoRequested) {
            ViewUtils.showError(findViewById(R.id.promo_input), orderQuoteResponse.promoErrorMessage)
        } else {
            ViewUtils.hideError(findViewById(R.id.promo_input))
            refreshPromo(promo)
        }
        promoRequested = false

        // Handle new store credit response last
        val newStoreCredit = orderQuoteResponse.storeCredit
        // On a requested store credit error, the previous storeCredit is kept and the message
        // shown. Otherwise the quote's value is adopted, even if null.
        if (StringUtils.isNotBlank(newStoreCredit?.errorMessage) && storeCreditRequested) {
            findViewById<TextView>(R.id.store_credit_error).visible()
            findViewById<TextView>(R.id.store_credit_error).text = orderQuoteResponse.storeCredit?.errorMessage
        } else {
            storeCredit = orderQuoteResponse.storeCredit
            findViewById<TextView>(R.id.store_credit_error).gone()
            refreshStoreCredit(storeCredit)
        }
        storeCreditRequested = false

        updateDiscountListVisibility()
        hideOverlay()
        // Any loaded quote counts as a change the caller should read.
        resultCode = Activity.RESULT_OK
    }

    override val presenter: BasePresenter
        get() = discountPresenter

    /**
     * Adds one analytics object per non-base event of this page, built from the latest quote and
     * the session's ticket quantity and payment type.
     */
    override val contextData: ContextData
        get() {
        val contextData = sessionManager.createContextData(context, this, appVersion = AppVersion(), appType = AppType())
        for (event in pageName!!.nonBaseEvents) {
            val analyticsEventObject = AnalyticsHelper.getCheckoutAnalyticsEventObject(quoteResponse, checkoutSession!!.ticketQuantity, event, dateUtils, dialogManager, checkoutSession!!.selectedPaymentMethodType, null)
            contextData.put(event, analyticsEventObject)
        }
        return contextData
    }

    /**
     * Codes are sorted with compare so that index points at the same card in both lists. With
     * masked codes ["1234", "5678"] and codes ["5678x", "1234y"], sorting gives ["1234y",
     * "5678x"], and index 0 removes both "1234" entries. The transaction is removed only when
     * index is within that list's size.
     */
    override fun removeGiftCard(index: Int) {
        giftCardCodes!!.sortWith(this)
        giftCardCodes!!.removeAt(index)
        if (index >= 0 && index < giftCardTransactions!!.size) {
            giftCardTransactions?.removeAt(index)
        }

        refreshPromo(promo)
        updateGiftCardList(giftCardTransactions)

        val promo = promo?.code
        val utmPromo = checkoutSession!!.isUtmPromo
        // Requotes with the remaining codes, the current promo code, the session's UTM flag and
        // whether store credit is applied.
        discountPresenter.requestQuote(discountPresenter.buildQuoteRequest(utmPromo, promo, giftCardCodes, storeCredit?.creditIsApplied
                ?: false))

        showOverlay()
        resultCode = Activity.RESULT_OK
    }

    /**
     * No quote is requested here; it is also called from onQuoteLoaded. Only a UTM promo is
     * cleared from the session and the UTM_PROMO param, and a non-UTM promo is dropped only
     * locally.
     */
    override fun removePromo() {
        if (checkoutSession!!.isUtmPromo) {
            checkoutSession?.promo = null
            checkoutSession?.isUtmPromo = false
            activityEventManager.removeParam(UrlParam.UTM_PROMO.key)
        }

        promo = null
        refreshPromo(null)
        updateDiscountListVisibility()
        resultCode = Activity.RESULT_OK
    }

    /**
     * Local and session credit flags are turned off at once, before the quote returns.
     * storeCreditRequested is false, so a store credit error in that quote is not shown.
     */
    override fun skipStoreCredit() {
        val tempGiftCards: MutableList<String> = ArrayList()
        tempGiftCards.addAll(giftCardCodes!!)
        tempGiftCards.sort()

        val promo = promo?.code
        val quoteRequest = discountPresenter.buildQuoteRequest(false, promo, tempGiftCards, false)

        pendingGiftCard = null
        storeCreditRequested = false
        discountPresenter.requestQuote(quoteRequest)
        hideInputErrors()
        showOverlay()

        checkoutSession?.applyStoreCredit = false
        checkoutSession?.storeCredit?.creditIsApplied = false
        storeCredit?.creditIsApplied = false
        refreshStoreCredit(storeCredit)
        updateDiscountListVisibility()
        resultCode = Activity.RESULT_OK
    }

    /**
     * The request flags and pendingGiftCard are left as they were; only the overlay and dialog
     * change.
     */
    override fun onError(baseErrorResponse: BaseErrorResponse) {
        hideOverlay()
        showError(baseErrorResponse.errorMessage)
    }

    override fun onDataCleared() {}

    override fun onSessionReset() {}

    /**
     * Shown while a quote is in flight. hideOverlay removes the touch listener set here.
     */
    override fun showOverlay() {
        findViewById<View>(R.id.overlay).visibility = View.VISIBLE
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
        findViewById<View>(R.id.overlay).setOnTouchListener(BlockingTouchListener())
    }

    override fun hideOverlay() {
        findViewById<View>(R.id.overlay).visibility = View.GONE
        findViewById<View>(R.id.progress).visibility = View.GONE
        findViewById<View>(R.id.overlay).setOnTouchListener(null)
    }

    /**
     * The dialog is skipped while the activity is finishing.
     */
    private fun showError(errorMessage: String?) {
        hideOverlay()
        if (StringUtils.isNotBlank(errorMessage)) {
            errorDialog.setMessage(errorMessage)
        }
        if (!isFinishing) {
            errorDialog.show()
        }
    }

    /**
     * The candidate code goes into a sorted copy for the request; giftCardCodes changes only when
     * onQuoteLoaded confirms it. Store credit follows the session's applyStoreCredit flag.
     */
    private fun applyGiftCard() {
        val tempGiftCards: MutableList<String> = ArrayList()
        tempGiftCards.addAll(giftCardCodes!!)
        val giftCardInput = StringUtils.getString(findViewById<View>(R.id.gift_card) as EditText).replace("-", "")
        pendingGiftCard = giftCardInput
        tempGiftCards.add(pendingGiftCard!!)
        tempGiftCards.sort()

        giftCardRequested = true

        val promo = promo?.code
        val utmPromo = checkoutSession!!.isUtmPromo
        val quoteRequest = discountPresenter.buildQuoteRequest(utmPromo, promo, tempGiftCards, checkoutSession?.applyStoreCredit
                ?: false)
        discountPresenter.requestQuote(quoteRequest)
        hideInputErrors()
        showOverlay()
    }

    /**
     * Sends the typed code rather than the current promo, always with the UTM flag false.
     */
    private fun applyPromoCode() {
        val tempGiftCards: MutableList<String> = ArrayList()
        tempGiftCards.addAll(giftCardCodes!!)
        tempGiftCards.sort()

        val newPromo = StringUtils.getString(findViewById<View>(R.id.promo) as EditText)
        val quoteRequest = discountPresenter.buildQuoteRequest(false, newPromo, tempGiftCards, checkoutSession?.applyStoreCredit
                ?: false)

        pendingGiftCard = null
        promoRequested = true
        discountPresenter.requestQuote(quoteRequest)
        hideInputErrors()
        showOverlay()
    }

    /**
     * Same request as the other actions but with store credit forced on; the UTM flag is false.
     */
    private fun applyStoreCredits() {
        val tempGiftCards: MutableList<String> = ArrayList()
        tempGiftCards.addAll(giftCardCodes!!)
        tempGiftCards.sort()

        val promo = promo?.code

        val quoteRequest = discountPresenter.buildQuoteRequest(false, promo, tempGiftCards, true)

        pendingGiftCard = null
        storeCreditRequested = true
        discountPresenter.requestQuote(quoteRequest)
        hideInputErrors()
        showOverlay()
    }

    private fun hideInputErrors() {
        ViewUtils.hideError(findViewById(R.id.gift_card_input))
        ViewUtils.hideError(findViewById(R.id.promo_input))
    }

    /**
     * Reformats the text when FormatUtils finds it incorrect, then enables the add button only for
     * a 19-character code that passes GiftCardUtils.isValid. A 19-character code that fails it
     * leaves the button as it was.
     */
    private fun validateGiftCardInput(s: Editable) {
        if (shouldReformat && !FormatUtils.isGiftCardInputCorrect(s)) {
            val formatCheckResult = FormatUtils.buildCorrectGiftCardString(s, shouldReformat)
            shouldReformat = formatCheckResult.second!!
            s.replace(0, s.length, formatCheckResult.first)
        }

        // A complete, formatted gift card code is 19 characters long
        if (s.toString().trim { it <= ' ' }.length == 19) {
            if (GiftCardUtils.isValid(s.toString())) {
                findViewById<View>(R.id.add_gift_card).isEnabled = true
                (findViewById<View>(R.id.add_gift_card) as Button).requestFocus()
            }
        } else {
            findViewById<View>(R.id.add_gift_card).isEnabled = false
        }
        shouldReformat = true
    }

    /**
     * An applied promo hides the input and clears its text, which fires the text watcher and
     * disables Apply. With no promo the input is shown and the adapter row removed.
     */
    private fun refreshPromo(promo: Promo?) {
        if (promo != null) {
            adapter.setPromo(promo)
            findViewById<LinearLayout>(R.id.promo_container).visibility = View.GONE
            (findViewById<View>(R.id.promo) as EditText).setText("")
        } else {
            findViewById<LinearLayout>(R.id.promo_container).visibility = View.VISIBLE
            adapter.clearPromo()
        }
    }

    /**
     * Three cases. Applied credit hides the offer, lists it and sets the session's
     * applyStoreCredit. Unapplied credit with totalEligible above zero, such as 5.00, shows the
     * offer text. Anything else, including null storeCredit, whose missing totalEligible becomes
     * 0, hides the offer.
     */
    private fun refreshStoreCredit(storeCredit: StoreCredit?) {
        if (storeCredit != null && storeCredit.creditIsApplied) {
            findViewById<ConstraintLayout>(R.id.store_credit_container).gone()
            adapter.setStoreCredit(storeCredit)
            checkoutSession?.applyStoreCredit = true
        } else if ((storeCredit?.totalEligible?.compareTo(BigDecimal.ZERO)
                        ?: 0) > 0) {
            findViewById<TextView>(R.id.store_credit_description).text =
                    formatAmount(resources, R.string.dialog_store_credit_desc_checkout, storeCredit!!.totalEligible, R.color.red)
            findViewById<ConstraintLayout>(R.id.store_credit_container).visible()
            adapter.clearStoreCredit()
        } else {
            findViewById<ConstraintLayout>(R.id.store_credit_container).gone()
            adapter.clearStoreCredit()
        }
    }

}
