/*
 * Builds a plain alert showing the status response's request id and status. The OK button has no
 * listener, so tapping it only closes the dialog.
 */
package app.fleet.payment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.THANGJING1.R
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse

/** Shows the status of a taltazo purchase ([source] names where it was opened from). */
class TaltazoStatusDialog(private val status: PgCheckStatusResponse, val source: String) : DialogFragment() {

    /**
     * A new AlertDialog is built each time the fragment asks for one.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.taltazo_status_title)
            .setMessage(getString(R.string.taltazo_status_message, status.request_id, status.status))
            .setPositiveButton(R.string.ok, null)
            .create()
}
