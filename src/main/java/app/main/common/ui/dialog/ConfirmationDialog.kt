/*
 * Building the object shows the dialog at once and keeps no reference to it. Each button calls the
 * listener and closes the dialog. When cancelable, a back press or an outside tap closes it
 * without calling either method.
 */
package app.main.common.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A yes/no question, shown as soon as it is created; the answer goes to [listener]. */
class ConfirmationDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    listener: ConfirmationListener,
    cancelable: Boolean
) {
    init {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> listener.onPositive() }
            .setNegativeButton(negativeText) { _, _ -> listener.onNegative() }
            .setCancelable(cancelable)
            .show()
    }
}
