/*
 * Robolectric tests for picking a driver from the list shown in VehicleAssetActivity. The list
 * loads asynchronously from the stub backend, so tests wait for a given row count. They read the
 * fragment's private selection by reflection and collect "Select_driver" results from the
 * EventBus. The first test opens a vehicle by deep link while an older vehicle screen is alive,
 * picks a driver and continues. It then expects one event, one /driver request and an unchanged
 * older screen. The second test covers search filtering and shows that recreating the fragment's
 * view leaves the fragment, not the old search presenter, registered on the bus.
 */
package app.driver;

import static app.driver.DriverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.ixlevio.vehicle1.VehicleAssetActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.common.data.repository.DriverDataRepository;
import app.deeplink.DeeplinkHandler;
import app.driver.event.DriverResultEvent;
import backend.StubBackend;

/** Pick a driver: VehicleAssetActivity route driver_name_list → DriverNameListFragment, opened from the vehicle's screen, which assigns the pick. */
@RunWith(RobolectricTestRunner.class)
public class DriverNameListTest {
    private StubBackend backend;
    private ActivityController<VehicleAssetActivity> activity;
    /**
     * detail and older are created only by the first test, which is why tearDown checks them for
     * null.
     */
    private ActivityController<VehicleDetailActivity> detail;
    private ActivityController<VehicleDetailActivity> older;
    private final List<Object> picked = new ArrayList<>();

    /**
     * Only the objects of "Select_driver" results are kept; other DriverResultEvent messages are
     * ignored.
     */
    @Subscribe
    public void on(DriverResultEvent event) {
        if (event.getMessage().equals("Select_driver")) picked.add(event.getObject());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        activity.pause().stop().destroy();
        if (detail != null) detail.pause().stop().destroy();
        if (older != null) older.pause().stop().destroy();
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        // true grants driver write permission, which assigning a driver requires.
        backend = startBackend(true);
        EventBus.getDefault().register(this);
    }

    /**
     * The adapter is attached and filled asynchronously, so the method waits for the exact
     * expected row count rather than for any data.
     */
    private RecyclerView open(Intent intent, int rows) throws Exception {
        activity = Robolectric.buildActivity(VehicleAssetActivity.class, intent).setup();
        RecyclerView recycler = activity.get().findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows);
        return recycler;
    }

    /** Waits until the fragment has heard of the pick. */
    private void waitForPick(long id) throws Exception {
        // Reads the fragment's private selectedDriverId by reflection. The boxed value must equal
        // Long.valueOf(id), where -1 is the "No driver" row.
        Object fragment = activity.get().getSupportFragmentManager().findFragmentById(R.id.vehicle_asset_container);
        Field field = fragment.getClass().getDeclaredField("selectedDriverId");
        field.setAccessible(true);
        waitFor(() -> {
            try {
                return Long.valueOf(id).equals(field.get(fragment));
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so reflection access failure
                // becomes an AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Lays the list out first through row, then reports whether that row's radio button is
     * checked.
     */
    private static boolean checked(RecyclerView recycler, int position) {
        return ((RadioButton) row(recycler, position).findViewById(R.id.radio_button)).isChecked();
    }

    @Test
    public void linkedVehicleScreenOpensTheListWithItsDriverAndAssignsThePickAloneOverAnOlderScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An older detail screen, for vehicle 102, exists first, so the test can show that a pick
        // made for 101 leaves it alone.
        older = Robolectric.buildActivity(VehicleDetailActivity.class, new Intent(app,
                VehicleDetailActivity.class).putExtra(VehicleDetailActivity.VEHICLE_ID, 102L)).setup();
        new DeeplinkHandler(app).handleUrl("https://app.ixlevio.in/vehicle?id=101");
        // Builds the activity from the intent the deep-link handler just started, which is the
        // detail screen for 101.
        detail = Robolectric.buildActivity(VehicleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The spinner arrow is tapped only after the driver repository has data.
        waitFor(() -> !DriverDataRepository.getInstance().getDataList().isEmpty());
        detail.get().spinnerArrow.performClick();
        // Four rows: a "No driver" row and then the drivers. The vehicle's current driver, 10
        // Ravi, starts checked.
        RecyclerView recycler = open(shadowOf(detail.get()).getNextStartedActivity(), 4);
        assertEquals("No driver", text(row(recycler, 0), R.id.text));
        assertEquals("10 Ravi", text(row(recycler, 1), R.id.text));
        assertTrue(checked(recycler, 1));
        assertFalse(checked(recycler, 0));

        // Tapping a radio button moves the single check mark and sets the pick to -1, meaning no
        // driver.
        row(recycler, 0).findViewById(R.id.radio_button).performClick();
        assertTrue(checked(recycler, 0));
        assertFalse(checked(recycler, 1));
        waitForPick(-1);
        // Tapping the whole row also selects it, here with id 2.
        row(recycler, 2).performClick();
        assertTrue(checked(recycler, 2));
        waitForPick(2);
        activity.get().findViewById(R.id.continue_button).performClick();
        // Two selections were made but only one event arrived, so only the continue button posts
        // the pick.
        assertEquals(List.of(2L), picked);
        assertTrue(activity.get().isFinishing());
        waitFor(() -> "Driver updated".equals(ShadowToast.getTextOfLatestToast()));
        // The picked driver, 9 Amit, now holds vehicle 101 on the backend, and exactly one /driver
        // write was sent.
        assertEquals(101, backendDriver(backend, "9 Amit").get("vehicleId").getAsLong());
        assertEquals(1, backend.requests.stream().filter(r -> r.endsWith("/driver")).count());
        // The older screen still shows its own plate.
        assertEquals("KA01CD5678", older.get().toolbarTitle.getText().toString());
    }

    @Test
    public void searchFiltersByNameAndResetsAndARecreatedViewRegistersAgain() throws Exception {
        // Opened directly with the driver_name_list extra, the list has three rows, one fewer than
        // when opened from the vehicle screen.
        RecyclerView recycler = open(new Intent(RuntimeEnvironment.getApplication(), VehicleAssetActivity.class)
                .putExtra("driver_name_list", 0L), 3);
        Toolbar toolbar = activity.get().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Lower-case "amit" matches "9 Amit", so the filter ignores case.
        search.setQuery("amit", false);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("9 Amit", text(row(recycler, 0), R.id.text));
        search.setQuery("", false);
        assertEquals(3, recycler.getAdapter().getItemCount());

        FragmentManager fm = activity.get().getSupportFragmentManager();
        Fragment list = fm.findFragmentById(R.id.vehicle_asset_container);
        Field field = list.getClass().getDeclaredField("searchPresenter");
        field.setAccessible(true);
        Object presenter = field.get(list);
        // Detaching and reattaching recreates the fragment's view. The presenter captured before
        // is then no longer on the bus, while the fragment itself is.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(presenter));
        assertTrue(EventBus.getDefault().isRegistered(list));
    }
}
