package app.reports;

import static app.reports.ReportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.callback.TimestampPair;
import app.common.picker.events.DatePickerEvent;
import app.fleet.reports.fragment.ReportsFragment;
import app.main.fleet.data.cache.VehicleCache;
import backend.StubBackend;

/** J17 asset report and J18 stoppage rows on the Reports tab (ReportsFragment). */
@RunWith(RobolectricTestRunner.class)
public class ReportsFragmentTest {
    private StubBackend backend;
    private final List<ActivityController<FragmentActivity>> opened = new ArrayList<>();
    private ReportsFragment fragment;
    private View root;

    @Before
    public void setUp() throws Exception {
        backend = ReportTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        for (ActivityController<FragmentActivity> controller : opened) controller.pause().stop().destroy();
        backend.stop();
    }

    /** Opens the tab with this one vehicle in the fleet, as the dashboard's pager does. */
    private void open(long vehicleId, boolean temperature) throws Exception {
        java.lang.reflect.Field cached = VehicleCache.class.getDeclaredField("vehicles");
        cached.setAccessible(true);
        ((java.util.Map<?, ?>) cached.get(VehicleCache.getInstance())).clear();
        List<Vehicle> fleet = new ArrayList<>();
        Vehicle vehicle = new Vehicle();
        vehicle.setUniqueId(vehicleId);
        vehicle.setVehicleNumber("MH12AB" + vehicleId);
        fleet.add(vehicle);
        VehicleCache.getInstance().putAll(fleet);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        FragmentActivity activity = controller.get();
        fragment = new ReportsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
        if (temperature) root.findViewById(R.id.report_type_temperature).performClick();
    }

    private RecyclerView list(int id) {
        RecyclerView recycler = root.findViewById(id);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 600);
        return recycler;
    }

    private int rows(int id) {
        RecyclerView recycler = root.findViewById(id);
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean stateShows(String text) {
        return findText(root.findViewById(R.id.state_view), text);
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView) return view.isShown() && text.equals(((TextView) view).getText().toString());
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (findText(group.getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void fuelReportListsRowsAndDrawsTheChart() throws Exception {
        open(101, false);
        waitFor(() -> rows(R.id.asset_report_recycler) == 36);
        RecyclerView recycler = list(R.id.asset_report_recycler);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Road 0, Pune", text(first, R.id.location));
        assertEquals("78.5%", text(first, R.id.value));
        assertEquals(root.getContext().getString(R.string.no_loc_found),
                text(recycler.findViewHolderForAdapterPosition(6).itemView, R.id.location));
        LineChart chart = root.findViewById(R.id.asset_chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(36, chart.getData().getDataSets().get(0).getEntries().size());

        chart.highlightValue(30f, 0);
        list(R.id.asset_report_recycler);
        assertEquals(30, ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void temperatureValuesCarryDegrees() throws Exception {
        open(102, true);
        waitFor(() -> rows(R.id.asset_report_recycler) == 36);
        View first = list(R.id.asset_report_recycler).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4\u00b0C", text(first, R.id.value));
    }

    @Test
    public void emptyAndFailedReportsShowTheirStatus() throws Exception {
        open(103, false);
        waitFor(() -> stateShows(root.getContext().getString(R.string.no_data_avl)));
        assertEquals(View.GONE, root.findViewById(R.id.asset_report_recycler).getVisibility());

        open(999, false);
        waitFor(() -> stateShows(root.getContext().getString(R.string.some_err_occ)));
        assertEquals(View.GONE, root.findViewById(R.id.parent_layout).getVisibility());
    }

    @Test
    public void pickedRangeIsFetchedAndKeptOnRefresh() throws Exception {
        open(101, false);
        waitFor(() -> rows(R.id.asset_report_recycler) == 36);
        long end = System.currentTimeMillis();
        EventBus.getDefault().post(new DatePickerEvent("date_range_selected", new TimestampPair(end - 65 * 60_000L, end)));
        waitFor(() -> rows(R.id.asset_report_recycler) == 7 && rows(R.id.stoppage_recycler) == 0);

        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        long before = ReportTestSupport.count(backend, "GET /reports/asset/101");
        swipe.setRefreshing(true);
        fragmentHolderRefresh(swipe);
        waitFor(() -> ReportTestSupport.count(backend, "GET /reports/asset/101") == before + 1 && !swipe.isRefreshing());
        assertEquals(7, rows(R.id.asset_report_recycler));
    }

    private void fragmentHolderRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void stoppageRowsOpenTheMapOrSayNoLocation() throws Exception {
        open(101, false);
        waitFor(() -> rows(R.id.stoppage_recycler) == 2);
        RecyclerView stoppages = list(R.id.stoppage_recycler);
        View first = stoppages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("50 mins", text(first, R.id.duration));
        assertEquals("Road 5, Pune", text(first, R.id.location));
        View second = stoppages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1 hrs 0 mins", text(second, R.id.duration));
        assertEquals(root.getContext().getString(R.string.no_loc_found), text(second, R.id.location));

        second.performClick();
        assertEquals(root.getContext().getString(R.string.no_loc_found), ShadowToast.getTextOfLatestToast());
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("StoppageViewHolder"));

        first.performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("StoppageViewHolder") != null);
        DialogFragment map = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("StoppageViewHolder");
        waitFor(() -> map.getView() != null);
        assertEquals("Road 5, Pune", ((TextView) map.requireView().findViewById(R.id.map_location_name)).getText().toString());
        assertTrue(map.getShowsDialog());
    }
}
