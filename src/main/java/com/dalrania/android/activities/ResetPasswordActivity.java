/*
 * Lets a user choose a new password using a reset token passed in the intent, and closes once the
 * reset succeeds or cannot proceed. initToolbarAndDialogs reads the token, starts a
 * ResetPasswordPresenter, builds the three dialogs and wires the two password fields; onCreate
 * then shows the missing-token dialog, or resets promo state and logs out. Submit validates both
 * fields locally before passing token and password to the presenter behind a touch-blocking
 * overlay. Error-dialog actions only dismiss it so the user can retry, while every other dialog
 * action and the toolbar close button go through exitScreen, which stops the presenter and
 * finishes.
 */
package com.dalrania.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.AuthUtils;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.TypeFaces;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.BusProvider;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.rest.v2.WebRestClient;

import unnamed.BasePresenter;
import unnamed.ClearTextClickListener;
import unnamed.FocusValidationListener;
import unnamed.ResetPasswordPresenter;
import unnamed.ResetPasswordView;
import unnamed.TextValidationWatcher;

public class ResetPasswordActivity extends VsBaseActivity implements
        ResetPasswordView, View.OnClickListener,
        DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    Toolbar toolbar;
    RelativeLayout newPasswordContainer;
    RelativeLayout confirmContainer;
    ViewGroup overlayContainer;
    ProgressBar progressBar;

    /**
     * Created and started in initToolbarAndDialogs and stopped only in exitScreen.
     */
    private ResetPasswordPresenter presenter;
    private AlertDialog errorDialog;
    /**
     * The success and missing-token dialogs both lead to exitScreen when confirmed or cancelled;
     * the error dialog does not.
     */
    private AlertDialog successDialog;
    private AlertDialog missingTokenDialog;

    private EditText newPasswordInput;
    private TextView passwordError;

    private EditText confirmInput;
    private TextView confirmError;

    /**
     * Read from the intent in initToolbarAndDialogs; a blank token sends the screen to the
     * missing-token dialog instead of allowing a reset.
     */
    private String token;

    /**
     * Set the first time a field's focus listener validates it; after that its text watcher
     * revalidates on every change, so errors are not shown while the user first types.
     */
    private boolean newPasswordTouched = false;
    private boolean confirmTouched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performanceManager.startTrace(PerformanceTrace.RESET_PASSWORD);
        setContentView(R.layout.activity_reset_password);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.reset_password_toolbar);
        newPasswordContainer = (RelativeLayout) ViewUtils.bindView(this, R.id.reset_password_new_container);
        confirmContainer = (RelativeLayout) ViewUtils.bindView(this, R.id.reset_password_confirm_container);
        overlayContainer = (ViewGroup) ViewUtils.bindView(this, R.id.reset_password_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.reset_password_progress);

        ViewUtils.bindAndAddClickListener(this, R.id.reset_password_submit,
                view -> submitNewPassword());

        // Must run before the check below, since it sets token and creates missingTokenDialog.
        initToolbarAndDialogs();

        // Shown when no usable token was passed or promoUtils reports an active state; confirming
        // or cancelling it exits the screen.
        if (StringUtils.isBlank(token) || promoUtils.isActive()) {
            missingTokenDialog.show();
        } else {
            // Only on the usable-token path: promo state is reset and promoManager logs out.
            promoUtils.resetPromo();
            promoManager.logout();
        }
    }

    @Override
    public String getScreenName() {
        return resources.getString(R.string.reset_password_page);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Long duration = performanceManager.stopTrace(PerformanceTrace.RESET_PASSWORD);
        // Uses recordPageLoad with the trace started in onCreate; the page view itself is tracked
        // once in initToolbarAndDialogs.
        sessionManager.recordPageLoad(getPageName(), duration);
    }

    /**
     * Only shows an error for an invalid new password; a valid one leaves any existing error text
     * untouched.
     */
    private void validatePassword(String password) {
        if (!AuthUtils.INSTANCE.isValidNewPassword(password)) {
            showPasswordError(resources.getString(R.string.reset_password_invalid));
        }
    }

    private void validateConfirmation(String confirmation) {
        String password = newPasswordInput.getText().toString();
        // The live check skips a blank password. Like submit, it compares with exact equals, so
        // passwords that differ only in case are flagged here as well.
        if (StringUtils.isNotBlank(password) && !password.equals(confirmation)) {
            showConfirmError(resources.getString(R.string.reset_password_mismatch));
        }
    }

    /**
     * Checks password rules first, then exact equality with the confirmation; only when both pass
     * does it show the loading overlay and hand token and password to the presenter.
     */
    public void submitNewPassword() {
        String password = newPasswordInput.getText().toString();
        String confirm = confirmInput.getText().toString();

        if (!AuthUtils.INSTANCE.isValidNewPassword(password)) {
            showPasswordError(resources.getString(R.string.reset_password_invalid));
        } else if (!password.equals(confirm)) {
            showPasswordError(resources.getString(R.string.reset_password_mismatch));
            showConfirmError(resources.getString(R.string.reset_password_mismatch));
        } else {
            showLoading();
            presenter.resetPassword(token, password);
        }
    }

    /**
     * A blank message falls back to the generic invalid-password text so the error line is never
     * shown empty.
     */
    public void showConfirmError(String errorMessage) {
        if (StringUtils.isBlank(errorMessage)) {
            errorMessage = resources.getString(R.string.reset_password_invalid);
        }
        confirmError.setText(errorMessage);
        confirmError.setVisibility(View.VISIBLE);
    }

    public void showPasswordError(String errorMessage) {
        if (StringUtils.isBlank(errorMessage)) {
            errorMessage = resources.getString(R.string.reset_password_invalid);
        }
        passwordError.setText(errorMessage);
        passwordError.setVisibility(View.VISIBLE);
    }

    /**
     * Both fields use the same child ids inside separate containers, so each binding is done
     * against its own container to get the right header, input, error and button.
     */
    public void setupFields() {
        TextView passwordHeader = (TextView) ViewUtils.bindView(newPasswordContainer,
                R.id.password_field_header);
        newPasswordInput = (EditText) ViewUtils.bindView(newPasswordContainer,
                R.id.password_field_input);
        passwordError = (TextView) ViewUtils.bindView(newPasswordContainer,
                R.id.password_field_error);
        Button revealPassword = (Button) ViewUtils.bindView(newPasswordContainer,
                R.id.password_field_reveal);

        // Focus-change validation for the new password; it also marks the field as touched so the
        // text watcher starts checking.
        FocusValidationListener passwordValidator = new FocusValidationListener(this,
                newPasswordInput, passwordHeader, revealPassword) {
            @Override
            public void onValidate(EditText target, String text) {
                validatePassword(text);
                newPasswordTouched = true;
            }
        };
        newPasswordInput.setOnFocusChangeListener(passwordValidator);

        // Live check while typing, skipped until the field has been validated through the focus
        // listener.
        TextValidationWatcher passwordTextObserver = new TextValidationWatcher(newPasswordInput,
                passwordHeader, passwordError) {
            @Override
            public void onValidate(TextView errorView, String text) {
                if (newPasswordTouched) {
                    validatePassword(text);
                }
            }
        };
        newPasswordInput.addTextChangedListener(passwordTextObserver);

        TextView confirmHeader = (TextView) ViewUtils.bindView(confirmContainer,
                R.id.password_field_header);
        // The confirm field reuses the shared field layout, so its header and hint are overridden
        // here.
        confirmHeader.setText(R.string.reset_password_confirm_hint);
        confirmInput = (EditText) ViewUtils.bindView(confirmContainer,
                R.id.password_field_input);
        confirmInput.setHint(R.string.reset_password_confirm_hint);
        confirmError = (TextView) ViewUtils.bindView(confirmContainer,
                R.id.password_field_error);
        Button revealConfirm = (Button) ViewUtils.bindView(confirmContainer,
                R.id.password_field_reveal);

        FocusValidationListener confirmValidator = new FocusValidationListener(this,
                confirmInput, confirmHeader, revealConfirm) {
            @Override
            public void onValidate(EditText target, String text) {
                validateConfirmation(text);
                confirmTouched = true;
            }
        };
        confirmInput.setOnFocusChangeListener(confirmValidator);

        TextValidationWatcher confirmTextObserver = new TextValidationWatcher(confirmInput,
                confirmHeader, confirmError) {
            @Override
            public void onValidate(TextView errorView, String text) {
                if (confirmTouched) {
                    validateConfirmation(text);
                }
            }
        };
        confirmInput.addTextChangedListener(confirmTextObserver);

        // Enter from a hardware key or the IME Done action submits from the confirmation field.
        confirmInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitNewPassword();
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs after submit.
                return false;
            }
        });

        // Both field buttons draw their label from an icon font loaded from the app's assets.
        Typeface iconFont = TypeFaces.get(this, "fonts/fontawesome-webfont.ttf");
        revealPassword.setTypeface(iconFont);
        revealConfirm.setTypeface(iconFont);

        // Each field's button gets its own ClearTextClickListener bound to that field's input.
        ClearTextClickListener clearNewPassword = new ClearTextClickListener(newPasswordInput,
                revealPassword, new ViewUtils(resources));

        revealPassword.setOnClickListener(clearNewPassword);

        ClearTextClickListener clearConfirm = new ClearTextClickListener(confirmInput, revealConfirm,
                new ViewUtils(resources));

        revealConfirm.setOnClickListener(clearConfirm);
    }

    /**
     * Besides the toolbar, this sets token, presenter and all dialogs, which onCreate and the
     * callbacks below depend on, so it runs once before anything else uses them.
     */
    protected void initToolbarAndDialogs() {
        token = getIntent().getStringExtra(IntentExtra.TOKEN.getKey());
        toolbar.setTitle(resources.getString(R.string.reset_password_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(resources.getDrawable(R.drawable.ic_close_black));
        // The close icon routes to onClick(View), which exits the screen.
        toolbar.setNavigationOnClickListener(this);

        // The presenter gets this activity as its ResetPasswordView plus the shared REST client
        // and UI bus, and is started before any submit can call it.
        presenter = new ResetPasswordPresenter(this,
                WebRestClient.Companion.getInstance(), BusProvider.INSTANCE.getUiBusInstance(), logger);
        presenter.start();

        // This activity is both button and cancel listener, so onClick and onCancel tell this
        // dialog apart from the others by equality.
        errorDialog = new AlertDialog.Builder(getContext())
                .setTitle(resources.getString(R.string.error_dialog_title))
                .setMessage(resources.getString(R.string.error_dialog_message))
                .setNegativeButton(resources.getString(R.string.error_dialog_ok), this).setOnCancelListener(this)
                .create();

        // Same listeners as the error dialog, but its actions fall through to exitScreen.
        missingTokenDialog = new AlertDialog.Builder(getContext())
                .setTitle(resources.getString(R.string.error_dialog_title))
                .setMessage(resources.getString(R.string.reset_password_missing_token))
                .setNegativeButton(resources.getString(R.string.error_dialog_ok), this).setOnCancelListener(this)
                .create();

        // Positive button, not negative, but handled the same way as the missing-token dialog:
        // both lead to exitScreen.
        successDialog = new AlertDialog.Builder(getContext())
                .setTitle(resources.getString(R.string.reset_password_success_title))
                .setMessage(resources.getString(R.string.reset_password_success_message))
                .setPositiveButton(resources.getString(R.string.error_dialog_ok), this).setOnCancelListener(this)
                .create();

        // Fields are wired after the presenter exists, so an early submit from the keyboard has a
        // presenter to call.
        setupFields();

        sessionManager.trackPageView(getPageName(), null);
    }

    @Override
    public PageName getPageName() {
        return PageName.SET_NEW_PASSWORD;
    }

    @Override
    public ContextData getContextData() {
        return sessionManager.createContextData(this, getContext(),
                new AppVersion(), new AppType());
    }

    @Override
    public void showErrorDialog(String message) {
        // A blank message keeps the dialog's current text, which starts as the generic error
        // message.
        if (StringUtils.isNotBlank(message)) {
            errorDialog.setMessage(message);
        }
        errorDialog.show();
    }

    @Override
    public void showSuccessDialog() {
        successDialog.show();
    }

    @Override
    public void dismissErrorDialog() {
        // Removes the overlay too, so after an error the user can edit the fields and submit
        // again.
        hideLoading();
        errorDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // The overlay consumes every touch while visible, so nothing beneath it reacts during the
        // request.
        overlayContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        overlayContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        overlayContainer.setVisibility(View.GONE);
        // Clears the touch-eating listener along with hiding the overlay.
        overlayContainer.setOnTouchListener(null);
    }

    @Override
    public void onPriceDialogDismissed() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the error dialog keeps the user on the screen; any other cancelled dialog is
        // dismissed and the screen exits.
        if (errorDialog != null && dialog.equals(errorDialog)) {
            dismissErrorDialog();
        } else {
            dialog.dismiss();
            exitScreen();
        }
    }

    /**
     * Reached from the toolbar navigation click set in initToolbarAndDialogs.
     */
    @Override
    public void onClick(View view) {
        exitScreen();
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (errorDialog != null && dialog.equals(errorDialog)) {
            dismissErrorDialog();
        } else {
            dialog.dismiss();
            exitScreen();
        }
    }

    /**
     * Hides the overlay, stops the presenter and finishes; it is the exit path for the close icon
     * and for the success and missing-token dialogs.
     */
    public void exitScreen() {
        hideLoading();
        presenter.stop();
        finish();
    }

}
