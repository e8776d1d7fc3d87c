/*
 * The codes, the preselected code and the listener are set only through newInstance, before
 * onCreateDialog builds the rows from them. The row label joins the flag, the calling code and the
 * region code, and a tapped row's code is handed to the listener before dismissal.
 */
package app.databinding.core.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.common.utils.AppUtils
import com.THANGJING1.R
import com.ixlevio.common.model.CountryCodesModel

/** Lists the country codes (flag, calling code, region) with the selected one checked; a tap selects and closes. */
class CountryCodeSelectorDialog : DialogFragment() {

    interface OnCountrySelectedListener {
        fun onCountrySelected(countryCode: CountryCodesModel?)
    }

    private var selected: CountryCodesModel? = null
    private var countryCodes: List<CountryCodesModel> = emptyList()
    private var listener: OnCountrySelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = countryCodes.map {
            "${AppUtils.countryCodeToFlag(it.country_code)} ${it.calling_code} ${it.country_code}"
        }.toTypedArray()
        // indexOf gives -1 when selected is null or not in the list, which leaves no row checked.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_country_code)
            .setSingleChoiceItems(labels, countryCodes.indexOf(selected)) { _, which ->
                listener?.onCountrySelected(countryCodes[which])
                dismiss()
            }
            .create()
    }

    companion object {
        fun newInstance(
            selected: CountryCodesModel?,
            countryCodes: List<CountryCodesModel>?,
            listener: OnCountrySelectedListener
        ) = CountryCodeSelectorDialog().also {
            it.selected = selected
            // A null list becomes empty, so the dialog then shows no rows.
            it.countryCodes = countryCodes ?: emptyList()
            it.listener = listener
        }
    }
}
