/*
 * Builds the offer screen in code as a vertical LinearLayout from the arguments: HTML text blocks,
 * one button per option, a fixed not-now button, then the disclaimer and footer. Buttons call only
 * the listener given through setListener. label gives a declining option its own text or a default
 * one, and an accepting option a text plus its price in US format.
 */
package com.dalrania.android.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrania.android.R
import com.dalrania.model.entities.InsuranceOffer
import com.dalrania.model.entities.ProductOption
import java.text.NumberFormat
import java.util.Locale

/**
 * An offer of an add-on product (ticket insurance): its texts and one button per option, the declining option
 * included. A tap on an option hands it to the [Listener]; "not now" dismisses the offer.
 */
class ProductOptionFragment : Fragment() {

    interface Listener {
        fun onDismissed()

        fun onOptionSelected(option: ProductOption)
    }

    /**
     * Not kept in the arguments, so it is null after the fragment is recreated until setListener
     * is called again, and taps until then do nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws when the offer argument is missing, so the fragment must come from
        // newInstance.
        val offer = requireArguments().getSerializable(ARG_OFFER) as InsuranceOffer
        val eventName = requireArguments().getString(ARG_EVENT_NAME)
        val context = requireContext()
        val padding = resources.getDimensionPixelSize(R.dimen.credit_card_row_padding)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // Null and blank texts are skipped. The event name sits between the header and the
            // intro.
            listOfNotNull(offer.header, eventName, offer.intro, offer.body).filter { it.isNotBlank() }.forEach { text ->
                addView(TextView(context).apply { this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) })
            }
            // A null options list gives no option buttons, only not now.
            offer.options.orEmpty().forEach { option ->
                addView(Button(context).apply {
                    text = label(option)
                    setOnClickListener { listener?.onOptionSelected(option) }
                })
            }
            addView(Button(context).apply {
                text = getString(R.string.product_option_not_now)
                setOnClickListener { listener?.onDismissed() }
            })
            listOfNotNull(offer.disclaimer, offer.footer).filter { it.isNotBlank() }.forEach { text ->
                addView(TextView(context).apply { this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) })
            }
        }
    }

    private fun label(option: ProductOption): CharSequence {
        // The option's HTML is reduced to plain, trimmed text for the button label.
        val text = option.html?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString().trim() }
        // A declining option gets no price: its own text, or the default decline string when it
        // has no HTML.
        if (option.isDeclination()) return text ?: getString(R.string.product_option_decline)
        // A missing totalPrice gives an empty price; a totalPrice of 12.5 formats as $12.50.
        val price = option.totalPrice?.let { NumberFormat.getCurrencyInstance(Locale.US).format(it) }.orEmpty()
        // Without HTML, the product code (or an empty string) fills the text slot.
        return getString(R.string.product_option_accept, text ?: option.productCode.orEmpty(), price)
    }

    companion object {
        private const val ARG_OFFER = "offer"
        private const val ARG_EVENT_NAME = "event_name"

        fun newInstance(offer: InsuranceOffer, eventName: String?): ProductOptionFragment = ProductOptionFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_OFFER, offer)
                putString(ARG_EVENT_NAME, eventName)
            }
        }
    }
}
