/*
 * Shows a plain alert whose title and message come from string resources and tell the user about
 * signing the account out on other devices; its OK button only closes it.
 */
package app.core.user.account.logout

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.THANGJING1.R

/** Tells user [userId] that the account is signed in on other devices and how to sign it out there. */
class LogoutChangePasswordDialog(val userId: Int) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.logout_from_other_accounts)
            .setMessage(R.string.logout_change_password_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
