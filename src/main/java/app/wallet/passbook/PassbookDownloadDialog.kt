package app.wallet.passbook

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseBottomSheetDialog
import app.core.common.prefs.PreferenceStore
import app.utils.EmailValidator
import app.utils.KeyboardUtils
import app.utils.PermissionHelper
import app.core.common.utils.ToastUtils
import app.utils.ViewUtils
import app.wallet.passbook.event.PassbookDownloadEvent
import app.wallet.passbook.interfaces.PassbookDownloadInterface
import com.THANGJING1.R
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoProgressBar
import com.ixlevio.common.widget.LocoRadioButton
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.wallet.PassbookDownloadService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog for downloading passbook report as PDF
 *  or emailing it to the user.
 */
class PassbookDownloadDialog(
    // Interface to notify listener on key events like report creation and download request; a
    // dialog the system recreates has none given and takes its activity
    private var passbookDownloadInterface: PassbookDownloadInterface? = null
) : BaseBottomSheetDialog() {

    /**
     * Mode values are compared only inside this class; the dialog opens in download mode.
     */
    private val downloadMode = "download"
    private val emailMode = "email"

    // Tracks the current mode — either "download" or "email", based on user's selection
    private var currentMode = downloadMode

    // TextWatcher for monitoring email input during email mode
    private val emailWatcher = object : TextWatcher {
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit hides the invalid-email hint; only submitRequest shows it again.
            dialog?.findViewById<TextView>(R.id.tv_invalid_email)?.let { ViewUtils.hide(it) }
        }

        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * Lookups go through dialog?.findViewById, so listeners attach only to views the dialog
     * already holds when this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (passbookDownloadInterface == null) passbookDownloadInterface = activity as PassbookDownloadInterface
        // Set click listeners to handle button and input events
        bindClickListeners()

        // Register this dialog to receive events via EventBus
        ViewUtils.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Pairs with the register call in onCreateView, so events stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Unregister from EventBus to avoid memory leaks
        ViewUtils.unregister(this)
    }

    override fun isFullScreen(): Boolean = true

    override fun isFullWidth(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.dialog_wallet_passbook_download

    /**
     * Network callbacks post these events, and MAIN delivery lets the handler touch views and show
     * toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePassbookDownloadEvent(passbookDownloadEvent: PassbookDownloadEvent) {
        // Messages must match the strings PassbookRepository posts; any other message, including
        // the passbook URL results, is ignored here.
        when (passbookDownloadEvent.message) {
            // If response success for the send report api use interface to notify listener
            "response_success_send_passbook_email" -> {
                ToastUtils.show(resources.getString(R.string.report_sent_on_email))
                dismiss()
            }

            // If response failure for the send report api use the error message to display
            // error to user
            "response_failure_send_passbook_email",
            "response_failure_create_passbook_report",
            "response_partial_failure_create_passbook_report" -> {

                // as? gives null when the payload is not a String, for example the errors value of
                // a partial failure.
                ToastUtils.show(passbookDownloadEvent.`object` as? String)
                // Submit shows again so the user can retry
                dialog?.findViewById<LocoProgressBar>(R.id.progress_bar)?.let { ViewUtils.hide(it) }
                dialog?.findViewById<LocoBrandColorTextView>(R.id.submitButton)?.let { ViewUtils.show(it) }
            }

            // If response success for the create report api
            "response_success_create_passbook_report" -> {
                // Requires a non-null String token; any other payload makes this cast throw.
                val responseToken = passbookDownloadEvent.`object` as String

                // If current mode is download then request to download passbook as PDF
                if (currentMode == downloadMode) {
                    val intent = Intent(requireContext(), PassbookDownloadService::class.java).apply {
                        putExtras(
                            Bundle().apply {
                                putString("DOWNLOAD_TOKEN", responseToken)
                            }
                        )
                    }
                    // The download runs in the service, so it is not tied to this dialog, which is
                    // dismissed next.
                    requireContext().startService(intent)

                    // Dismiss the dialog to allow the user to continue using the app
                    dismiss()
                } else {
                    // Otherwise trigger listener to notify report creation
                    val email = dialog?.findViewById<LocoTextInputEditText>(R.id.input_username)?.text?.toString()
                    // The email is read when the report response arrives, not at submit, so edits
                    // made in between change the recipient; it is null once the dialog is gone.
                    passbookDownloadInterface?.onReportCreated(responseToken, email)
                }
            }

            // On permission success start download
            "permission_success_download" -> startDownload()
        }
    }

    /**
     * Start downloading PDF
     */
    fun startDownload() {

        // Notify listener that download has been requested
        passbookDownloadInterface?.onDownloadRequested()

        // Used by both modes; the report-created event later decides between downloading and
        // emailing by currentMode.
        dialog?.let { dialog ->
            // Make progress bar visible
            dialog.findViewById<LocoProgressBar>(R.id.progress_bar)?.let { ViewUtils.show(it) }

            // Hide submitButton button
            dialog.findViewById<LocoBrandColorTextView>(R.id.submitButton)?.let { ViewUtils.hide(it) }
        }
    }

    /**
     * Show UI elements related with email mode
     */
    public fun showEmailForm() {

        // Update mode to email
        currentMode = emailMode

        // Every switch to email mode overwrites typed text with the stored "user_email", or an
        // empty string when none is stored.
        dialog?.let { dialog ->

            // Show edit image && email layout
            dialog.findViewById<ImageView>(R.id.edit_image)?.let { ViewUtils.show(it) }
            dialog.findViewById<View>(R.id.email_edit_layout)?.let { ViewUtils.show(it) }

            // If user switch from radio button then update text of email with stored default
            dialog.findViewById<LocoTextInputEditText>(R.id.input_username)
                ?.setText(PreferenceStore.getInstance().getString("user_email", ""))

            // Hide progress bar
            dialog.findViewById<LocoProgressBar>(R.id.progress_bar)?.let { ViewUtils.hide(it) }

            // Show submitButton button
            dialog.findViewById<LocoBrandColorTextView>(R.id.submitButton)?.let { ViewUtils.show(it) }

            // Update button name to Send
            dialog.findViewById<TextView>(R.id.submitButton)?.text = resources.getString(R.string.send_button_text)
        }
    }

    /**
     * Function to submit request  based on selected option
     */
    fun submitRequest() {

        // If current mode is for download
        if (currentMode == downloadMode) {

            // Checks whether storage permission is already granted.
            // If permission granted we start downloading, otherwise permission is requested from user.
            if (PermissionHelper.hasPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                startDownload()
            } else {
                // 1003 is the request code. startDownload is not called here; the subscriber
                // starts it on a "permission_success_download" event.
                PermissionHelper.requestPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1003)
            }
        } else {
            // Mode is email mode
            val enteredEmail = dialog?.findViewById<LocoTextInputEditText>(R.id.input_username)?.text?.toString()
            // Check is email entered is correct
            if (EmailValidator.isValid(enteredEmail)) {
                // Only the format is checked here; the address itself is read again when the
                // report is created.
                startDownload()
            } else {
                // Show text view in case of incorrect email id
                dialog?.findViewById<TextView>(R.id.tv_invalid_email)?.let { ViewUtils.show(it) }
            }
        }
    }

    /**
     * Function to notify download option is selected along with updating
     * UI to notify user.
     */
    public fun selectPdfOption(view: View) {

        // Set current mode to download
        currentMode = downloadMode

        // Hide keyboard
        KeyboardUtils.hideKeyboard(view, requireContext())

        dialog?.let { dialog ->

            // Hide email layout
            dialog.findViewById<View>(R.id.email_edit_layout)?.let { ViewUtils.hide(it) }

            // Update button title
            dialog.findViewById<LocoBrandColorTextView>(R.id.submitButton)?.text =
                resources.getString(R.string.download_button_text)
        }
    }

    /**
     * Bind click listener
     */
    private fun bindClickListeners() {
        dialog?.apply {
            // Bind click listeners for each view individually

            // Submit button click
            findViewById<LocoBrandColorTextView>(R.id.submitButton)?.setOnClickListener { submitRequest() }

            // Radio button click listeners
            findViewById<LocoRadioButton>(R.id.email_radio_button)?.setOnClickListener { showEmailForm() }

            findViewById<LocoRadioButton>(R.id.pdf_radio_button)?.setOnClickListener { selectPdfOption(it) }

            // Close button click listener
            findViewById<ImageView>(R.id.close_download_dialog)?.setOnClickListener(CloseDownloadClickListener(this))

            // Email related click listeners
            findViewById<LocoTextInputEditText>(R.id.input_username)?.setOnClickListener(EditImageClickListener(this))

            findViewById<LocoTextInputEditText>(R.id.input_username)?.addTextChangedListener(emailWatcher)
        }
    }

    // Click listener class that hides the edit image
    class EditImageClickListener(
        private val dialog: Dialog
    ) : View.OnClickListener {

        /**
         * Tapping the email field hides the edit icon; showEmailForm shows it again.
         */
        override fun onClick(view: View?) {
            dialog.findViewById<ImageView>(R.id.edit_image)?.let { ViewUtils.hide(it) }
        }
    }

    companion object {

    }
}
