/*
 * Fills one page with TextView rows built in code. The rows are fed by LiveData observed on the
 * host activity's ListingPresenter for as long as the view lives. The page argument picks which
 * status line and which list are observed, and every change to the list clears all rows and
 * rebuilds them. Row taps and long presses go back to the host activity. pageActive is only set
 * from outside and read back through isPageActive.
 */
package com.dalrania.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrania.android.R
import com.dalrania.android.utils.StringUtils
import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.Sale
import unnamed.ListingContainerView
import unnamed.ListingPresenter

/**
 * One page of the listing manager: the seller's listings (page 0) or sales (page 1) as the container's presenter
 * has them. A listing opens its details on a tap and offers its removal on a long press; a sale opens its details.
 */
class ListingPageFragment : Fragment() {

    /**
     * Written only by setPageActive and read only by isPageActive; nothing else in this fragment
     * uses it.
     */
    private var pageActive = false

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was not
     * built through newInstance.
     */
    private val page: Int get() = requireArguments().getInt(ARG_PAGE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the activity is not a ListingContainerView, or its presenter is not a
        // ListingPresenter, the page stays as inflated, with no observers.
        val host = activity as? ListingContainerView ?: return
        val presenter = host.presenter as? ListingPresenter ?: return
        val status = view.findViewById<TextView>(R.id.page_status)
        val content = view.findViewById<LinearLayout>(R.id.page_content)
        // Any page number other than LISTINGS is treated as the sales page.
        if (page == LISTINGS) {
            // Observing with viewLifecycleOwner removes the observers when the view is destroyed,
            // so a recreated view does not add a second set.
            presenter.counts.observe(viewLifecycleOwner) { counts ->
                status.text = resources.getQuantityString(R.plurals.listings_count, counts.activeListingsCount, counts.activeListingsCount)
            }
            presenter.listings.observe(viewLifecycleOwner) { listings -> showListings(host, content, listings) }
        } else {
            presenter.counts.observe(viewLifecycleOwner) { counts ->
                status.text = getString(R.string.sales_count, counts.unconfirmedSalesCount, counts.pendingShipmentSalesCount)
            }
            presenter.sales.observe(viewLifecycleOwner) { sales -> showSales(host, content, sales) }
        }
    }

    /** Marks this page as the one the seller looks at. */
    fun setPageActive(active: Boolean) {
        pageActive = active
    }

    fun isPageActive(): Boolean = pageActive

    private fun showListings(host: ListingContainerView, content: LinearLayout, listings: List<FanListing>) {
        content.removeAllViews()
        // On an empty list only the message row is added, because the loop below then does
        // nothing.
        if (listings.isEmpty()) content.addView(row(getString(R.string.listings_empty)))
        listings.forEach { listing ->
            val price = StringUtils.getCurrencyFormattedString(listing.askingPrice)
            // Nulls drop out of the line. Production X, section A, no row, 2 active at price text
            // P and status S give "X · Sec A · 2 × P · S". With neither section nor row, the blank
            // join becomes null and that part is skipped.
            val text = listOfNotNull(
                listing.production?.name,
                listOfNotNull(listing.section?.let { "Sec $it" }, listing.row?.let { "Row $it" }).joinToString(" ").ifBlank { null },
                "${listing.activeQuantity} × $price",
                listing.getStatus().status
            ).joinToString(" · ")
            content.addView(row(text).apply {
                // The tag holds the listing id, so each row can be matched to its listing.
                tag = listing.id
                setOnClickListener { host.openListingDetails(listing) }
                setOnLongClickListener {
                    host.confirmDeleteListing(listing)
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            })
        }
    }

    private fun showSales(host: ListingContainerView, content: LinearLayout, sales: List<Sale>) {
        content.removeAllViews()
        if (sales.isEmpty()) content.addView(row(getString(R.string.sales_empty)))
        // Built like a listing row: event and ticket details, quantity × price, then the status
        // title, each dropped when null.
        sales.forEach { sale ->
            val text = listOfNotNull(
                sale.eventDetails,
                sale.ticketDetails,
                "${sale.quantitySold} × ${StringUtils.getCurrencyFormattedString(sale.salePrice)}",
                sale.status?.title
            ).joinToString(" · ")
            content.addView(row(text).apply {
                tag = sale.id
                setOnClickListener { host.openSaleDetails(sale) }
            })
        }
    }

    private fun row(text: String) = TextView(requireContext()).apply {
        this.text = text
        // Converts 12 dp to pixels. At density 2.0 this is 24 px, and toInt drops any fraction.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
    }

    companion object {
        /**
         * Page numbers passed to newInstance.
         */
        const val LISTINGS = 0
        const val SALES = 1
        private const val ARG_PAGE = "listing_page"

        fun newInstance(page: Int) = ListingPageFragment().apply {
            arguments = Bundle().apply { putInt(ARG_PAGE, page) }
        }
    }
}
