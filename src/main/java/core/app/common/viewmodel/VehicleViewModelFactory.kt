/*
 * Ignores modelClass and always builds a SensorInformationViewModel for vehicleId, so the
 * unchecked cast succeeds only when that class is the one requested.
 */
package core.app.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel

/** Creates the sensor screen's view model for one vehicle. */
class VehicleViewModelFactory(private val vehicleId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SensorInformationViewModel(vehicleId) as T
}
