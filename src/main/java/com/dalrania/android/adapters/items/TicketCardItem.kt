/*
 * Builds one recycled order card in a Groupie list, showing the production, a delivery-specific
 * logo, title and message, and seat details for an order and its optional e-ticket. `bind` resets
 * the shared views and branches on the delivery type. Along the way it may start LiveData
 * observers for shared-ticket banners, the AXS barcode bitmap and the refresh countdown, all tied
 * to `lifecycleOwner`. `unbind` removes those observers. The AXS retry timer is disposed only when
 * the owning screen calls `release`. Section text is positioned after layout by a one-shot
 * listener that measures how many lines it wraps to.
 */
package com.dalrania.android.adapters.items

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dalrania.android.R
import com.dalrania.android.managers.AXSManagerObserver
import com.dalrania.android.screen.ticketviewer.BarcodeImage
import com.dalrania.android.managers.ShareManager
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.AxsBarcodeState
import com.dalrania.model.entities.BarCodeType
import com.dalrania.model.entities.CartItem
import com.dalrania.model.entities.DeliveryType
import com.dalrania.model.entities.Eticket
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.OrderTicket
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_card.*
import unnamed.FadeAnimator
import unnamed.gone
import unnamed.hasText
import unnamed.visible

/**
 * The list id is the e-ticket seat number when one exists, otherwise the order id. The item also
 * observes lifecycle so its timer and observers can be tied to the hosting screen.
 */
class TicketCardItem(
    private val order: Order,
    private val eticket: Eticket?,
    private val fileId: Long?,
    private val qrManager: BarcodeImage,
    private val dateUtils: DateUtils,
    private val lifecycleOwner: LifecycleOwner,
    private val shareManager: ShareManager,
    private val axsManagerObserver: AXSManagerObserver,
    private val listener: RefreshListener?,
    private val barcodeState: AxsBarcodeState
) : Item(eticket?.seatNumber?.toLong() ?: order.id), LifecycleObserver {

    /**
     * Starts as an already-disposed instance, so the first `dispose()` in `scheduleRetry` or
     * `disposeTimer` does nothing and needs no null check.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Assigned only in the AXS branch of `bind`, just before `bitmapObserver` is set.
     * `removeAxsObservers` reads it only when that observer is non-null, so it is never read
     * uninitialised.
     */
    private lateinit var liveBitmap: LiveData<Bitmap?>
    /**
     * Same rule as `liveBitmap`: it is touched only after `countdownObserver` has been set.
     */
    private lateinit var timeToCount: LiveData<Int>
    private var countdownObserver: Observer<Int>? = null
    private var bitmapObserver: Observer<Bitmap?>? = null
    /**
     * Each pair records a shared-ticket stream and the observer attached to it, so `unbind` can
     * detach exactly what `observeBanner` added.
     */
    private val bannerObservers = mutableListOf<Pair<LiveData<Pair<Long, Int>?>, Observer<Pair<Long, Int>?>>>()

    /**
     * Hides the view when the order has no expected ship date. Otherwise it fills the given string
     * resource with the date formatted as M/d/yy.
     */
    private fun setShipDateText(view: TextView, @StringRes bodyText: Int = R.string.order_cart_body_digital_ticket_shipping) {
        order.expectedShipDate?.let {
            view.visible()
            view.text = view.resources?.getString(bodyText, dateUtils.print("M/d/yy", it))
        } ?: view.gone()
    }

    override fun getLayout() = R.layout.view_card

    /**
     * Views are recycled, so each delivery branch must set visibility, text and alpha itself.
     * Nothing is reset when the order has no delivery or no delivery type.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.apply {

            val resources = itemView.resources
            val cartItem = order.cartItem
            val ticket = order.ticket
            // A missing order status counts as not ready, which dims the content and shows
            // shipping text instead of ready text.
            val downloadReady = order.orderStatus?.isDownloadReady ?: false
            barcode_refresh_text.setText(R.string.view_ticket_refresh_barcode)
            ticket?.production?.apply {
                production_name.text = name
                venue?.let {
                    production_venue.text = resources.getString(
                        R.string.production_venue,
                        it.name,
                        it.city,
                        it.regionCode
                    )
                }
                // Prints the production date and time with the "MMMM d, yyyy" and "h:mmaa"
                // patterns via the shared `dateUtils`.
                production_date.text = getDateTimeStr(dateUtils, "MMMM d, yyyy", "h:mmaa")
            }
            order.delivery?.let { delivery ->
                delivery.deliveryType?.let { type ->
                    order_title.visible()
                    order_info.visible()
                    // Baseline state for every delivery type: barcode text and shipping fields
                    // hidden, title and info shown. Individual branches then reveal or hide what
                    // they need.
                    barcode_text.gone()
                    shipping_title.gone()
                    shipping.gone()
                    ship_date.gone()
                    // Resets the barcode view to the non-QR layout, so a card recycled from a QR
                    // ticket does not keep its square sizing.
                    applyBarcodeConstraints(this, resources, false)
                    when (type) {
                        DeliveryType.MOBILE -> {
                            logo.setImageResource(R.drawable.ic_barcodes)
                            if (downloadReady) {
                                order_title.setText(R.string.order_cart_title_mobile_tickets_ready)
                                order_info.setText(R.string.order_cart_body_mobile_tickets_ready)
                                // The sharing banner is only tracked for single-ticket cart items,
                                // and always as page 1 of this item's `fileId`.
                                cartItem?.takeIf { it.quantity == 1 }?.let {
                                    fileId?.let {
                                        observeBanner(it, 1, this)
                                    }
                                }
                            } else {
                                order_title.setText(R.string.order_cart_title_mobile_tickets_shipped)
                                setShipDateText(order_info)
                            }
                            setContentAlpha(this, downloadReady)
                        }
                        DeliveryType.EMAIL -> {
                            // A scannable barcode is drawn straight into the logo view. Otherwise
                            // the icon reflects whether the order allows mobile scanning.
                            if (hasScannableBarcode()) {
                                eticket?.apply {
                                    // The bitmap is requested at 600 by 600 pixels. The layout
                                    // then sizes it as square for QR, or as a fixed-height strip
                                    // for PDF417.
                                    logo.setImageBitmap(qrManager.of(this, 600, 600))
                                    applyBarcodeConstraints(
                                        viewHolder,
                                        resources,
                                        barCodeType == BarCodeType.QR
                                    )
                                    // These locals shadow the constructor's `fileId` and read the
                                    // e-ticket's own file and page. The banner is observed only
                                    // when both are present.
                                    val fileId = this.fileId
                                    val pageNumber = this.pageNumber
                                    if (fileId != null && pageNumber != null) {
                                        observeBanner(fileId, pageNumber, viewHolder)
                                    }
                                }
                            } else if (order.isMobileScanEnabled()) {
                                logo.setImageResource(R.drawable.ic_mobile)
                            } else {
                                logo.setImageResource(R.drawable.ic_pdf)
                            }
                            if (downloadReady) {
                                // When the ticket is ready and the barcode is both scannable and
                                // mobile-enabled, the raw barcode string replaces the title and
                                // info text.
                                if (eticket?.barCode != null && barcodeTypes.contains(eticket.barCodeType) && order.isMobileScanEnabled()) {
                                    order_title.gone()
                                    order_info.gone()
                                    barcode_text.text = eticket.barCode
                                    barcode_text.visible()
                                } else if (order.isMobileScanEnabled()) {
                                    order_title.setText(R.string.order_cart_title_pdf_and_mobile_tickets_ready)
                                    order_info.setText(R.string.order_cart_body_pdf_and_mobile_tickets_ready)
                                    cartItem?.takeIf { it.quantity == 1 }?.let {
                                        fileId?.let {
                                            observeBanner(it, 1, this)
                                        }
                                    }
                                } else {
                                    order_title.setText(R.string.order_cart_title_eticket_ready)
                                    order_info.setText(R.string.order_cart_body_eticket_ready)
                                }
                            } else {
                                if (order.isMobileScanEnabled()) {
                                    order_title.setText(R.string.order_cart_title_mobile_tickets_shipped)
                                } else {
                                    order_title.setText(R.string.order_cart_title_eticket_shipped)
                                }
                                setShipDateText(order_info)
                            }

                            setContentAlpha(this, downloadReady)
                        }
                        DeliveryType.SPECIAL_DELIVERY -> {
                            logo.setImageResource(R.drawable.ic_emoji_cool)
                            order_title.setText(R.string.order_cart_title_special_delivery)
                            order_info.setText(R.string.order_cart_body_special_delivery)
                            setContentAlpha(this)
                        }
                        DeliveryType.ELECTRONIC_TRANSFER -> {
                            logo.setImageResource(R.drawable.ic_etransfer)
                            order_title.setText(R.string.order_cart_title_etransfer)
                            order_info.setText(R.string.order_cart_body_etransfer)
                            setContentAlpha(this@apply)
                        }
                        DeliveryType.FLASH_SEATS, DeliveryType.VIVID_SEATS_MOBILE_APP -> {
                            // AXS-enabled productions get a live, refreshable barcode when one is
                            // available. Other productions fall back to the electronic-transfer
                            // wording.
                            if (order.production?.axsEnabled!!) {
                                if (order.isAxsBarcodeAvailable) {
                                    axs_barcode_refresh.visible()
                                    // Detaches observers from any earlier bind before new ones are
                                    // attached, so rebinding does not stack duplicate observers on
                                    // the same owner.
                                    removeAxsObservers()
                                    timeToCount = axsManagerObserver.getCounterData()
                                    // The countdown LiveData from the AXS manager drives the
                                    // refresh text through `RefreshCountdownObserver`.
                                    countdownObserver = RefreshCountdownObserver(this@TicketCardItem, viewHolder, resources, downloadReady, cartItem).also { timeToCount.observe(lifecycleOwner, it) }
                                    axs_barcode_refresh.findViewById<ImageView>(R.id.refresh_icon).setOnClickListener { listener?.onRefresh() }
                                    liveBitmap = axsManagerObserver.observe(lifecycleOwner, order.ticket?.axsOrder!!.memberId, order.ticket?.axsOrder!!.mobileId)
                                    // Every emitted bitmap, including null, is set on the barcode
                                    // view. The logo and text are hidden so the barcode takes
                                    // their place.
                                    bitmapObserver = Observer<Bitmap?> { bitmap ->
                                        barcode.apply {
                                            setImageBitmap(bitmap)
                                            visible()
                                        }
                                        logo.gone()
                                        order_title.gone()
                                        order_info.gone()
                                    }.also { liveBitmap.observe(lifecycleOwner, it) }
                                    setContentAlpha(this)
                                    // In the error state the error views reappear after a delay,
                                    // via `scheduleRetry`. Otherwise they are faded out at once.
                                    if (barcodeState == AxsBarcodeState.ERROR) {
                                        scheduleRetry(this)
                                    } else {
                                        hideErrorViews(this)
                                    }
                                } else {
                                    logo.setImageResource(R.drawable.ic_barcodes)
                                    order_title.setText(R.string.order_cart_title_mobile_tickets_shipped)
                                    // Without an AXS barcode yet, the card shows the long-delay
                                    // message and is dimmed as not ready.
                                    order_info.setText(R.string.order_cart_body_mobile_tickets_ready_domestic_long_delay)
                                    logo.visible()
                                    barcode.gone()
                                    setContentAlpha(this, false)
                                }
                            } else {
                                logo.setImageResource(R.drawable.ic_etransfer)
                                order_title.setText(R.string.order_cart_title_etransfer)
                                order_info.setText(R.string.order_cart_body_etransfer)
                                setContentAlpha(this)
                            }
                        }
                        DeliveryType.SHIPPING -> {
                            logo.setImageResource(R.drawable.ic_portrait)
                            order_title.gone()
                            order_info.gone()
                            order.shippingAddress?.let { address ->
                                shipping_title.visible()
                                shipping.visible()
                                val fullAddress =
                                    address.address1 + (if (address.address2.hasText()) ", ${address.address2}" else "")
                                shipping.text = resources.getString(
                                    R.string.order_cart_body_set_at_venue,
                                    fullAddress,
                                    address.city,
                                    address.state,
                                    address.zip
                                )
                                // The expected delivery date is only shown while tickets are not
                                // yet download-ready.
                                if (!downloadReady) {
                                    setShipDateText(ship_date, R.string.order_cart_title_items_shipped_expected_delivery_date)
                                } else {
                                    ship_date.gone()
                                }
                            }
                            setContentAlpha(this)
                        }
                        else -> {
                        }
                    }
                }
            }

            bindTicketDetails(this, ticket, cartItem)
        }
    }

    /**
     * True only for mobile tickets whose e-ticket has a barcode string of type PDF417 or QR.
     */
    private fun hasScannableBarcode(): Boolean {
        return order.isMobileTicket && eticket?.barCode != null && barcodeTypes.contains(eticket.barCodeType)
    }

    /**
     * Fills the section, row and seat-or-quantity fields. The values written later in the method
     * override the AXS values written first.
     */
    private fun bindTicketDetails(viewHolder: GroupieViewHolder, ticket: OrderTicket?, item: CartItem?) {
        var section: String? = ticket?.section
        var row: String? = ticket?.row
        var otherText: Int? = null
        // AXS orders show the ticket quantity
        if (order.production?.axsEnabled == true) {
            row?.let {
                viewHolder.apply { this.row.text = it }
            }
            viewHolder.other_title.setText(R.string.order_title_tickets_title)
            ticket?.quantity?.let {
                // The ticket quantity is converted to Int before printing, so it shows as a whole
                // number. When a cart item exists, its quantity later replaces this text.
                viewHolder.other.text = it.toInt().toString()
            }
        }

        // For scannable barcodes
        if (hasScannableBarcode()) {
            // E-ticket section and row take precedence for scannable barcodes, falling back to the
            // order ticket's values field by field.
            section = eticket?.section ?: ticket?.section
            row = eticket?.row ?: ticket?.row
            otherText = eticket?.seatNumber
        }

        row?.let {
            viewHolder.apply {
                this.row.text = it
            }
        }
        // A seat number switches the last column to a seat label. Without one it shows the cart
        // item quantity under the tickets label.
        otherText?.let {
            // Show seat number
            viewHolder.apply {
                other_title.setText(R.string.order_title_seat_title)
                other.text = it.toString()
            }
        } ?: run {
            // Otherwise show quantity
            viewHolder.apply {
                other_title.setText(R.string.order_title_tickets_title)
                item?.let {
                    other.text = it.quantity.toString()
                }
            }
        }

        section?.let {
            viewHolder.apply {
                this.section.text = it
                // Placement of the section depends on its wrapped line count, which is known only
                // after layout, so a listener decides it then.
                this.section.addOnLayoutChangeListener(SectionLayoutListener(it, this@TicketCardItem, this))
            }
        }
    }

    /**
     * Hides the banner first, so a recycled card never shows a stale banner before the
     * shared-ticket stream emits. The pair is recorded so `unbind` can remove it.
     */
    private fun observeBanner(fileId: Long, pageNumber: Int, viewHolder: GroupieViewHolder) {
        val observer = BannerVisibilityObserver(fileId, pageNumber, viewHolder)
        viewHolder.banner_text.gone()
        val sharedTicket = shareManager.observeSharedTicket(fileId, pageNumber)
        sharedTicket.observe(lifecycleOwner, observer)
        bannerObservers += sharedTicket to observer
    }

    // Runs hideErrorViews now and showErrorViews after a 10 second timer
    private fun scheduleRetry(viewHolder: GroupieViewHolder) {
        hideErrorViews(viewHolder)
        disposable.dispose()
        disposable = Completable.timer(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showErrorViews(viewHolder) }
    }

    private fun hideErrorViews(viewHolder: GroupieViewHolder) {
        viewHolder.apply {
            FadeAnimator.fadeOut(error_icon, 300)
            FadeAnimator.fadeOut(error_description_text, 300)
            FadeAnimator.fadeOut(refresh_error, 300)
            FadeAnimator.fadeIn(barcode_refresh_text, 300)
        }
    }

    /**
     * Reads the current constraints, changes only the barcode view, then applies them back. The
     * non-QR branch clears the dimension ratio and uses a fixed height from `pdf_417_height`.
     */
    private fun applyBarcodeConstraints(holder: GroupieViewHolder, resources: Resources, isQr: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(holder.constraint_layout)
        if (isQr) {
            // QR codes are constrained to half the layout width with a 1:1 ratio, and both
            // dimensions are set to 0 so the constraints decide the size.
            constraintSet.constrainPercentWidth(R.id.barcode, 0.5f)
            constraintSet.setDimensionRatio(R.id.barcode, "1:1")
            constraintSet.constrainWidth(R.id.barcode, 0)
            constraintSet.constrainHeight(R.id.barcode, 0)
            constraintSet.constrainDefaultWidth(R.id.barcode, 0)
        } else {
            val height = resources.getDimensionPixelSize(R.dimen.pdf_417_height)
            constraintSet.setDimensionRatio(R.id.barcode, "")
            constraintSet.constrainHeight(R.id.barcode, height)
            // In ConstraintSet a default width of 1 is MATCH_CONSTRAINT_WRAP.
            constraintSet.constrainDefaultWidth(R.id.barcode, 1)
        }
        constraintSet.applyTo(holder.constraint_layout)
    }

    /**
     * Active ticket card item screens needs to manage releasing resources (disabling/clearing timers)
     * when the screen closes.
     */
    fun release() {
        disposeTimer()
    }

    /**
     * Only observers are removed here. The retry timer keeps running until `release` is called.
     */
    override fun unbind(viewHolder: GroupieViewHolder) {
        removeAxsObservers()
        bannerObservers.forEach { (sharedTicket, observer) -> sharedTicket.removeObserver(observer) }
        bannerObservers.clear()
        super.unbind(viewHolder)
    }

    private fun removeAxsObservers() {
        // Observers are non-null only after their LiveData fields were assigned, which makes these
        // `lateinit` reads valid.
        countdownObserver?.let { timeToCount.removeObserver(it) }
        bitmapObserver?.let { liveBitmap.removeObserver(it) }
        countdownObserver = null
        bitmapObserver = null
    }

    private fun disposeTimer() {
        disposable.dispose()
    }

    interface RefreshListener {
        fun onRefresh()
    }

    private class RefreshCountdownObserver(item: TicketCardItem, private val viewHolder: GroupieViewHolder, private val resources: Resources, downloadReady: Boolean, cartItem: CartItem?) : Observer<Int> {
        /**
         * The resource string is a format that takes the remaining count and is parsed as legacy
         * HTML. The result goes into the refresh text view inside the AXS refresh container.
         */
        override fun onChanged(timeToCount: Int) {
            val countdown = resources.getString(R.string.view_ticket_refresh_countdown)
            val fullCountdown = String.format(countdown, timeToCount)
            viewHolder.axs_barcode_refresh.findViewById<TextView>(R.id.barcode_refresh_text).text = HtmlCompat.fromHtml(fullCountdown, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Moves both guidelines together, so the section column and the divider shift as one: 0 pins
     * them to the start, 0.5 centres them.
     */
    private fun applyHorizontalBias(layout: ConstraintLayout, bias: Float) {
        val set = ConstraintSet().apply {
            clone(layout)
            setHorizontalBias(R.id.section_left_guideline, bias)
            setHorizontalBias(R.id.divider_guideline, bias)
        }
        set.applyTo(layout)
    }

    class SectionLayoutListener(private val section: String, private val item: TicketCardItem, private val viewHolder: GroupieViewHolder) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed on the first callback, so each bind's listener runs once and does not loop
            // on the layout changes it causes.
            view.removeOnLayoutChangeListener(this)
            viewHolder.apply {
                // A section that wraps past one line is moved to the full-width top row, and the
                // divider and centred column are hidden. A single-line section stays in the
                // centred column.
                if (viewHolder.section.lineCount > 1) {
                    section_top.text = this@SectionLayoutListener.section
                    section_top_container.visible()
                    section_container.gone()
                    divider_1.gone()
                    this@SectionLayoutListener.item.applyHorizontalBias(constraint_layout, 0f)
                } else {
                    section_top_container.gone()
                    section_container.visible()
                    divider_1.visible()
                    this@SectionLayoutListener.item.applyHorizontalBias(constraint_layout, 0.5f)
                }

                // The constraint change happens inside a layout callback, so the new layout pass
                // is posted rather than requested immediately.
                constraint_layout.post { constraint_layout.requestLayout() }
            }
        }
    }

    private class BannerVisibilityObserver(private val fileId: Long, private val pageNumber: Int, private val viewHolder: GroupieViewHolder) : Observer<Pair<Long, Int>?> {
        override fun onChanged(it: Pair<Long, Int>?) {
            // The banner shows only when the shared ticket matches both this file id and this page
            // number. A null emission or any other ticket hides it.
            if (it != null && it.first == fileId && it.second == pageNumber) {
                viewHolder.apply {
                    banner_text.visible()
                }
            } else {
                viewHolder.apply {
                    banner_text.gone()
                }
            }
        }
    }

    /**
     * The mirror image of `hideErrorViews`: the error icon, description and refresh button fade in
     * over 300 ms while the countdown text fades out.
     */
    private fun showErrorViews(viewHolder: GroupieViewHolder) {
        viewHolder.apply {
            FadeAnimator.fadeIn(error_icon, 300)
            FadeAnimator.fadeIn(error_description_text, 300)
            FadeAnimator.fadeIn(refresh_error, 300)
            FadeAnimator.fadeOut(barcode_refresh_text, 300)
        }
    }

    /**
     * Ready or non-ticket content is fully opaque. Not-ready content is drawn at 0.39 alpha with a
     * tinted gray top banner instead of blue.
     */
    private fun setContentAlpha(viewHolder: GroupieViewHolder, visible: Boolean = true) {
        viewHolder.apply {
            val alpha = if (visible) 1f else 0.39f
            production_name.alpha = alpha
            production_venue.alpha = alpha
            production_date.alpha = alpha
            logo.alpha = alpha
            section_title.alpha = alpha
            section.alpha = alpha
            section_top_title.alpha = alpha
            section_top.alpha = alpha
            row_title.alpha = alpha
            row.alpha = alpha
            other_title.alpha = alpha
            other.alpha = alpha
            val bannerColor = if (visible) R.color.blue else R.color.tinted_gray
            top_banner.setBackgroundColor(itemView.resources.getColor(bannerColor))
        }
    }

    companion object {
        /**
         * The only barcode types treated as scannable, both for drawing the barcode and for
         * showing its text.
         */
        private val barcodeTypes = listOf(BarCodeType.PDF417, BarCodeType.QR)
    }
}
