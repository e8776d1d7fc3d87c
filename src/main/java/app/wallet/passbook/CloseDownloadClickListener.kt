/*
 * A click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package app.wallet.passbook

import android.app.Dialog
import android.view.View

/** Closes the passbook download dialog. */
class CloseDownloadClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
