/*
 * Shows an order's e-ticket PDF as a horizontally snapping list of pages, with previous and next
 * controls and a page counter. Setup reads order data from the intent, builds and starts a
 * presenter, and creates the dialogs; the presenter reaches back through view callbacks such as
 * onPdfUriReceived, showErrorDialog and showAlert. A received Uri has its page count read on an IO
 * thread, and the adapter and controls are then updated on the main thread. The paging buttons,
 * the scroll listener and the load path all share currentIndex, displayPage and pageCount. Every
 * Rx subscription goes into one container that is disposed in onDestroy.
 */
package com.dalrania.android.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.dalrania.android.R
import com.dalrania.android.managers.DownloadManager
import com.dalrania.android.utils.AppType
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.StringUtils
import com.dalrania.android.utils.ViewUtils
import com.dalrania.common.utils.BusProvider
import com.dalrania.common.utils.VsPdfUtils
import com.dalrania.model.entities.DataOrigin
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.dalrania.model.response.ElectronicTicketResponse
import com.dalrania.model.rest.v2.WebRestClient

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_eticket_pdf.*

import org.joda.time.DateTime
import org.joda.time.Days

import unnamed.GetBarcodesUseCase as BarcodesUseCase
import unnamed.BasePresenter
import unnamed.CancelClickListener
import unnamed.CancelListener
import unnamed.ConfirmClickListener
import unnamed.DialogClickListener
import io.reactivex.disposables.CompositeDisposable as DisposableContainer
import unnamed.EticketPdfArgs
import unnamed.EticketPdfPresenter
import unnamed.EticketPdfView
import unnamed.GetOrderUseCase as OrderUseCase
import unnamed.PdfRecyclerAdapter
import unnamed.addTo
import unnamed.gone
import unnamed.invisible
import unnamed.isNotNullOrEmpty
import unnamed.visible

class PdfActivity : VsBaseActivity(), EticketPdfView {

    @Inject lateinit var getBarcodesUseCase: BarcodesUseCase
    @Inject lateinit var orderUseCase: OrderUseCase
    @Inject lateinit var downloadManager: DownloadManager
    @Inject lateinit var pdfUtils: VsPdfUtils

    private lateinit var alertDialog: AlertDialog
    private lateinit var errorDialog: AlertDialog
    private lateinit var mustPrintDialog: AlertDialog
    /**
     * Used only for analytics in contextData, under TICKET_COUNT.
     */
    private var ticketCount: Int? = null

    /**
     * currentIndex is zero-based and displayPage is one-based; each place that changes
     * currentIndex also recomputes displayPage, so index 2 is shown as page 3.
     */
    private var currentIndex = 0
    private var displayPage = currentIndex + 1
    /**
     * Stays 0 until loadPdfPages succeeds; while it is 0, goToPage ignores every index and
     * updatePageControls hides both arrows, since displayPage 1 is both <= 1 and >= 0.
     */
    private var pageCount = 0
    private var orderId: Long = 0
    private var productionId: Long? = null
    private var eventName: String? = null
    private var venueName: String? = null
    private var price: BigDecimal? = null

    /**
     * Set by showEticketNotSupported and read in dismissAlert, which then leaves the screen
     * instead of only closing the alert.
     */
    private var eticketNotSupported: Boolean = false

    private var pdfUri: Uri? = null
    /**
     * Baseline barcode response that the live-data observer compares each new emission against.
     */
    private var pdfResponse: Pair<DataOrigin, ElectronicTicketResponse>? = null
    private val disposables = DisposableContainer()
    private var productionDate: DateTime? = null
    private lateinit var pdfRecyclerAdapter: PdfRecyclerAdapter
    private lateinit var eticketPdfPresenter: EticketPdfPresenter

    private fun goToPage(index: Int) {
        // An index must be below both pageCount and the adapter's item count, or the call does
        // nothing and no state changes; callers guard against negative indexes themselves.
        if (pageCount > index && pdfRecyclerAdapter.itemCount > index) {
            currentIndex = index
            displayPage = currentIndex + 1
            pdf_recycler.smoothScrollToPosition(currentIndex)
            updatePageControls()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepScreenBright = true
        // This trace is stopped by finishLoading on success, or by showErrorDialog or the catch in
        // onPdfLoadFailed on failure.
        performanceManager.startTrace(PerformanceTrace.PDF)
        setContentView(R.layout.activity_eticket_pdf)
        // The overlay stays up until loadPdfPages succeeds or a failure path calls hideLoading.
        showLoading()
        toolbar_eticket_pdf.title = resources.getString(R.string.view_pdf)
        setSupportActionBar(toolbar_eticket_pdf)
        toolbar_eticket_pdf.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.error_prompt_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cancel_menu_action_refresh -> {
                // Shows the overlay and asks the presenter to refresh; the result comes back
                // through onPdfUriReceived.
                reloadPdf()
                return true
            }
            R.id.cancel_menu_action_cancel -> {
                onErrorDismissed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Disposed before super so that pending IO or network results are not delivered to views
        // after destruction.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while the activity is in the foreground.
        eticket_pdf_root.keepScreenOn = false
    }

    override fun onResume() {
        super.onResume()
        eticket_pdf_root.keepScreenOn = true
    }

    fun setupViews() {
        // Without extras, the activity logs and finishes before any field, presenter or dialog is
        // set up.
        if (intent.extras == null) {
            logger.e("Arguments to PDFActivity are null.")
            finish()
            return
        }
        // Each intentData access parses the intent again through its getter.
        orderId = intentData.orderId
        venueName = intentData.venueName
        eventName = intentData.eventName
        productionId = intentData.productionId
        productionDate = intentData.productionDate
        price = intentData.price
        ticketCount = intentData.ticketCount
        val useCase = intentData.useCase

        eticketPdfPresenter = EticketPdfPresenter(this, BusProvider.uiBusInstance, context, pdfUtils,
                orderId, downloadManager, dialogManager, promoUtils, WebRestClient.getInstance(),
                dateUtils, orderUseCase, dataStoreProvider.mustPrintModalViewedStore, useCase,
                AppVersion(), logger)

        // The presenter is started here, before the dialogs and the recycler adapter below are
        // created.
        eticketPdfPresenter.start()

        alertDialog = AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.dialog_error_title))
                .setMessage(resources.getString(R.string.dialog_error_message))
                .setPositiveButton(resources.getString(R.string.alert_button_ok), ConfirmClickListener(this))
                .create()

        // Cancelable is false, so only the acknowledge button closes it; that button tells the
        // presenter the notice was confirmed.
        mustPrintDialog = AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.must_print_notice_title))
                .setMessage(resources.getString(R.string.must_print_notice_message))
                .setPositiveButton(resources.getString(R.string.acknowledge), object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        super.onClick(dialog, which)
                        eticketPdfPresenter.onMustPrintConfirmed()
                    }
                })
                .setCancelable(false)
                .create()

        // Both the OK button and a cancel go to listeners built with this activity as their
        // target.
        errorDialog = AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.error_encountered_title))
                .setMessage(resources.getString(R.string.error_encountered_message))
                .setNegativeButton(resources.getString(R.string.alert_button_ok), CancelClickListener(this))
                .setOnCancelListener(CancelListener(this))
                .create()

        // Listen for e-ticket changes
        getBarcodesUseCase.getBarcodesLiveData().observe(this, Observer { response ->
            // only continue if the order ID hasn't changed, and the new response is different from the old one
            if (pdfResponse?.second?.orderId == orderId && response?.second?.orderId == orderId
                    && response?.second != pdfResponse!!.second) {
                // On the first emission pdfResponse is null, so the check above fails and the
                // response is only stored. Responses for other orders are ignored. A changed
                // response for this order clears its page cache first and then notifies the
                // presenter.
                pdfUtils.clearPageCache(orderId)
                pdfResponse = response
                eticketPdfPresenter.onTicketsUpdated()
                val mgr = sessionManager
                mgr.trackEvent(resources.getString(R.string.analytics_category_cached_data), resources.getString(R.string.analytics_action_pdf_updated))
                Snackbar.make(findViewById(android.R.id.content), resources.getString(R.string.reloading_new_ticket), Snackbar.LENGTH_LONG).show()
            }
            // The first emission is kept as the baseline. It is replaced when an update for this
            // order arrives, so later emissions are compared against the latest response.
            if (pdfResponse == null) {
                pdfResponse = response
            }
        })

        pdf_container_left.setOnClickListener { showPreviousPage() }
        pdf_container_right.setOnClickListener { showNextPage() }
        button_email_tickets.setOnClickListener { onEmailButtonClicked() }

        // Shown only when the intent marks the order must-print and the store has no entry under
        // the order id as a string.
        if (intentData.isMustPrint && dataStoreProvider.mustPrintModalViewedStore.read(orderId.toString()) == null) {
            mustPrintDialog.show()
        }

        // Snapping settles on one page at a time, so the first completely visible item is the page
        // on screen.
        val pdfSnapHelper = PagerSnapHelper()
        pdfSnapHelper.attachToRecyclerView(pdf_recycler)

        pdfRecyclerAdapter = PdfRecyclerAdapter(logger)
        pdf_recycler.adapter = pdfRecyclerAdapter
        pdf_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast requires a LinearLayoutManager; mid-scroll, when no item is fully
                // visible, the position is -1 and is ignored.
                val itemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // Only a real page change updates the index and controls, so repeated scroll
                // callbacks on the same page do nothing.
                if (itemPosition >= 0 && itemPosition != currentIndex) {
                    currentIndex = itemPosition
                    displayPage = currentIndex + 1
                    updatePageControls()
                }
            }
        })
    }

    private fun onEmailButtonClicked() {
        showLoading()
        // The loading overlay is hidden in doFinally, so it clears on both success and error
        // before either snackbar shows.
        WebRestClient.getInstance().resendEticketEmail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe({
                    Snackbar.make(findViewById(android.R.id.content), resources.getString(R.string.eticket_email_sent), Snackbar.LENGTH_LONG).show()
                }, { error ->
                    logger.e(error, error.message)
                    Snackbar.make(findViewById(android.R.id.content), resources.getString(R.string.error_encountered_message), Snackbar.LENGTH_LONG).show()
                })
                .addTo(disposables)
    }

    /**
     * Called when the alert is dismissed.
     */
    override fun dismissAlert() {
        hideLoading()
        // When e-tickets are not supported, dismissing the alert also navigates back.
        if (eticketNotSupported) onBackPressed()
        alertDialog.dismiss()
    }

    override val pageName: PageName?
        get() = PageName.E_TICKET_PDF_VIEWER

    /**
     * Loads the most recent pdf response.
     */
    private fun reloadPdf() {
        showLoading()
        eticketPdfPresenter.refresh()
    }

    /**
     * Show previous page on button press
     */
    private fun showPreviousPage() {
        // Does nothing on the first page.
        if (currentIndex - 1 < 0) return
        goToPage(currentIndex - 1)
    }

    /**
     * Show next page on button press
     */
    private fun showNextPage() {
        // Does nothing on the last page, or when pageCount is still 0.
        if (currentIndex + 1 >= pageCount) return
        goToPage(currentIndex + 1)
    }

    override fun onPdfUriReceived(pdfUri: Uri) {
        // Results that arrive after finish() has been called are dropped.
        if (isFinishing) return
        this.pdfUri = pdfUri
        // An empty Uri string takes the failure path, with the overlay hidden and an error dialog
        // shown.
        if (pdfUri.toString().isNotNullOrEmpty()) {
            loadPdfPages(pdfUri)
        } else {
            hideLoading()
            onPdfLoadFailed(IllegalArgumentException("Empty Uri received"))
        }
    }

    private fun loadPdfPages(pdfUri: Uri) {
        val disposable = Single.fromCallable ({
            // The Uri's path is opened as a local file, and its pages are counted off the main
            // thread.
            val file = File(pdfUri.path)
            pdfUtils.getPdfPageCount(file)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pageCount = it
                    pdfRecyclerAdapter.setPageCount(pageCount)
                    pdfRecyclerAdapter.setPdfUri(pdfUri)
                    // Clamps the index into the new document. For example, index 4 with a 3-page
                    // file gives min(4, 2) = 2, shown as page 3 of 3; with 0 pages, max(-1, 0)
                    // keeps index 0.
                    currentIndex = minOf(currentIndex, maxOf(pageCount - 1, 0))
                    displayPage = currentIndex + 1
                    container_eticket_pdf.visible()
                    finishLoading()
                    // Shows the current page after a load. On the first load this is index 0. If
                    // the new document has fewer pages, the index was moved to its last page.
                    goToPage(currentIndex)
                    hideLoading()
                }, {
                    hideLoading()
                    onPdfLoadFailed(it)
                })

        disposable.addTo(disposables)
    }

    /**
     * Refreshes the arrows and counter, records the load time from the PDF trace, and sends a page
     * view.
     */
    private fun finishLoading() {
        updatePageControls()
        val trace = performanceManager.stopTrace(PerformanceTrace.PDF)
        sessionManager.trackLoadTime(pageName, trace)
        trackPdfView()
    }

    private fun updatePageControls() {
        // For example, with displayPage 1 and pageCount 3, the left arrow is hidden and made
        // unclickable while the right one is shown.
        if (displayPage <= 1) {
            pdf_container_left.invisible()
            pdf_container_left.isClickable = false
        } else {
            pdf_container_left.isClickable = true
            pdf_container_left.visible()
        }
        if (displayPage >= pageCount) {
            pdf_container_right.invisible()
            pdf_container_right.isClickable = false
        } else {
            pdf_container_right.isClickable = true
            pdf_container_right.visible()
        }
        // The counter text is built from the pdf_page string with the one-based page and the
        // total.
        pdf_text.text = resources.getString(R.string.pdf_page, displayPage, pageCount)
    }

    private fun trackPdfView() {
        // The page view is reported on the computation scheduler, so analytics work stays off the
        // main thread.
        val disposable = Completable.fromAction {
            sessionManager.trackPageView(this@PdfActivity, eticketPdfPresenter, PageName.PDF_VIEWER)
        }.subscribeOn(Schedulers.computation())
                .subscribe()

        disposable.addTo(disposables)
    }

    private fun onPdfLoadFailed(throwable: Throwable) {
        logger.e(throwable, throwable.message)
        try {
            showErrorDialog(resources.getString(R.string.pdf_load_error))
        } catch (e: IllegalStateException) {
            logger.e(e, e.message)
            val trace = performanceManager.stopTrace(PerformanceTrace.PDF)
            sessionManager.trackLoadTime(pageName, trace)
        }
        // A page view is tracked on the failure path as well as on the success path.
        trackPdfView()
    }

    override fun hidePdfContainer() {
        container_eticket_pdf.gone()
    }

    override val presenter: BasePresenter
        get() = eticketPdfPresenter

    override fun showEticketNotSupported() {
        eticketNotSupported = true
        card_view_eticket_not_supported.visible()
    }

    override fun showErrorDialog(message: String?) {
        // A blank or null message falls back to the generic error text; otherwise links such as
        // phone numbers are made clickable.
        if (StringUtils.isNotBlank(message)) {
            val spannable = SpannableString(message)
            //preserve automatic handling of links like phone numbers
            Linkify.addLinks(spannable, Linkify.ALL)
            errorDialog.setMessage(spannable)
        } else {
            errorDialog.setMessage(resources.getString(R.string.error_encountered_message))
        }
        // The dialog is not shown while finishing, but the trace is still stopped and the load
        // time recorded.
        if (!isFinishing) {
            errorDialog.show()
        }
        val trace = performanceManager.stopTrace(PerformanceTrace.PDF)
        sessionManager.trackLoadTime(pageName, trace)
    }

    override val contextData: ContextData get() {
        val data = sessionManager.createContextData(context, this, appVersion = AppVersion(), appType = AppType())
        // pageName always returns a fixed value, so the non-null assertion holds; each requested
        // event is filled from this activity's fields, and unlisted events are skipped.
        for (value in pageName!!.nonBaseEvents) {
            when (value) {
                AnalyticsTrackingEvent.TICKET_COUNT -> data.put(value, ticketCount)
                AnalyticsTrackingEvent.ORDER_NUMBER -> data.put(value, orderId)
                AnalyticsTrackingEvent.VENUE -> data.put(value, venueName)
                AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
                AnalyticsTrackingEvent.PRODUCTION_NAME,
                AnalyticsTrackingEvent.EVENT_NAME -> data.put(value, eventName)
                AnalyticsTrackingEvent.PRODUCTION_ID -> data.put(value, productionId)
                AnalyticsTrackingEvent.DAYS_TO_EVENT -> {
                    var daysToEvent: Int? = null
                    if (productionDate != null) {
                        // The day difference is absolute, so an event 3 days ahead and one 3 days
                        // past both give 3; a null production date gives null.
                        daysToEvent = Math.abs(Days.daysBetween(DateTime.now().toLocalDate(), productionDate!!.toLocalDate()).days)
                    }
                    data.put(value, daysToEvent)
                }
                AnalyticsTrackingEvent.PRICE -> data.put(value, price)
                else -> {/*do nothing*/ }
            }
        }
        return data
    }

    override val screenName: String
        get() = resources.getString(R.string.eticket_pdf_title)

    override fun onErrorDismissed() {
        hideLoading()
        // Navigates back first and then dismisses the error dialog.
        onBackPressed()
        errorDialog.dismiss()
    }

    override fun showLoading() {
        progress.visible()
        overlay.visible()
    }

    override fun hideLoading() {
        progress.gone()
        overlay.gone()
    }

    override fun showAlert(message: String) {
        if (StringUtils.isNotBlank(message)) {
            val spannable = SpannableString(message)
            //preserve automatic handling of links like phone numbers
            Linkify.addLinks(spannable, Linkify.ALL)
            alertDialog.setMessage(spannable)
        } else {
            alertDialog.setMessage(resources.getString(R.string.error_encountered_message))
        }
        alertDialog.show()
        // The message view is looked up after show(), because an AlertDialog creates its message
        // TextView only when it is shown.
        ViewUtils.linkify(ViewUtils.bindView(alertDialog, android.R.id.message) as TextView)
    }

    /**
     * Rebuilt from the intent on every access instead of being cached.
     */
    val intentData: EticketPdfArgs
        get() = EticketPdfArgs.fromIntent(intent)
}
