/*
 * Hosts one of several vehicle screens in a single container and picks which one from the
 * launching intent. setupRouter registers five fragment factories on a FragmentRouter, then lets
 * the router choose a route from the intent and attaches it to vehicle_asset_container. Each
 * factory reads its vehicle id from the intent extra whose key matches its route name.
 * getVehicleTitle reads those same extras for the toolbar title, so the title and the shown screen
 * both depend on which key the caller set. Activity results are passed on to every fragment the
 * activity holds.
 */
package com.ixlevio.vehicle1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.THANGJING1.R;
import com.ixlevio.drivers.driverlist.fragmetn.DriverNameListFragment;
import com.ixlevio.vehicle1.eta.ETA;
import com.ixlevio.vehicle1.eta.model.LocoPlace;
import com.ixlevio.vehicle1.history.HistoryFragment;
import com.ixlevio.vehicle1.setting.VehicleSettingFragment;

import java.util.List;

import app.core.common.base.BaseActivity;
import app.databinding.core.routing.FragmentRouter;
import app.main.fleet.data.cache.VehicleCache;
import app.databinding.vehicle.detail.fragment.VehicleDetailFragment;
import app.core.reports.model.VehicleInfo;

public class VehicleAssetActivity extends BaseActivity {

    public FragmentRouter router;
    /**
     * Fallback id for any route whose own extra is missing. setupRouter replaces it with the
     * HISTORY_FRAGMENT extra when that is present, and otherwise it stays 0.
     */
    public long defaultId = 0L;

    /**
     * HISTORY_FRAGMENT, VEHICLE_DETAIL_FRAGMENT, ETA_FRAGMENT, VEHILCE_SETTING and
     * DRIVER_NAME_LIST each serve as a route name on the router and as the key of the intent extra
     * that carries that route's id. LOCATION, IS_DIALOG_OPEN and ICON_KIND_ID name extra arguments
     * only.
     */
    public static String HISTORY_FRAGMENT = "history_fragment";

    public static String VEHICLE_DETAIL_FRAGMENT = "vehicle_detail_nal";

    public static String ETA_FRAGMENT = "eta_fragment";

    public static String LOCATION = "place";

    public static String VEHILCE_SETTING = "user_settings";

    public static String DRIVER_NAME_LIST = "driver_name_list";

    public static String IS_DIALOG_OPEN = "add_unselect_driver";

    public static String ICON_KIND_ID = "iconKindId";

    @Override
    public void bindButterKnife(View view) {
        bindViews(view);
        setupRouter(getIntent());
    }

    public final void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public final void setupRouter(final Intent intent) {
        // Example: an intent with HISTORY_FRAGMENT=7 and no ETA_FRAGMENT extra makes defaultId 7,
        // so the ETA factory would also receive id 7.
        defaultId = intent.getLongExtra(HISTORY_FRAGMENT, defaultId);
        router = new FragmentRouter(getSupportFragmentManager(), HISTORY_FRAGMENT);
        // Each factory is a lambda that reads the intent and defaultId when it is invoked, not
        // when it is registered.
        router
                .register(HISTORY_FRAGMENT, 1, () -> HistoryFragment.newInstance(intent.getLongExtra(HISTORY_FRAGMENT, defaultId)));

        router
                .register(VEHICLE_DETAIL_FRAGMENT, 1, () -> VehicleDetailFragment.newInstance(intent.getLongExtra(VEHICLE_DETAIL_FRAGMENT, defaultId)));

        // A missing LOCATION extra passes a null place, and a missing ICON_KIND_ID passes 0.
        router
                .register(ETA_FRAGMENT, 1, () -> ETA.newInstance(intent.getLongExtra(ETA_FRAGMENT, defaultId), (LocoPlace) intent.getParcelableExtra(LOCATION), intent.getIntExtra(ICON_KIND_ID, 0)));

        router
                .register(VEHILCE_SETTING, R.string.settings, () -> VehicleSettingFragment.newInstance(intent.getLongExtra(VEHILCE_SETTING, defaultId)));
        // Unlike the other routes, this one falls back to 0 rather than defaultId, and the dialog
        // flag defaults to false.
        router.register(DRIVER_NAME_LIST, 1, () ->
                DriverNameListFragment.newInstance(intent.getLongExtra(DRIVER_NAME_LIST, 0),
                        intent.getBooleanExtra(IS_DIALOG_OPEN, false)));
        FragmentRouter.Route route = router.route(intent);
        // prepare is called on the chosen route before it is attached to the container.
        route.prepare();
        route.attachTo(R.id.vehicle_asset_container, false);

    }

    /**
     * Tries the extras in a fixed order: history, ETA, settings, then detail. The first non-zero
     * id wins. Example: ETA_FRAGMENT=42 with no history extra returns vehicle 42's number from the
     * cache.
     */
    public final String getVehicleTitle() {
        VehicleInfo vehicle = null;
        if (VehicleCache.getInstance() != null && getIntent() != null) {
            if (getIntent().getLongExtra(HISTORY_FRAGMENT, 0) != 0) {
                vehicle = VehicleCache.getInstance().getItemFromId(getIntent().
                        getLongExtra(HISTORY_FRAGMENT, 0));
            } else if (getIntent().getLongExtra(ETA_FRAGMENT, 0) != 0) {
                vehicle = VehicleCache.getInstance().getItemFromId(getIntent().
                        getLongExtra(ETA_FRAGMENT, 0));
            } else if (getIntent().getLongExtra(VEHILCE_SETTING, 0) != 0) {
                // The settings screen gets a fixed string title and needs no cache lookup.
                return getString(R.string.settings);
            } else if (getIntent().getLongExtra(VEHICLE_DETAIL_FRAGMENT, 0) != 0) {
                vehicle = VehicleCache.getInstance().getItemFromId(getIntent().getLongExtra(VEHICLE_DETAIL_FRAGMENT, 0));
            }
        }
        // Covers several cases: no non-zero extra, no cache instance, no intent, or an id the
        // cache does not return.
        if (vehicle == null) {
            return "";
        }
        return vehicle.getVehicleNumber();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to every fragment in the support manager, so fragments such as ETA
        // see results that are delivered to this activity.
        final List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_vehicle_asset, R.id.parent_coordinator_layout);
        // The title is read from the intent here, once, when the activity is created.
        initToolbar(getVehicleTitle(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
