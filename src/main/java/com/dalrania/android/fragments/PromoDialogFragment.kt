/*
 * Builds an AlertDialog around the dialog_promo layout from the Promo in the arguments. Each text
 * takes the modal content's value first and falls back to one derived from the promo. show hides
 * any TextView whose text ends up null or blank, but the headline always shows. The class is open:
 * a subclass can change defaultHeadline and get its arguments through withPromo, which sets the
 * same key that newInstance uses.
 */
package com.dalrania.android.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalrania.android.R
import com.dalrania.android.dao.room.entities.Promo

/**
 * The modal promo: the promo's modal content (headline, sub-headline, details, legal text) with its call to
 * action, which closes the dialog. Without modal content the promo's discount and code are shown.
 */
open class PromoDialogFragment : DialogFragment() {

    /**
     * Read from the arguments on each access; the cast throws if withPromo did not set it.
     */
    @Suppress("DEPRECATION")
    protected val promo: Promo
        get() = requireArguments().getSerializable(ARG_PROMO) as Promo

    /**
     * Headline used when there is no modal content or it has no headline.
     */
    @StringRes
    protected open val defaultHeadline: Int = R.string.promo_modal_headline

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = promo.modalContent
        val view = layoutInflater.inflate(R.layout.dialog_promo, null)
        view.findViewById<TextView>(R.id.promo_headline).text = content?.headline ?: getString(defaultHeadline)
        show(view, R.id.promo_sub_headline, content?.subHeadline ?: discountText())
        // Without modal details, the code line appears only when the promo has a utm code;
        // otherwise the view is hidden.
        show(view, R.id.promo_details, content?.details ?: promo.utmPromoCode?.let { getString(R.string.promo_modal_code, it) })
        show(view, R.id.promo_legal, content?.legalText)
        // A null button listener still dismisses the dialog when pressed, so the call to action
        // only closes it.
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(content?.ctaButton ?: getString(R.string.promo_modal_cta), null)
            .create()
    }

    private fun discountText(): String = if (promo.isPercentage) {
        // toInt drops any fraction of the amount before it is formatted.
        getString(R.string.promo_modal_percent_off, promo.amount.toInt())
    } else {
        getString(R.string.promo_modal_amount_off, promo.amount.toInt())
    }

    private fun show(view: View, id: Int, text: String?) {
        view.findViewById<TextView>(id).apply {
            this.text = text
            // Both null and blank text collapse the view with GONE, so it takes no space.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private const val ARG_PROMO = "promo"

        fun newInstance(promo: Promo): PromoDialogFragment = withPromo(PromoDialogFragment(), promo)

        /** Puts [promo] in [fragment]'s arguments. */
        fun <T : PromoDialogFragment> withPromo(fragment: T, promo: Promo): T = fragment.apply {
            arguments = Bundle().apply { putSerializable(ARG_PROMO, promo) }
        }
    }
}
