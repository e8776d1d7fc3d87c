/*
 * Ignores modelClass and always builds the icon view model for the given vehicle, so it only suits
 * requests for VehicleIconDetailsActivityViewModel.
 */
package app.main.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel

/** Creates the vehicle icon screen's view model for one vehicle. */
class VehicleDetailsViewModelFactory(private val vehicleId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VehicleIconDetailsActivityViewModel(vehicleId) as T
}
