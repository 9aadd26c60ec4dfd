/*
 * Shows an upgrade alert, taken from the launch intent, in a dialog half a second after the
 * activity is created. onCreate builds the dialog and posts the delayed call to showUpgradeDialog,
 * which fills in the title, message and two buttons. If the activity is not at least started when
 * that call runs, the alert is held in pendingAlert and onResume shows it. A button with both text
 * and a link opens the link after dismissing the prompt, while cancelling dismisses the prompt and
 * then either finishes or goes to the main screen. Showing the dialog and going to main both
 * record a page load using the splash trace time.
 */
package com.dalrania.android.screen.upgrade

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.managers.UpdateManager
import com.dalrania.android.utils.StringUtils
import com.dalrania.android.utils.ViewUtils
import com.dalrania.model.entities.AppAlert
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import javax.inject.Inject
import unnamed.BasePresenter
import unnamed.NavigationOptions
import unnamed.UpgradeArgs
import unnamed.hasText

class UpgradeAppActivity : VsBaseActivity() {

    @Inject
    lateinit var updateManager: UpdateManager

    private var alertDialog : Dialog? = null

    private var pendingAlert: AppAlert? = null

    private val argsLazy = lazy { UpgradeArgs.from(intent) }
    private val args get() = argsLazy.value

    private fun openLink(link: String) {
        // Links without text are ignored, so such a tap leaves the dialog and prompt untouched.
        if (link.hasText()) {
            updateManager.dismissUpgradePrompt()
            ContextCompat.startActivity(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(link)
            ), null)
        }
    }

    private fun showUpgradeDialog(alert: AppAlert) {
        // If the delayed post fires after the activity has stopped, the alert is kept and the
        // dialog is shown when the activity resumes.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            ViewUtils.setTextViewText(alertDialog, R.id.prompt_title, alert.messageTitle)
            ViewUtils.setTextViewText(alertDialog, R.id.prompt_message, alert.messageBody)

            bindButton(R.id.negative_button, alert.buttonOneText, alert.buttonOneLink)
            bindButton(R.id.positive_button, alert.buttonTwoText, alert.buttonTwoLink)

            // alertDialog is created in onCreate before the delayed post, so it is set by the time
            // this runs.
            alertDialog!!.show()

            // The load time is read from the splash trace, so it covers launch up to the dialog
            // being shown.
            val loadTime = performanceManager.getTraceTime(PerformanceTrace.SPLASH)
            sessionManager.recordPageLoad(pageName, loadTime)
        } else {
            pendingAlert = alert
        }
    }

    override fun onResume() {
        super.onResume()
        // The pending alert is cleared before the call so it is not shown again on a later resume.
        pendingAlert?.let {
            pendingAlert = null
            showUpgradeDialog(it)
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        alertDialog?.dismiss()
        super.onDestroy()
    }

    private fun navigateToMain() {
        navigationManager.navigate("main", NavigationOptions())
        navigationManager.clearBackStack()

        // Records the same splash-based page load as showUpgradeDialog when the user skips the
        // upgrade.
        val loadTime = performanceManager.getTraceTime(PerformanceTrace.SPLASH)
        sessionManager.recordPageLoad(pageName, loadTime)
    }

    private fun bindButton(@IdRes id: Int, text: String?, link: String?) {
        // A button is shown only when both its text and its link are non-blank; for example, text
        // with a null link hides that button with GONE.
        if (StringUtils.isNotBlank(text) && StringUtils.isNotBlank(link)) {
            ViewUtils.setTextViewText(alertDialog, id, text!!)
            ViewUtils.bindAndAddClickListener<View>(alertDialog!!, id) { openLink(link!!) }
        } else {
            ViewUtils.setVisibility<View>(alertDialog, id, View.GONE)
        }
    }

    override val pageName: PageName? = null
    override val contextData: ContextData? = null
    override val screenName: String? = null
    override val presenter: BasePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_upgrade_app)
        alertDialog = Dialog(this).apply {
                setContentView(R.layout.dialog_app_upgrade)
                // Cancelling, for example with back or a tap outside, dismisses the prompt and
                // then either exits or moves on, depending on updateManager.
                setOnCancelListener {
                    updateManager.dismissUpgradePrompt()
                    if (updateManager.shouldExitOnCancel()) {
                        finish()
                    } else {
                        navigateToMain()
                    }
                }
        }

        // The Handler uses the looper of the thread running onCreate, so the callback runs on the
        // main thread after 500 ms; the intent must carry an alert, since args.alert is forced
        // non-null.
        Handler().postDelayed({
            showUpgradeDialog(args.alert!!)
        }, 500)
    }

}
