/*
 * Shows one step of the review prompt as an AlertDialog chosen by the type argument, with a later
 * button on every step. Dagger injects the objects the lazy ReviewUtils needs, and it also takes
 * the parent fragment manager and the screen name. On the first step, yes and no record nothing
 * themselves; each opens a new dialog of the next type with the same screen name and origin. The
 * store and mail intents go through open, so a missing app is logged instead of crashing.
 */
package com.dalrania.android.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.dalrania.android.R
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.FragmentTag
import com.dalrania.android.utils.ReviewAlertOrigin
import com.dalrania.android.utils.ReviewAlertType
import com.dalrania.android.utils.ReviewUtils
import com.dalrania.android.utils.VSLogger
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * The review prompt. USER_EXPERIENCE asks whether the user enjoys the app and goes on to REVIEW (rate it in
 * the store) on yes or FEEDBACK (write to support) on no. Each answer is recorded through ReviewUtils; yes
 * and no end future prompts, later keeps them.
 */
class ReviewDialogFragment : DaggerDialogFragment() {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var dataStoreProvider: DataStoreProvider

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var logger: VSLogger

    /**
     * Each of these is read from the arguments on each access. For type and origin, !! throws when
     * the argument is missing and valueOf throws on an unknown name.
     */
    private val screenName: String? get() = requireArguments().getString(ARG_SCREEN_NAME)
    private val type: ReviewAlertType get() = ReviewAlertType.valueOf(requireArguments().getString(ARG_TYPE)!!)
    private val origin: ReviewAlertOrigin get() = ReviewAlertOrigin.valueOf(requireArguments().getString(ARG_ORIGIN)!!)

    /**
     * Lazy, so it is built on first use, after DaggerDialogFragment has injected the fields in
     * onAttach, and is then reused.
     */
    private val reviewUtils: ReviewUtils by lazy {
        ReviewUtils(preferencesManager, parentFragmentManager, screenName, dataStoreProvider.reviewAlertStore, dateUtils, logger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The alert entry is added only on first creation, not when the dialog is recreated after
        // a configuration change.
        if (savedInstanceState == null) {
            reviewUtils.addReviewAlertEntry()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setNeutralButton(R.string.review_later) { _, _ -> reviewUtils.handleReviewAlertLaterButtonClick() }
        return when (type) {
            ReviewAlertType.USER_EXPERIENCE -> builder
                .setTitle(getString(R.string.review_user_experience_title, getString(R.string.app_name)))
                .setPositiveButton(R.string.review_yes) { _, _ -> showNext(ReviewAlertType.REVIEW) }
                .setNegativeButton(R.string.review_not_really) { _, _ -> showNext(ReviewAlertType.FEEDBACK) }
            ReviewAlertType.REVIEW -> builder
                .setTitle(R.string.review_rate_title)
                .setMessage(R.string.review_rate_message)
                .setPositiveButton(R.string.review_rate_yes) { _, _ ->
                    reviewUtils.handleReviewAlertYesButtonClick()
                    // The market URI points at the store page of this app's own package.
                    open(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${requireContext().packageName}")))
                }
                .setNegativeButton(R.string.review_no_thanks) { _, _ -> reviewUtils.handleReviewAlertNoButtonClick() }
            ReviewAlertType.FEEDBACK -> builder
                .setTitle(R.string.review_feedback_title)
                .setMessage(R.string.review_feedback_message)
                .setPositiveButton(R.string.review_feedback_yes) { _, _ ->
                    reviewUtils.handleReviewAlertYesButtonClick()
                    // Opens a mail app addressed to the support address from resources.
                    open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.review_feedback_email))))
                }
                .setNegativeButton(R.string.review_no_thanks) { _, _ -> reviewUtils.handleReviewAlertNoButtonClick() }
        }.create()
    }

    private fun showNext(next: ReviewAlertType) {
        // The current dialog closes on the button press; the next step is a new fragment shown
        // under the same tag.
        newInstance(screenName, next, origin).show(parentFragmentManager, FragmentTag.REVIEW_DIALOG.tag)
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; any other failure of startActivity
            // propagates.
            logger.e(e, "No app for $intent")
        }
    }

    companion object {
        private const val ARG_SCREEN_NAME = "screen_name"
        private const val ARG_TYPE = "type"
        private const val ARG_ORIGIN = "origin"

        @JvmStatic
        fun newInstance(screenName: String?, type: ReviewAlertType, origin: ReviewAlertOrigin): ReviewDialogFragment =
            ReviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SCREEN_NAME, screenName)
                    // Enums are stored by name and rebuilt with valueOf in the getters above.
                    putString(ARG_TYPE, type.name)
                    putString(ARG_ORIGIN, origin.name)
                }
            }
    }
}
