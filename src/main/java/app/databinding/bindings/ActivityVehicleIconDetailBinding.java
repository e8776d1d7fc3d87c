/*
 * Binding for the vehicle icon detail screen that only stores a view model; setting it triggers no
 * rebind and updates no views.
 */
package app.databinding.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel;

/** Binding of activity_vehicle_icon_detail: holds its view model; the screen drives its views. */
public class ActivityVehicleIconDetailBinding extends StaticLayoutBinding {
    private VehicleIconDetailsActivityViewModel viewModel;

    public ActivityVehicleIconDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    /**
     * No invalidateAll is needed here, because the inherited executeBindings is empty and there is
     * nothing to refresh.
     */
    public void setViewModel(VehicleIconDetailsActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public VehicleIconDetailsActivityViewModel getViewModel() {
        return viewModel;
    }
}
