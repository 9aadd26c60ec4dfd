/*
 * Shows a single-choice dialog of listing types, seeded from the filter in the arguments or from a
 * fresh filter when there is none. The selection lives in a local var that the item and button
 * lambdas share. Apply writes the chosen type into the filter and reset clears the filter. Either
 * way, apply stores the filter in preferences and posts a RefreshListingEvent on the UI bus.
 */
package com.dalrania.android.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dalrania.android.R
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.common.utils.BusProvider
import com.dalrania.model.entities.ListingType
import com.dalrania.model.entities.RefreshListingEvent
import com.dalrania.model.entities.filters.ListingsFilterObject

/** Picks which of the seller's listings show (all, active, expired); applying it saves the filter and refreshes the listings. */
class ListingFilterFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val filter = requireArguments().getSerializable(ARG_FILTER) as? ListingsFilterObject ?: ListingsFilterObject()
        // A type missing from TYPES gives indexOf -1, which coerceAtLeast turns into 0, so the
        // first item (ALL) is preselected.
        var choice = TYPES.indexOf(filter.listingType).coerceAtLeast(0)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.listing_filter_title)
            .setSingleChoiceItems(R.array.listing_filter_types, choice) { _, which -> choice = which }
            .setPositiveButton(R.string.filter_apply) { _, _ ->
                filter.listingType = TYPES[choice]
                // choice indexes TYPES, so the string array and TYPES must have the same length
                // and order.
                apply(filter)
            }
            .setNeutralButton(R.string.filter_reset) { _, _ ->
                filter.resetFilterObject()
                apply(filter)
            }
            .create()
    }

    private fun apply(filter: ListingsFilterObject) {
        // The filter is saved before the event is posted, so a handler that reads the stored
        // filter sees the new one.
        PreferencesManager.getInstance().listingFilter = filter
        BusProvider.uiBusInstance.post(RefreshListingEvent())
    }

    companion object {
        private const val ARG_FILTER = "listing_filter"
        /** The choices of R.array.listing_filter_types, in order. */
        private val TYPES = listOf(ListingType.ALL, ListingType.ACTIVE, ListingType.EXPIRED)

        /**
         * Lets Java callers call newInstance on the class directly.
         */
        @JvmStatic
        fun newInstance(filter: ListingsFilterObject) = ListingFilterFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_FILTER, filter) }
        }
    }
}
