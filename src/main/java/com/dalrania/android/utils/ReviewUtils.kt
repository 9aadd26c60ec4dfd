/*
 * Decides whether to show the review dialog and keeps the ReviewAlert record that this choice
 * depends on. showReviewDialogIfAllowed first checks the preference switch, the latest stored
 * entry and the call origin. It then adds a ReviewDialogFragment under one tag, reusing one
 * already in the fragment manager only if its activity is still alive. The button handlers and
 * addReviewAlertEntry read the first stored record, or a new ReviewAlert, change it and write it
 * back, which feeds later checks.
 */
package com.dalrania.android.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.dalrania.android.fragments.ReviewDialogFragment
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.persistence.storage.DataStore
import com.dalrania.model.entities.ReviewAlert

import org.joda.time.DateTime

class ReviewUtils(
    private val preferencesManager: PreferencesManager,
    private val fragmentManager: FragmentManager?,
    private val screenName: String?,
    private val dataStore: DataStore<ReviewAlert>,
    private val dateUtils: DateUtils,
    private val logger: VSLogger) {

    companion object {
        const val MAX_SESSION_COUNT_FOR_REVIEW: Int = 3
    }

    fun showReviewDialogIfAllowed(type: ReviewAlertType, origin: ReviewAlertOrigin) {
        if(shouldShowReviewDialog(origin)) {
            showReviewDialog(type, origin)
        }
    }

    private fun showReviewDialog(type: ReviewAlertType, origin: ReviewAlertOrigin) {
        // Looks up any dialog already registered under the review tag. A found one that can't
        // start is set to null, so the validity check below skips the transaction.
        var fragment: ReviewDialogFragment? = fragmentManager?.findFragmentByTag(
                FragmentTag.REVIEW_DIALOG.tag) as ReviewDialogFragment?
        if(fragment == null) {
            fragment = ReviewDialogFragment.newInstance(screenName, type, origin)
        } else if(!shouldStartFragment(fragment)) {
            fragment = null
        }

        if(isFragmentValid(fragment)) {
            val fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The !! holds because isFragmentValid returns true only for a non-null fragment.
            // commitAllowingStateLoss lets the add go through even after the host's state is
            // saved, at the cost of that state possibly not keeping the dialog.
            fragmentTransaction?.add(fragment!!, FragmentTag.REVIEW_DIALOG.tag)
            fragmentTransaction?.commitAllowingStateLoss()
        }
    }

    /**
     * True only for a non-null fragment that is not yet added, with a fragment manager that exists
     * and is not destroyed. The null check also lets Kotlin smart-cast rdf for isAdded.
     */
    protected fun isFragmentValid(rdf: ReviewDialogFragment?): Boolean {
        val isFragmentEligible = (rdf != null)
                && !rdf.isAdded
                && (fragmentManager != null)
                && !fragmentManager.isDestroyed
        return isFragmentEligible
    }

    private fun shouldStartFragment(rdf: ReviewDialogFragment): Boolean {
        // Beyond isFragmentValid, the host activity must exist and not be finishing. Reading
        // isDestroyed is guarded, and any exception there is logged and treated as a no.
        var shouldStartFragment = isFragmentValid(rdf) &&
                ((rdf.activity != null) && !rdf.activity!!.isFinishing)
        if(shouldStartFragment) {
            try {
                if (rdf.activity!!.isDestroyed) {
                    shouldStartFragment = false
                }
            } catch (e: Exception) {
                logger.e(e,  "Caught exception while trying to start Review Alert Dialog")
                shouldStartFragment = false
            }
        }
        return shouldStartFragment
    }

    /**
     * Example: the preference is on and the latest entry's shouldShow is true. Origin HOME then
     * yields true only if isDateWithinNDaysOfToday(timestamp, 1) is false, and any origin other
     * than HOME, DEEPLINK or NON_BUYER yields false. With no entry data, only a non-HOME origin
     * yields true. With the preference off the result is always false.
     */
    fun shouldShowReviewDialog(origin: ReviewAlertOrigin): Boolean {
        var shouldShowReviewDialog = false
        val reviewAlertEntry = dataStore.readLatest()
        if(preferencesManager.isReviewAlertEnabled()) {
            val reviewAlert = reviewAlertEntry?.data
            if (reviewAlert != null) {
                val result = (!reviewAlert.shouldShow)
                val entryTimeStamp = DateTime(reviewAlertEntry.timestamp)
                val entryAndCurrentMatch = dateUtils.isDateWithinNDaysOfToday(entryTimeStamp, 1)

                // Show again only if still allowed and the last entry is not within the last day
                shouldShowReviewDialog =   !result
                        && (when (origin) {
                    ReviewAlertOrigin.HOME,
                    ReviewAlertOrigin.DEEPLINK,
                    ReviewAlertOrigin.NON_BUYER -> {
                        !entryAndCurrentMatch
                    }
                    else -> false
                })

            } else if (origin != ReviewAlertOrigin.HOME) {
                // Never allow show for HOME without a previous entry
                shouldShowReviewDialog = true
            }
        } else {
            shouldShowReviewDialog = false
        }

        return shouldShowReviewDialog
    }

    /**
     * Reads dataStore.first(), not readLatest(). When first() is null a new ReviewAlert is
     * returned, and it is saved only by the caller's write.
     */
    private fun getLatestOrCreate(): ReviewAlert {
        return dataStore.first() ?: ReviewAlert()
    }

    fun getReviewAlertDisplayCount(): Int {
        val reviewAlertEntry = dataStore.first()
        // With no stored record the count is 0.
        return reviewAlertEntry?.displayCount ?: 0
    }

    fun addReviewAlertEntry() {
        getLatestOrCreate().apply {
            // Example: a stored count of 2 becomes 3 and is written back. With no record, a new
            // ReviewAlert is incremented from its own starting count.
            displayCount++
            dataStore.write(this)
        }
    }

    fun handleReviewAlertLaterButtonClick() {
        getLatestOrCreate().apply {
            // Writes the record back with no field changed, so shouldShow keeps its value and a
            // later check may still allow the dialog.
            dataStore.write(this)
        }
    }

    fun handleReviewAlertYesButtonClick() {
        getLatestOrCreate().apply {
            // Setting shouldShow to false makes shouldShowReviewDialog return false whenever this
            // record is the latest entry's data.
            shouldShow = false
            dataStore.write(this)
        }
    }

    fun handleReviewAlertNoButtonClick() {
        getLatestOrCreate().apply {
            // Same outcome as the Yes button: once written, the stored record no longer allows the
            // dialog.
            shouldShow = false
            dataStore.write(this)
        }
    }
}
