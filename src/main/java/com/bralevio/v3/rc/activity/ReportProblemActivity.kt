/*
 * Collects an email address and a problem description and sends them through
 * ProgressTimerViewModel once the view model reports the email as valid. The view model publishes
 * three streams: detailsLiveData carries the email check result, timeLiveData ticks while a send
 * is in progress, and stateLiveData carries whether the send succeeded. A valid email hides the
 * keyboard, starts progress, disables the button and launches sendReport. A non-valid email puts
 * an error on the email field instead. A result re-enables the button, and on success the activity
 * shows a toast and closes, while a text watcher clears field errors on any edit.
 */
package com.bralevio.v3.rc.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.domain.ApiEndpoint
import app.listeners.BaseActivity
import app.listeners.CloseReportClickListener
import app.listeners.EmailValidateClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bralevio.galatz.rc.R
import app.viewmodel.ProgressTimerViewModel
import kotlinx.coroutines.launch
import app.presentation.LocalizationUtils
import app.logging.AppLogger as Log2
import model.EmailState
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import app.state.LocalizationUtils as LanguageSettings

class ReportProblemActivity : BaseActivity() {

    /**
     * Assigned in initViews; because it is lateinit, reading it before then throws.
     */
    lateinit var emailEditText: TextInputEditText
    private lateinit var messageEditText: TextInputEditText
    private lateinit var sendButton: MaterialButton
    private lateinit var backImageView: ImageView
    private lateinit var rootContainer: ViewGroup

    // The view model factory is resolved through the DI container
    private val reportViewModel: ProgressTimerViewModel by lazy {
        // The cast throws ClassCastException unless this activity implements DIAware;
        // ViewModelProvider keeps the same view model instance for this activity across
        // configuration changes.
        ViewModelProvider(this, (this as DIAware).direct.instance<ViewModelProvider.Factory>())
            .get(ProgressTimerViewModel::class.java)
    }

    /**
     * Hands the base class the same lazily created instance that the observers below use.
     */
    override fun getViewModel() = reportViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problem)
    }

    /**
     * These lookups need the layout inflated by setContentView in onCreate; if a view is missing,
     * the non-null assignments fail.
     */
    override fun initViews() {
        emailEditText = findViewById(R.id.email)
        messageEditText = findViewById(R.id.reportMessage)
        sendButton = findViewById(R.id.sendButton)
        val emailWrapper = findViewById<TextInputLayout>(R.id.emailLayout)
        val messageWrapper = findViewById<TextInputLayout>(R.id.reportMessageLayout)
        backImageView = findViewById(R.id.backButton)
        rootContainer = findViewById(R.id.rootContainer)
    }

    /**
     * Only sets localized hint and button text; the click and text listeners are attached in
     * initDefaults.
     */
    override fun initListeners() {
        emailEditText.hint = LocalizationUtils.getLocalizedString(this, R.string.report_email_placeholder)
        messageEditText.hint = LocalizationUtils.getLocalizedString(this, R.string.report_description_field)
        sendButton.text = LocalizationUtils.getLocalizedString(this, R.string.report_problem)
    }

    override fun setupObservers() {
        super.setupObservers()
        // Only VALID leads to sending; every other state falls through to the error path below.
        reportViewModel.detailsLiveData.observe(this) { emailState ->
            if (emailState == EmailState.VALID) {
                val email = emailEditText.text.toString()
                val message = messageEditText.text.toString()

                Log2.log("", ':', "$tag: Email valid. Send report to server", "NOBEX_V3", null)

                // If neither field has focus, the message field's token is used; either one
                // identifies this window to the input method manager.
                val focusedView = if (emailEditText.isFocused) emailEditText else messageEditText
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                reportViewModel.startProgress()
                sendButton.text = LocalizationUtils.getLocalizedString(this, R.string.send_report_in_process)
                // Keeps the button disabled until stateLiveData reports a result, so a second send
                // cannot start meanwhile.
                sendButton.isEnabled = false
                // Email and message are read before the launch, so the coroutine sends the text as
                // it was when the email was validated.
                reportViewModel.launch { reportViewModel.sendReport(email, message) }

                return@observe
            }

            val messagePrefix = "$tag:"
            // EMPTY logs "Email Empty", and any other non-valid state logs "Email invalid".
            val messageSuffix = when (emailState) {
                EmailState.EMPTY -> "Email Empty"
                else -> "Email invalid"
            }.also { message ->
                Log2.log("", ':', "$messagePrefix$message ", "NOBEX_V3", null)
            }
            // The error stays on the email field until the text watcher in initDefaults clears it
            // on the next edit.
            emailEditText.error = when (emailState) {
                EmailState.EMPTY ->
                    LocalizationUtils.getLocalizedString(this, R.string.email_cant_be_empty)
                else -> LocalizationUtils.getLocalizedString(this, R.string.email_not_valid)
            }
        }

        // Both success and failure stop progress and restore the button to its normal enabled
        // label.
        reportViewModel.stateLiveData.observe(this) { isLogsSent ->
            reportViewModel.cancelProgress()
            sendButton.isEnabled = true
            sendButton.text = LocalizationUtils.getLocalizedString(this, R.string.report_problem)
            if (isLogsSent) {
                Log2.log("", ':', "$tag: Logs sent", "NOBEX_V3", null)

                Toast.makeText(
                    this,
                    LocalizationUtils.getLocalizedString(this, R.string.reported_error_notification),
                    Toast.LENGTH_LONG
                ).show()
                // Only a successful send closes the screen; after a failure the user stays here
                // and can press send again.
                finish()
            } else {
                Log2.log("", ':', "$tag: Error sending the logs", "NOBEX_V3", null)

            }
        }

        reportViewModel.timeLiveData.observe(this) { time ->
            val progressText = LocalizationUtils.getLocalizedString(this, R.string.send_report_in_process)
            // The tick cycles the dots, for example time 4 gives "..", 5 gives "..." and 6 gives
            // "."; any other remainder also gives ".".
            val dots = when (time % 3) {
                1L -> ".."
                2L -> "..."
                else -> "."
            }
            // In right-to-left layouts the dots go before the text, so they stay at the reading
            // end.
            sendButton.text = if (LanguageSettings.isRtl) "$dots $progressText" else "$progressText $dots"
        }
    }

    override fun initDefaults() {
        sendButton.setOnClickListener(EmailValidateClickListener(this))
        backImageView.setOnClickListener(CloseReportClickListener(this))
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // An edit in either field clears the errors on both fields.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                emailEditText.error = null
                messageEditText.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        emailEditText.addTextChangedListener(textWatcher)
        messageEditText.addTextChangedListener(textWatcher)
    }

    override fun onRequestSuccess(requestType: ApiEndpoint) {}

    override fun onRequestError(requestType: ApiEndpoint, message: String?) {}

    companion object {
        const val INITIAL_STATE = 0
    }
}
