/*
 * Hosts the drivers list: when its view exists it builds a DriversFragmentController, gives it a
 * progress dialog and subscribes to the default EventBus until the view is destroyed. Driver
 * events arrive on the main thread, keyed by message, and messages it does not know are ignored.
 */
package com.ixlevio.drivers.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.THANGJING1.R;
import com.ixlevio.drivers.controller.DriversFragmentController;
import com.ixlevio.drivers.model.base.DriverModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.navigation.ActivityNavigator;
import app.core.common.base.BaseFragment;
import app.core.common.di.component.ComponentFactory;
import app.driver.event.DriverResultEvent;
import app.main.vehicle.picker.VehiclePickerDialog;

/**
 * The drivers screen: hosts DriversFragmentController and carries out what its card asks for
 * (call, add/edit, licence check, vehicle change).
 */
public class DriversFragment extends BaseFragment {

    @Inject
    public ActivityNavigator activityNavigator;

    public DriversFragmentController controller;

    private SearchView searchView;

    @Override
    public int setViewId() {
        return R.layout.fragment_drivers;
    }

    @Override
    public void setupComponents() {
        ComponentFactory.getAppComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onFragmentViewInflated() {
        controller = new DriversFragmentController(requireView(), searchView);
        controller.createProgressDialog(requireContext());
        EventBus.getDefault().register(this);
    }

    @Override
    public void initSearch(SearchView searchView) {
        this.searchView = searchView;
        // Before the view is inflated the controller is null, and it picks this view up from the
        // field in onFragmentViewInflated; searchViewBound keeps it from being bound twice.
        if (controller != null && !controller.searchViewBound) {
            controller.bindSearchView(searchView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverEvent(DriverResultEvent event) {
        switch (event.getMessage()) {
            case "make_a_call":
                // The object becomes the number after tel:, so 9876543210 opens the dialer at
                // tel:9876543210 without placing the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + event.getObject())));
                break;
            case "open_add_driver":
                activityNavigator.openEditDriver(requireActivity(), (DriverModel) event.getObject());
                break;
            case "open_verify_vehicle":
                activityNavigator.openDriverVerify(requireActivity());
                break;
            case "open_select_vehicle":
                // A null id passes false as the picker's third argument; the picked vehicle goes
                // to controller.assignDriver.
                Long vehicleId = (Long) event.getObject();
                VehiclePickerDialog.show(requireContext(), vehicleId, vehicleId != null,
                        picked -> controller.assignDriver(picked));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before releasing the controller, so no driver event reaches it after
        // onDestroy.
        EventBus.getDefault().unregister(this);
        controller.onDestroy();
        super.onDestroyView();
    }
}
