/*
 * Shows an order's tickets in a tabbed ViewPager and ties screen brightness and screenshot
 * blocking to which page is visible. setupViews builds the pager from the order id in the launch
 * intent and registers the activity as its page listener. Each page change notifies the page, if
 * it implements TicketPage, and then refreshNavigation. That method brightens the screen on page 0
 * and restores brightness elsewhere, but only while isActive is true. isActive changes only
 * through setPageVisible, so the brightness logic stays idle until it is called with true.
 */
package com.dalrania.android.screen.ticketviewer

import android.os.Bundle
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import javax.inject.Inject
import javax.inject.Named
import kotlinx.android.synthetic.main.activity_ticket_viewer.*
import unnamed.BasePresenter
import io.reactivex.disposables.CompositeDisposable as DisposableContainer
import io.reactivex.Scheduler
import unnamed.TicketArgs
import unnamed.TicketPagerAdapter
import unnamed.gone
import unnamed.visible

class TicketViewerActivity : VsBaseActivity(), TicketViewerView, ViewPager.OnPageChangeListener {

    @Inject
    @field:Named("ui")
    lateinit var uiScheduler: Scheduler

    private lateinit var pagerAdapter: TicketPagerAdapter
    /**
     * Starts false, so nothing touches brightness until setPageVisible(true); the setter is
     * private so setPageVisible is the only writer.
     */
    var isActive = false
        private set
    private var order: Order? = null
    override val pageName: PageName? = null

    private val disposables = DisposableContainer()

    /**
     * Does nothing while inactive, so calls from onPageSelected are ignored until the page is
     * visible; because isActive is already true inside the block, keepScreenBright reduces to
     * whether the pager shows page 0.
     */
    private fun refreshNavigation(position: Int) {
        if (isActive) {
            keepScreenBright = (getCurrentPage() == 0) && isActive
            if (position == 0) {
                brightenScreen()
            } else {
                restoreBrightness()
            }
        }
    }

    override fun setOrder(order: Order?) {
        this.order = order
    }

    override fun updateTicketCounter(current: Int, total: Int) {
        // The string resource is formatted with current then total, so current 2 and total 5 fill
        // its two placeholders in that order; the counter is made visible each time, undoing
        // hideTicketCounter.
        ticket_counter.text = resources.getString(R.string.ticket_counter, current, total)
        ticket_counter.visible()
    }

    override fun showSecondPage() {
        // Changing the pager's item makes ViewPager call onPageSelected, which runs
        // refreshNavigation(1) and so restores brightness while the page is active.
        ticket_viewer_pager.currentItem = 1
    }

    override fun setPageVisible(visible: Boolean) {
        isActive = visible
        // Hiding the page while bright resets the flag and restores brightness here, because the
        // refreshNavigation call below returns early once isActive is false.
        if (!visible && keepScreenBright) {
            keepScreenBright = false
            restoreBrightness()
        }
        refreshNavigation(getCurrentPage())
    }

    override fun onPageSelected(position: Int) {
        // Asks the adapter for the item at this position; only items that implement TicketPage are
        // told they are shown.
        val pageView = pagerAdapter.instantiateItem(ticket_viewer_pager, position)
        if (pageView is TicketPage) {
            pageView.onPageShown()
        }
        refreshNavigation(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun getOrder() = order

    override val presenter: BasePresenter? = null
    override fun getCurrentPage(): Int = ticket_viewer_pager.currentItem
    override fun hideTicketCounter() { ticket_counter.gone() }
    override val contextData: ContextData? = null
    override val screenName: String? = null

    /**
     * The intent is parsed on the first getArgs call, which happens in setupViews during onCreate,
     * and then reused.
     */
    private val argsLazy = lazy { TicketArgs.from(intent) }
    fun getArgs() = argsLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_viewer)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    protected fun setupViews() {
        toolbar_ticket_viewer.title = resources.getString(R.string.ticket_title)
        setSupportActionBar(toolbar_ticket_viewer)
        toolbar_ticket_viewer.setNavigationOnClickListener {
            onBackPressed()
        }
        val fm = supportFragmentManager
        val tabTitles = resources.getStringArray(R.array.ticket_viewer_tabs_titles)
        val orderId = getArgs().orderId
        // The adapter gets the tab titles and the order id from the launch arguments.
        pagerAdapter = TicketPagerAdapter(fm, tabTitles, orderId)
        ticket_viewer_pager.adapter = pagerAdapter

        // The adapter is attached to the pager before the tab strip is bound to it and before this
        // activity starts listening for page changes.
        ticket_viewer_tabs.setViewPager(ticket_viewer_pager)
        ticket_viewer_pager.addOnPageChangeListener(this)
    }

    override fun onPause() {
        if (isFinishing) {
            // No enter animation, only the exit animation when closing the Ticket Viewer
            overridePendingTransition(0, R.anim.fade_out_slide_to_top_right)
        }
        super.onPause()
    }

    override fun onStop() {
        // Cleared on stop and set again in onResume, so the secure window flag applies only while
        // the activity is in the foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onStop()
    }

    override fun onResume() {
        // Recomputed before super.onResume so it reflects the current page and visibility; it is
        // false whenever isActive is false.
        keepScreenBright = (getCurrentPage() == 0) && isActive
        super.onResume()
        // FLAG_SECURE stops the window content from appearing in screenshots or on insecure
        // displays while tickets are shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
