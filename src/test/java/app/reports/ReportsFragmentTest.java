/*
 * Hosts ReportsFragment in a plain FragmentActivity with a cached fleet, and checks the asset
 * report and stoppage lists it loads from the stub backend. The vehicle id picks the stub data:
 * 101 and 102 have rows, 103 has none, and 999 fails. The tests cover empty and failed states, a
 * picked date range, refresh, vehicles that arrive later, and stoppage rows that open a map.
 */
package app.reports;

import static app.reports.ReportTestSupport.*;
import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.THANGJING1.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.common.callback.TimestampPair;
import app.common.picker.events.DatePickerEvent;
import app.fleet.reports.fragment.ReportsFragment;
import app.main.fleet.data.cache.VehicleCache;
import backend.HomeRoutes;
import backend.StubBackend;

/** Asset report and stoppage rows on the Reports tab (ReportsFragment). */
@RunWith(RobolectricTestRunner.class)
public class ReportsFragmentTest {
    private StubBackend backend;
    private ActivityController<FragmentActivity> controller;
    private ReportsFragment fragment;
    private View root;

    @Before
    public void setUp() throws Exception {
        backend = ReportTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Assumes every test called open, so controller is never null here.
        controller.pause().stop().destroy();
        backend.stop();
    }

    /** Opens the tab (closing the last one) with this one vehicle (none for 0) in the fleet, as the pager does. */
    private void open(long vehicleId, boolean temperature) throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // Vehicle id 0 gives an empty fleet; otherwise one vehicle, e.g. 101 named "MH12AB101".
        fleet(vehicleId, vehicleId == 0 ? new String[0] : new String[]{"MH12AB" + vehicleId});
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new ReportsFragment();
        // commitNow makes the fragment's view exist as soon as this returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
        if (temperature) root.findViewById(R.id.report_type_temperature).performClick();
    }

    private int rows(int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // -1 means no adapter is set yet, which is not the same as a loaded but empty list (0).
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private View row(int id, int position) {
        return ReportTestSupport.row(root.findViewById(id), position);
    }

    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, so text inside a hidden layout does
        // not count.
        if (view instanceof TextView) return view.isShown() && text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void reportListsRowsWithTheirUnit() throws Exception {
        open(101, false);
        // Vehicle 101 yields 36 asset rows: row 0 shows the value with a percent sign, and row 6
        // has no location.
        waitFor(() -> rows(R.id.asset_report_recycler) == 36);
        assertEquals("Road 0, Pune", text(row(R.id.asset_report_recycler, 0), R.id.location));
        assertEquals("78.5%", text(row(R.id.asset_report_recycler, 0), R.id.value));
        assertEquals("Location not found", text(row(R.id.asset_report_recycler, 6), R.id.location));

        open(102, true);
        waitFor(() -> rows(R.id.asset_report_recycler) == 36);
        // The temperature report shows the same rows with a degree-Celsius unit.
        assertEquals("4\u00b0C", text(row(R.id.asset_report_recycler, 0), R.id.value));
    }

    @Test
    public void emptyAndFailedReportsShowTheirStatus() throws Exception {
        open(103, false);
        waitFor(() -> shows(root.findViewById(R.id.state_view), "No data available"));
        assertEquals(View.GONE, root.findViewById(R.id.asset_report_recycler).getVisibility());

        // Vehicle 999 makes the request fail, and the report layout is hidden.
        open(999, false);
        waitFor(() -> shows(root.findViewById(R.id.state_view), "Some error occurred"));
        assertEquals(View.GONE, root.findViewById(R.id.parent_layout).getVisibility());
        assertFalse(root.findViewById(R.id.asset_report_recycler).isShown());
    }

    @Test
    public void pickedRangeIsFetchedAndKeptOnRefresh() throws Exception {
        open(101, false);
        // Waits for both lists to load first, so the next wait sees the picked range's results.
        waitFor(() -> rows(R.id.asset_report_recycler) == 36 && rows(R.id.stoppage_recycler) != -1);
        long end = System.currentTimeMillis();
        // A 65-minute range ending now gives 7 asset rows and no stoppages.
        EventBus.getDefault().post(new DatePickerEvent("date_range_selected", new TimestampPair(end - 65 * 60_000L, end)));
        waitFor(() -> rows(R.id.asset_report_recycler) == 7 && rows(R.id.stoppage_recycler) == 0);

        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        long before = count(backend, "GET /reports/asset/101");
        // The private listener is read through reflection and called directly, as a swipe would;
        // setRefreshing(true) first lets !isRefreshing show that the refresh finished.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Exactly one more fetch, and the row count is still 7, so the picked range survives the
        // refresh.
        waitFor(() -> count(backend, "GET /reports/asset/101") == before + 1 && !swipe.isRefreshing());
        assertEquals(7, rows(R.id.asset_report_recycler));
    }

    @Test
    public void vehiclesArrivingLaterAreListedAndTheShownRangeIsKept() throws Exception {
        open(0, false);
        HomeRoutes.of(backend).addVehicle(101, "MH12AB101");
        HomeRoutes.of(backend).addVehicle(102, "MH12AB102");
        // The fleet starts empty; refreshing the cache after the backend gains two vehicles fills
        // the spinner, and the first vehicle's report loads.
        VehicleCache.getInstance().refresh();
        waitFor(() -> rows(R.id.asset_report_recycler) == 36);
        Spinner vehicles = root.findViewById(R.id.report_vehicle_spinner);
        assertEquals(2, vehicles.getCount());

        ((Spinner) root.findViewById(R.id.report_range_spinner)).setSelection(2, false);
        waitFor(() -> rows(R.id.asset_report_recycler) == 6);
        // The second vehicle has no data; switching to temperature later still shows 6 rows, so
        // the range is kept.
        vehicles.setSelection(1, false);
        waitFor(() -> shows(root.findViewById(R.id.state_view), "No data available"));
        root.findViewById(R.id.report_type_temperature).performClick();
        waitFor(() -> text(row(R.id.asset_report_recycler, 0), R.id.value).endsWith("C"));
        assertEquals(6, rows(R.id.asset_report_recycler));
    }

    @Test
    public void stoppageRowsOpenTheMapOrSayNoLocation() throws Exception {
        open(101, false);
        waitFor(() -> rows(R.id.stoppage_recycler) == 2);
        View first = row(R.id.stoppage_recycler, 0);
        View second = row(R.id.stoppage_recycler, 1);
        assertEquals("50 mins|Road 5, Pune", text(first, R.id.duration) + "|" + text(first, R.id.location));
        // Durations under an hour read "50 mins", and an hour reads "1 hrs 0 mins"; the second row
        // has no location.
        assertEquals("1 hrs 0 mins|Location not found", text(second, R.id.duration) + "|" + text(second, R.id.location));

        // A row without a location only toasts and adds no map fragment.
        second.performClick();
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("StoppageViewHolder"));

        first.performClick();
        // A row with a location adds the map under the "StoppageViewHolder" tag in the fragment's
        // child manager; its view is created later, so that is awaited too.
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("StoppageViewHolder") != null);
        Fragment map = fragment.getChildFragmentManager().findFragmentByTag("StoppageViewHolder");
        waitFor(() -> map.getView() != null);
        assertEquals("Road 5, Pune", text(map.requireView(), R.id.map_location_name));
    }
}
