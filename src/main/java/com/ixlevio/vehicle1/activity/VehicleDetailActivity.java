/*
 * Builds a vehicle's detail screen and finishes most of its work through EventBus events. onCreate
 * binds the views, registers on the bus and calls showVehicle when there is a vehicle id extra,
 * then hands the intent to DeeplinkRouter. A vehicle_detail DeeplinkEvent shows a linked vehicle
 * only while no pager adapter is set. showVehicle fills the title from VehicleCache, sets up the
 * four pages and the bottom navigation, requests drivers and wires the driver picker. Later events
 * fill an empty title, assign or remove the picked driver through DriverDataManager, and report
 * save results; onDestroy unregisters from the bus.
 */
package com.ixlevio.vehicle1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoBottomNavigationView;
import com.ixlevio.common.widget.NonSwipableViewPager;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.vehicle1.VehicleAssetActivity;
import com.ixlevio.vehicle1.eta.ETA;
import com.ixlevio.vehicle1.history.HistoryFragment;
import com.ixlevio.vehicle1.model.VehicleIcon;
import com.ixlevio.vehicle1.setting.VehicleSettingFragment;

import app.common.data.repository.DriverDataRepository;
import app.common.event.BaseEvent;
import app.core.common.base.BaseActivity;
import app.core.common.di.component.ComponentFactory;
import app.core.common.utils.ToastUtils;
import app.core.reports.model.VehicleInfo;
import app.databinding.vehicle.detail.fragment.VehicleDetailFragment;
import app.deeplink.DeeplinkEvent;
import app.deeplink.DeeplinkRouter;
import app.driver.data.DriverDataManager;
import app.driver.event.DriverResultEvent;
import app.main.fleet.data.cache.VehicleCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A vehicle's screen, for the vehicle id extra or a vehicle link's id: its number as the title (a
 * tap opens the icon screen), its details, history, ETA and settings paged by the bottom
 * navigation, and its driver picked from the driver list. Its icon screen returns the icon kind
 * and display number under these keys. A link that starts the app finds no vehicles cached: the
 * list is loaded and the title shown when it is ready.
 */
public class VehicleDetailActivity extends BaseActivity {
    public static final String VEHICLE_ICON_KIND = "vehicle_icon_kind";
    public static final String VEHICLE_DISPLAY_NUMBER = "vehicle_display_number";
    /**
     * The launch extra key; showVehicle passes the id to the icon screen under the same literal
     * "vehicle_id".
     */
    public static final String VEHICLE_ID = "vehicle_id";
    /**
     * Matched in onActivityResult; every result, this one included, is also forwarded to all
     * fragments.
     */
    private static final int VEHICLE_ICON_REQUEST = 1;

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before it.
     */
    public LocoBottomNavigationView bottomNavigationView;
    public NonSwipableViewPager viewPager;
    public View appBarLayout;
    public ConstraintLayout spinnerToolbar;
    public TextView toolbarTitle;
    public ImageView spinnerArrow;
    public LinearLayout spinnerLayout;
    public LocoAutoCompleteTextView vehicleSearch;
    /**
     * Set by showVehicle; 0 until a vehicle is shown.
     */
    private long vehicleId;
    /**
     * Set in showVehicle before the spinner arrow gets its listener, so a pick can only be in
     * flight once this is set.
     */
    private DriverDataManager dataManager;
    /**
     * True from opening the driver list until this screen resumes. Every registered instance
     * receives Select_driver, and this flag marks the one that asked.
     */
    private boolean pickingDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        ButterKnife.bind(this);
        // Registered before the router is called, so events it posts reach this screen.
        EventBus.getDefault().register(this);
        // With the extra present the pager gets its adapter here, so onDeeplink ignores a later
        // link event.
        if (getIntent().hasExtra(VEHICLE_ID)) showVehicle(getIntent().getLongExtra(VEHICLE_ID, 0));
        // Called on every launch, with or without the extra; a linked vehicle is shown when its
        // vehicle_detail event arrives.
        DeeplinkRouter.INSTANCE.routeVehicleDetail(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeeplink(DeeplinkEvent event) {
        // Only a screen that shows no vehicle yet takes a link: the one the link started.
        if (event.getMessage().equals("vehicle_detail") && viewPager.getAdapter() == null) {
            // The event data is cast to a Uri and its id parameter parsed; a missing or
            // non-numeric id throws NumberFormatException.
            showVehicle(Long.parseLong(((Uri) event.getData()).getQueryParameter("id")));
        }
    }

    private void showVehicle(long id) {
        vehicleId = id;
        showTitle();
        // An empty title means the cache lacks the vehicle. refresh reloads the list, and
        // onVehicleList fills the title once vehicle_list_ready arrives.
        if (toolbarTitle.length() == 0) VehicleCache.getInstance().refresh();
        // The title text is read at tap time, so the icon screen gets the number shown then,
        // wrapped in a VehicleIcon along with the vehicle id.
        toolbarTitle.setOnClickListener(v -> startActivityForResult(new Intent(this, VehicleIconDetailActivity.class)
                .putExtra("vehicle_id", id)
                .putExtra("vehicle_icon_details", new VehicleIcon(null, toolbarTitle.getText().toString())), VEHICLE_ICON_REQUEST));
        // Page order must match the bottom navigation items' order values, since a tap selects the
        // page at item.getOrder().
        Fragment[] pages = {VehicleDetailFragment.newInstance(id), HistoryFragment.newInstance(id),
                ETA.newInstance(id, null, 0), VehicleSettingFragment.newInstance(id)};
        // Keeps the three other pages alive, so switching tabs does not rebuild them; with
        // RESUME_ONLY_CURRENT only the shown page is resumed.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            viewPager.setCurrentItem(item.getOrder());
            return true;
        });
        // Drivers are requested as soon as a vehicle is shown. driverId reads DriverDataRepository
        // and returns 0 while that list has no driver for this vehicle.
        dataManager = ComponentFactory.getAppComponent().driverDataManager();
        dataManager.fetchAllDrivers();
        spinnerArrow.setOnClickListener(v -> {
            // Set before the list opens, so the pick posted while this screen is paused is
            // accepted; onResume clears it.
            pickingDriver = true;
            // Passes the current driver id (0 for none) under DRIVER_NAME_LIST, together with
            // IS_DIALOG_OPEN set.
            startActivity(new Intent(this, VehicleAssetActivity.class)
                .putExtra(VehicleAssetActivity.DRIVER_NAME_LIST, driverId())
                .putExtra(VehicleAssetActivity.IS_DIALOG_OPEN, true));
        });
    }

    private void showTitle() {
        VehicleInfo vehicle = VehicleCache.getInstance().getItemFromId(vehicleId);
        // A vehicle missing from the cache leaves the title empty, which is what showVehicle and
        // onVehicleList test for.
        toolbarTitle.setText(vehicle == null ? "" : vehicle.getVehicleNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVehicleList(BaseEvent event) {
        // Only fills a title that is still empty, so a display number set from the icon screen is
        // not overwritten by a later list load.
        if (event.getMessage().equals("vehicle_list_ready") && toolbarTitle.length() == 0) showTitle();
    }

    /** The vehicle's driver in the fetched driver list, or 0 when it has none. */
    private long driverId() {
        for (DriverModel driver : DriverDataRepository.getInstance().getDataList()) {
            // Comparing with equals means a driver with no vehicle id never matches; the first
            // match wins, and its unique id is parsed as a number.
            if (Long.valueOf(vehicleId).equals(driver.getVehicleId())) return Long.parseLong(driver.getUniqueId());
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverResult(DriverResultEvent event) {
        switch (event.getMessage()) {
            case "Select_driver":
                // null: continue without a pick keeps the driver; -1: the "no driver" row
                Long picked = (Long) event.getObject();
                // Only the screen that opened the driver list assigns its pick.
                if (picked == null || !pickingDriver) break;
                // Removing sends the current driver's id, looked up again through driverId,
                // because -1 only marks the row.
                if (picked == -1) {
                    dataManager.removeDriver(vehicleId, new ChangeDriverRequest(driverId()));
                } else {
                    // Any other value is the id of the driver to assign to this vehicle.
                    dataManager.changeDriver(vehicleId, new ChangeDriverRequest(picked));
                }
                break;
            case "change_vehicle_success":
            case "remove_driver_success":
                // Both kinds of save refetch the drivers, so the next pick starts from the new
                // assignment.
                ToastUtils.show(R.string.vehicle_driver_saved);
                dataManager.fetchAllDrivers();
                break;
            case "change_vehicle_failure":
            case "remove_driver_failure":
                // Failure events carry their message as the event object, and it is shown as it
                // is.
                ToastUtils.show((String) event.getObject());
                break;
        }
    }

    /** The driver list posts its pick before it closes, so back here no pick is awaited. */
    @Override
    protected void onResume() {
        super.onResume();
        pickingDriver = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a display number changes the title; anything else leaves
        // it as it is.
        if (requestCode == VEHICLE_ICON_REQUEST && resultCode == RESULT_OK && data.getStringExtra(VEHICLE_DISPLAY_NUMBER) != null) {
            toolbarTitle.setText(data.getStringExtra(VEHICLE_DISPLAY_NUMBER));
        }
        // ETA starts its place picker from the activity and reads the pick in its own onActivityResult.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every result reaches every added fragment, whatever its request code.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it the bus would keep the destroyed
        // activity and deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
