/*
 * Passes the list to BaseEvent under "country_codes" and also keeps it in its own field, which
 * getCountryCodes reads back.
 */
package app.databinding.core.event

import app.common.event.BaseEvent
import com.ixlevio.common.model.CountryCodesModel

/** The country codes fetched from the backend; null when the fetch failed. */
class CountryCodesEvent(private val countryCodes: List<CountryCodesModel>?) : BaseEvent("country_codes", countryCodes) {
    fun getCountryCodes() = countryCodes
}
