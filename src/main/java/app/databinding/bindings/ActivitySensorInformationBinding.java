/*
 * Binds the screen's last-updated text view to the view model's LiveData string. Setting the view
 * model marks the binding dirty and requests a rebind. executeBindings then observes that LiveData
 * as local field 0 and copies its current value into the view. Each later LiveData change marks
 * the binding dirty again.
 */
package app.databinding.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.THANGJING1.R;
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel;

/** Binding of activity_sensor_information: shows the view model's last-updated time. */
public class ActivitySensorInformationBinding extends ViewDataBinding {
    public final TextView lastUpdatedTimeTv;
    private SensorInformationViewModel viewModel;
    private boolean dirty;

    public ActivitySensorInformationBinding(DataBindingComponent component, View root) {
        // The 1 reserves the one observed-field slot that updateLiveDataRegistration(0, ...) uses.
        super(component, root, 1);
        lastUpdatedTimeTv = root.findViewById(R.id.sensor_last_updated_time_tv);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SensorInformationViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public SensorInformationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before reading, so a change that arrives during the bind marks
            // it dirty again and causes another pass.
            dirty = false;
        }
        LiveData<String> time = viewModel == null ? null : viewModel.getLastUpdatedTime();
        // Replaces the observed LiveData with the current one, or stops observing on null, so the
        // newest view model's value is the one tracked.
        updateLiveDataRegistration(0, time);
        lastUpdatedTimeTv.setText(time == null ? null : time.getValue());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable id is accepted here; setViewModel is the only way in.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }
}
