package com.ixlevio.common.controller

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.common.widget.LocoAppCompatEditText
import com.ixlevio.common.widget.LocoImageView
import app.databinding.core.CountryCodeApiService
import app.core.common.utils.AppUtils
import app.core.common.utils.ToastUtils
import app.databinding.core.listener.ResponseListener
import app.databinding.core.preferences.SharedPref
import app.core.common.di.component.ComponentFactory
import app.databinding.core.dialog.CountryCodeSelectorDialog
import app.databinding.core.event.CountryCodesEvent
import core.app.common.extensions.hide
import core.app.common.extensions.setVisible
import core.app.common.extensions.show
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * A controller for managing phone number input fields with country code selection.
 *
 * This class encapsulates all logic for phone number validation, country code selection,
 * and UI interactions through the view.
 *
 * @property fragmentManager To show country code selection dialog
 * @property phoneNumber Initial phone number to populate (optional)
 * @property countryCode Initial country code (optional)
 * @property hint The hint text for the phone number input field
 * @property view The root view containing phone-related UI components
 * @property phoneValidationListener Callback notified with the validation result after the number is edited
 */
class PhoneNumberController(
    private val fragmentManager: FragmentManager,
    val phoneNumber: String?,
    val countryCode: String?,
    hint: Int,
    val view: View
) : LifecycleObserver {

    // Injected dependencies
    @Inject
    lateinit var sharedPref: Lazy<SharedPref>
    @Inject
    lateinit var countryCodeApiService: CountryCodeApiService

    // State variables
    private var selectedCountry: CountryCodesModel? = null
    private var countryCodeDialog: CountryCodeSelectorDialog? = null
    private var countryCodes: List<CountryCodesModel>? = null
    private var validationJob: Job? = null
    private var phoneValidationListener: ResponseListener<Boolean>? = null
    /**
     * Created on first use rather than at construction.
     */
    private val phoneUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    init {
        // Must run before loadCountryCodes, which reads the lateinit sharedPref and
        // countryCodeApiService and would throw if they were not yet injected.
        ComponentFactory.getInstance().getComponent().inject(this)
        view.findViewById<LocoAppCompatEditText>(R.id.et_number).hint = view.context.getString(hint)
        loadCountryCodes()
        setTextChangeListener()
    }

    /**
     * The listener is assigned after the init block has added the text watcher. That is still in
     * time, because the watcher reads phoneValidationListener only when its delayed job runs.
     */
    constructor(
        fragmentManager: FragmentManager,
        phoneNumber: String?,
        countryCode: String?,
        hint: Int,
        view: View,
        phoneValidationListener: ResponseListener<Boolean>
    ) : this(fragmentManager, phoneNumber, countryCode, hint, view) {
        this.phoneValidationListener = phoneValidationListener
    }

    /**
     * Updates the UI to show if country code selection is enabled or disabled.
     * Disables selection if fewer than two country codes are available.
     */
    private fun updateCountryCodeSelector() {
        // Covers both a null list and a single code, since there is nothing to choose between.
        if ((countryCodes?.size ?: 0) < 2) {
            // The empty listener replaces any earlier one that opened the dialog, because a later
            // refresh can shrink the list.
            view.findViewById<LinearLayout>(R.id.ll_country_code).setOnClickListener {}
            view.findViewById<LocoImageView>(R.id.iv_down_arrow).hide()
            view.findViewById<LinearLayout>(R.id.ll_country_code).background = null
        } else {
            view.findViewById<LinearLayout>(R.id.ll_country_code).setOnClickListener {
                showCountryCodeDialog()
            }
            view.findViewById<LocoImageView>(R.id.iv_down_arrow).show()
            view.findViewById<LinearLayout>(R.id.ll_country_code).background =
                ContextCompat.getDrawable(view.context, com.THANGJING1.R.drawable.bottom_line)
        }
    }

    /**
     * Sets up a listener for phone number text changes that:
     * 1. Notifies the phone validation listener after a delay
     * 2. Shows/hides validation error message
     */
    private fun setTextChangeListener() {
        view.findViewById<LocoAppCompatEditText>(R.id.et_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelling the pending job means only the last edit within 1500 ms is validated.
                // For example, ten quick keystrokes lead to one check 1.5 s after the last key.
                validationJob?.cancel()
                validationJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(1500L)
                    // This is true when the number passes isValidNumber, so the error text is
                    // shown only when it is false.
                    val isNumberValid = isValidNumber(s?.toString())
                    view.findViewById<TextView>(R.id.tv_invalid_phone).setVisible(
                        !isNumberValid,
                        true
                    )
                    phoneValidationListener?.onResponse(isNumberValid)
                }
            }
        })
    }

    /**
     * Clears the phone number from the input field
     */
    fun clearPhoneNumber() {
        // setText fires onTextChanged, so a validation of the empty text is scheduled.
        view.findViewById<LocoAppCompatEditText>(R.id.et_number).setText("")
    }

    /**
     * Shows the country code selection dialog
     */
    private fun showCountryCodeDialog() {
        countryCodeDialog = CountryCodeSelectorDialog.newInstance(
            selectedCountry, countryCodes,
            object : CountryCodeSelectorDialog.OnCountrySelectedListener {
                override fun onCountrySelected(countryCode: CountryCodesModel?) {
                    setSelectedCountry(countryCode)
                }

            }
        )
        countryCodeDialog?.show(fragmentManager, COUNTRY_CODE_DIALOG_TAG)
    }

    /**
     * This returns the validation result along with the selected country and the entered number.
     * An empty number counts as valid when the bool parameter is true.
     * @return When number is valid a triple consisting of true, country code and the phone number is returned
     *         else returns false with null and empty string
     */
    fun getPhoneNumber(allowEmpty: Boolean): Triple<Boolean, CountryCodesModel?, String> {
        // A local copy lets the mutable property be smart-cast to non-null.
        val selectedCountry = selectedCountry
        if (selectedCountry != null) {
            val number = view.findViewById<LocoAppCompatEditText>(R.id.et_number).text.toString()
            // An empty number counts as valid only when the flag is true. Otherwise it goes
            // through the same check as any other number.
            if (number.isEmpty() && allowEmpty)
                return Triple<Boolean, CountryCodesModel?, String>(first = true, second = selectedCountry, third = "")
            try {
                val phoneNumberObject = phoneUtil.parse(number, selectedCountry.country_code)
                if (phoneUtil.isValidNumber(phoneNumberObject)) { //Valid phone number for the selected country
                    return Triple<Boolean, CountryCodesModel?, String>(
                        first = true,
                        second = selectedCountry,
                        third = number
                    )
                }
            } catch (exception: Exception) {
            }
        }
        // Reached for every failure, including when no country is selected, so the toast always
        // comes with a false result.
        showInvalidNumberError()
        return Triple<Boolean, CountryCodesModel?, String>(first = false, second = null, third = "")
    }

    /**
     * Displays a toast message for invalid phone numbers
     */
    fun showInvalidNumberError() {
        ToastUtils.showToast(view.context.getString(com.THANGJING1.R.string.enter_valid_number))
    }

    /**
     * Event handler for when country codes are received from API
     * Saves them, updates the UI and sets initial country code selection
     */
    @Subscribe
    fun onReceiveCountryCodes(countryCodesEventBus: CountryCodesEvent) {
        // Runs on the main thread because the views are touched. EventBus's default mode delivers
        // on the posting thread.
        CoroutineScope(Dispatchers.Main).launch {
            val countryCodes = countryCodesEventBus.getCountryCodes()
            if (!countryCodes.isNullOrEmpty()) {
                saveCountryCodes(countryCodes)
                this@PhoneNumberController.countryCodes = countryCodes
                view.findViewById<LinearLayout>(R.id.ll_progress).hide()
                // A given initial number decides the country. Otherwise every received event
                // resets the selection to the first code.
                if (phoneNumber != null) {
                    parseAndSetNumber(phoneNumber, countryCode)
                } else {
                    setSelectedCountry(countryCodes[0])
                }
            } else {
                // When the event has no codes (null or an empty list), the progress view stays
                // visible only if nothing was loaded from the cache either.
                view.findViewById<LinearLayout>(R.id.ll_progress).setVisible(
                    this@PhoneNumberController.countryCodes.isNullOrEmpty()
                )
            }
            // Runs in both branches, so cached codes still enable the selector when the event has
            // no codes.
            updateCountryCodeSelector()
        }
    }

    /**
     * Registers this controller with the event bus when attached to lifecycle
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun registerEventBus() {
        // Lifecycle annotations take effect only if this object is added as an observer of a
        // lifecycle. Without that, no events are received.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters this controller from the event bus when destroyed
     * Also cancels a pending validation and dismisses the dialog if shown
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        validationJob?.cancel()
        // Exceptions from dismissing are ignored so that teardown completes.
        try {
            countryCodeDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Loads saved country codes from shared preferences
     */
    private fun loadSavedCountryCodes() =
        sharedPref.get().getString("KEY_COUNTRY_CODES", "")?.takeUnless { it.isBlank() }
            ?.let { Gson().fromJson(it, Array<CountryCodesModel>::class.java).toList() }

    /**
     * Saves country codes to shared preferences
     */
    private fun saveCountryCodes(countryCodes: List<CountryCodesModel>) {
        sharedPref.get().saveObject(countryCodes, "KEY_COUNTRY_CODES")
    }

    /**
     * Resets the phone input field and hides validation errors
     */
    fun resetPhoneInput() {
        // setText fires onTextChanged, which schedules a job. The cancel must come after it so
        // that no delayed error appears on the cleared field.
        view.findViewById<LocoAppCompatEditText>(R.id.et_number).setText(null)
        validationJob?.cancel()
        view.findViewById<TextView>(R.id.tv_invalid_phone).hide()
    }

    /**
     * Updates the UI with the selected country information
     */
    private fun setSelectedCountry(countryCode: CountryCodesModel?) {
        // A null selection clears both the code label and the flag label.
        selectedCountry = countryCode
        view.findViewById<TextView>(R.id.country_code).text = countryCode?.calling_code
        view.findViewById<TextView>(R.id.tv_flag).text = AppUtils.countryCodeToFlag(countryCode?.country_code)
    }

    /**
     * Parses a phone number string and sets it in the input field
     * Also automatically selects the correct country code
     */
    private fun parseAndSetNumber(fullNumber: String?, countryCode: String?) {
        try {
            if (!fullNumber.isNullOrBlank()) {
                val phoneNumber = phoneUtil.parse(fullNumber, countryCode)
                val phoneNumberField = view.findViewById<LocoAppCompatEditText>(R.id.et_number)
                phoneNumberField.setText(phoneNumber.nationalNumber.toString())
                val code = phoneNumber.countryCode.toString()
                // Matches calling_code whether it is stored with or without a leading '+', for
                // example "44" or "+44".
                val codeModel = this.countryCodes?.firstOrNull {
                    it.calling_code == code || it.calling_code == "+$code"
                }
                // If no code matches, the selection becomes null.
                setSelectedCountry(codeModel)
            }
        } catch (e: Exception) {
            // Any exception falls back to the first code, or to null when no codes are loaded.
            setSelectedCountry(countryCodes?.get(0))
        }
    }

    /**
     * Loads cached country codes and requests fresh ones from the API
     */
    private fun loadCountryCodes() {
        // The cached list is available before the request completes, and the progress view stays
        // up until the event is handled.
        countryCodes = loadSavedCountryCodes()
        view.findViewById<LinearLayout>(R.id.ll_progress).show()
        // No return value is used here. The codes are applied in onReceiveCountryCodes.
        countryCodeApiService.fetchCountryCodes()
    }

    /**
     * Checks if a phone number is valid for the selected country
     */
    private fun isValidNumber(number: String?): Boolean {
        return try {
            val numberWithCountryCode = phoneUtil.parse(
                number,
                selectedCountry?.country_code
            )
            // Any exception, including one caused by having no selected country, makes the result
            // false.
            phoneUtil.isValidNumber(numberWithCountryCode)
        } catch (exception: Exception) {
            false
        }
    }

    companion object {
        const val COUNTRY_CODE_DIALOG_TAG = "country code selector"
    }

}
