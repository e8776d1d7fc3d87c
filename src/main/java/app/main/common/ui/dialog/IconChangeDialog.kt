/*
 * Shows a custom three-button layout and turns each tap into exactly one callback, closing the
 * dialog first through answer. The apply-to-all text calls only onAllVehicles, while the two
 * buttons call only onThisVehicle. Closing by dismiss does not trigger onCancel, so a tapped
 * answer is never followed by a false one.
 */
package app.main.common.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.THANGJING1.R

/**
 * Asks whether to change the icon: the positive button answers for this vehicle, the apply-to-all
 * text for all vehicles ([onAllVehicles] true); cancelling answers false for this vehicle.
 */
class IconChangeDialog(
    private val message: String,
    private val applyToAllText: String,
    private val positiveText: String,
    private val negativeText: String,
    private val onThisVehicle: (Boolean) -> Unit,
    private val onAllVehicles: (Boolean) -> Unit
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_icon_change, container, false).apply {
            findViewById<TextView>(R.id.icon_change_message_tv).text = message
            findViewById<TextView>(R.id.apply_to_all_tv).apply {
                text = applyToAllText
                setOnClickListener { answer { onAllVehicles(true) } }
            }
            findViewById<TextView>(R.id.positive_button).apply {
                text = positiveText
                setOnClickListener { answer { onThisVehicle(true) } }
            }
            findViewById<TextView>(R.id.negative_button).apply {
                text = negativeText
                setOnClickListener { answer { onThisVehicle(false) } }
            }
        }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or an outside tap counts as "no" for this vehicle; onAllVehicles is not
        // called.
        super.onCancel(dialog)
        onThisVehicle(false)
    }

    private fun answer(callback: () -> Unit) {
        // Dismissal comes before the callback, so the dialog is already closing when the answer is
        // handled.
        dismiss()
        callback()
    }
}
