/*
 * Shows a three-item multi-choice dialog, seeded from the filter in the arguments or from a fresh
 * one. The checked array is both the dialog's starting state and the live state its listener
 * updates, and apply reads it back. Items 0 and 1 become a SalesType and item 2 the show-completed
 * flag. Reset clears the filter instead; both paths save the filter and post a RefreshSaleEvent.
 */
package com.dalrania.android.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dalrania.android.R
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.common.utils.BusProvider
import com.dalrania.model.entities.RefreshSaleEvent
import com.dalrania.model.entities.SalesType
import com.dalrania.model.entities.filters.SalesFilterObject

/**
 * Picks which of the seller's sales show: unconfirmed, awaiting shipment (neither or both: all open sales) and
 * completed ones; applying it saves the filter and refreshes the sales.
 */
class SalesFilterFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val filter = requireArguments().getSerializable(ARG_FILTER) as? SalesFilterObject ?: SalesFilterObject()
        // Indices must line up with the items of R.array.sales_filter_types; any other salesType
        // leaves both first boxes unchecked.
        val checked = booleanArrayOf(
            filter.salesType == SalesType.UNCONFIRMED,
            filter.salesType == SalesType.UNSHIPPED,
            filter.shouldShowCompleted()
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sales_filter_title)
            .setMultiChoiceItems(R.array.sales_filter_types, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.filter_apply) { _, _ ->
                filter.salesType = SalesType.getType(checked[0], checked[1])
                filter.setShowCompleted(checked[2])
                apply(filter)
            }
            .setNeutralButton(R.string.filter_reset) { _, _ ->
                filter.resetFilterObject()
                apply(filter)
            }
            .create()
    }

    private fun apply(filter: SalesFilterObject) {
        // Saved before the event is posted, so a handler that reads the stored filter sees the new
        // one.
        PreferencesManager.getInstance().salesFilter = filter
        BusProvider.uiBusInstance.post(RefreshSaleEvent())
    }

    companion object {
        private const val ARG_FILTER = "sales_filter"

        /**
         * Lets Java callers call newInstance on the class directly.
         */
        @JvmStatic
        fun newInstance(filter: SalesFilterObject) = SalesFilterFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_FILTER, filter) }
        }
    }
}
