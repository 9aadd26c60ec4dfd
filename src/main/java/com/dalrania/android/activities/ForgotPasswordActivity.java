/*
 * Lets a user ask for a password-reset email. An email field is checked locally and, when valid,
 * the address goes to the presenter while a progress overlay covers the screen. onCreate binds the
 * views and calls setupToolbarAndDialog, which reads the launch arguments, chooses the title and
 * instructions according to whether the flow came from login, starts the presenter, builds the
 * message dialog and wires the email field. Live validation begins only after the field first
 * loses focus or when it is prefilled. The presenter reports back through showMessage, hideMessage
 * and onFlowClosed, and closing the flow stops the presenter and finishes.
 */
package com.dalrania.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.rest.v2.WebRestClient;

import unnamed.BasePresenter;
import unnamed.CancelClickListener;
import unnamed.EmailFocusListener;
import unnamed.EmailTextWatcher;
import unnamed.ForgotPasswordArgs;
import unnamed.ForgotPasswordPresenter;
import unnamed.ForgotPasswordView;

public class ForgotPasswordActivity extends VsBaseActivity implements ForgotPasswordView, View.OnClickListener, DialogInterface.OnCancelListener {
    Toolbar toolbar;
    RelativeLayout formLayout;
    ViewGroup overlayGroup;
    ProgressBar progressBar;
    TextView instructionsText;

    private ForgotPasswordPresenter presenter;
    private AlertDialog messageDialog;
    private EditText emailInput;
    private TextView emailError;
    /**
     * False until the field first loses focus or is prefilled; until then edits are not validated
     * keystroke by keystroke.
     */
    private boolean emailValidated = false;
    private String initialEmail;
    private ForgotPasswordArgs forgotPasswordArgs;

    /**
     * Runs from the submit button and from Enter or Done in the field; an invalid address only
     * shows the error and sends nothing.
     */
    public void submitEmail() {
        String email = emailInput.getText().toString();
        if (AuthUtils.INSTANCE.isValidEmail(email)) {
            showProgress();
            presenter.sendResetEmail(email);
        } else {
            showEmailError(resources.getString(R.string.signup_page_email_invalid_message));
        }
    }

    /**
     * Only ever shows the error; nothing in this method hides it when the address becomes valid.
     */
    private void validateEmail(String email) {
        if (!AuthUtils.INSTANCE.isValidEmail(email)) {
            showEmailError(resources.getString(R.string.signup_page_email_invalid_message));
        }
    }

    public void setupEmailField() {
        // The label, input and error text are looked up inside the form layout, not the whole
        // screen.
        TextView emailLabel = (TextView) ViewUtils.bindView(formLayout, R.id.form_field_input_label);
        emailInput = (EditText) ViewUtils.bindView(formLayout, R.id.form_field_input_edit_text);
        emailError = (TextView) ViewUtils.bindView(formLayout, R.id.form_field_input_error_text);

        emailInput.setOnFocusChangeListener(new EmailFocusListener(getContext(), emailInput, emailLabel) {
            @Override
            public void onEmailFocusLost(EditText editText, String emailText) {
                // After the first focus loss the address is checked and every later edit is
                // validated as it is typed.
                validateEmail(emailText);
                emailValidated = true;
            }
        });
        emailInput.addTextChangedListener(new EmailTextWatcher(emailInput, emailLabel, emailError) {
            @Override
            public void onEmailTextChanged(TextView editText, String emailText) {
                if (emailValidated) {
                    validateEmail(emailText);
                }
            }
        });

        emailInput.setOnEditorActionListener((view, actionId, event) -> {
            // Enter or Done submits the address; returning false lets default editor handling
            // continue.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                submitEmail();
            }
            return false;
        });

        // A prefilled address turns live validation on at once, places the cursor after the text
        // and focuses the field.
        if (StringUtils.isNotBlank(initialEmail)) {
            emailValidated = true;
            emailInput.setText(initialEmail);
            emailInput.setSelection(initialEmail.length());
            emailInput.requestFocus();
        }
    }

    protected void setupToolbarAndDialog() {
        forgotPasswordArgs = ForgotPasswordArgs.Companion.fromIntent(getIntent());
        initialEmail = forgotPasswordArgs.getEmail();
        // Only the flow opened from login replaces the instructions text; otherwise the layout's
        // own text stays.
        if(forgotPasswordArgs.isFromLogin()) {
            instructionsText.setText(R.string.forgot_password_instructions);
            toolbar.setTitle(resources.getString(R.string.inline_forgot_password_header));
        } else {
            toolbar.setTitle(resources.getString(R.string.forgot_password_header));
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(resources.getDrawable(R.drawable.ic_close_black));
        toolbar.setNavigationOnClickListener(this);

        WebRestClient webRestClient = WebRestClient.Companion.getInstance();
        // The presenter is started before the dialog and email field exist.
        presenter = new ForgotPasswordPresenter(this, webRestClient, logger);
        presenter.start();

        messageDialog = new AlertDialog.Builder(this).setTitle(resources.getString(R.string.error_message_title))
                .setMessage(resources.getString(R.string.error_message_message))
                .setNegativeButton(resources.getString(R.string.btn_text_ok), new CancelClickListener(this))
                .create();
        // Cancelling the dialog routes to onCancel, which hides both the dialog and the progress
        // overlay.
        messageDialog.setOnCancelListener(this);

        setupEmailField();
        // The page view is tracked here without a duration; load time is tracked separately in
        // onPostResume.
        sessionManager.trackPageView(getPageName(), null);
    }

    public void showEmailError(String errorMessage) {
        // A blank message falls back to the standard invalid-email text.
        if (StringUtils.isBlank(errorMessage)) {
            errorMessage = resources.getString(R.string.signup_page_email_invalid_message);
        }
        emailError.setText(errorMessage);
        emailError.setVisibility(View.VISIBLE);
    }

    @Override
    public ContextData getContextData() {
        AppVersion version = new AppVersion();
        AppType appType = new AppType();
        return sessionManager.createContextData(getContext(), this, version, appType);
    }

    @Override
    public String getScreenName() {
        return resources.getString(R.string.forgot_password_page_title);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onFlowClosed() {
        // Hides progress and stops the presenter before finishing; the toolbar close icon leads
        // here through onClick.
        hideProgress();
        presenter.stop();
        finish();
    }

    @Override
    public PageName getPageName() {
        return PageName.FORGOT_PASSWORD;
    }

    @Override
    public void showMessage(String errorMessage) {
        // A blank message falls back to the generic error text, and the dialog is shown only while
        // the activity is not finishing.
        if (StringUtils.isNotBlank(errorMessage)) {
            messageDialog.setMessage(errorMessage);
        } else {
            messageDialog.setMessage(resources.getString(R.string.error_message_message));
        }
        if(!isFinishing()) {
            messageDialog.show();
        }
    }

    @Override
    public void hideMessage() {
        // Dismissing the message also hides the progress overlay.
        hideProgress();
        messageDialog.dismiss();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        hideMessage();
    }

    @Override
    public void onClick(View view) {
        onFlowClosed();
    }

    @Override @NonNull
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performanceManager.startTrace(PerformanceTrace.FORGOT_PASSWORD);
        setContentView(R.layout.activity_forgot_password);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.forgot_password_toolbar);
        formLayout = (RelativeLayout) ViewUtils.bindView(this, R.id.form_field_layout);
        overlayGroup = (ViewGroup) ViewUtils.bindView(this, R.id.progress_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progress_bar);
        instructionsText = (TextView) ViewUtils.bindView(this, R.id.forgot_password_txt_instructions);
        ViewUtils.bindAndAddClickListener(this, R.id.forgot_password_btn, v -> submitEmail());
        setupToolbarAndDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Stops the trace started in onCreate and records its duration as this page's load time.
        Long duration = performanceManager.stopTrace(PerformanceTrace.FORGOT_PASSWORD);
        sessionManager.trackLoadTime(getPageName(), duration);
    }

    @Override
    public void showProgress() {
        // While the overlay is shown it consumes every touch by returning true; hideProgress
        // removes this listener again.
        overlayGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        overlayGroup.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        overlayGroup.setVisibility(View.GONE);
        overlayGroup.setOnTouchListener(null);
    }
}
