package app.driver;

import static app.driver.DriverTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.ixlevio.vehicle1.VehicleAssetActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.driver.event.DriverResultEvent;
import backend.StubBackend;

/** J10 pick a driver: VehicleAssetActivity route driver_name_list → DriverNameListFragment. */
@RunWith(RobolectricTestRunner.class)
public class DriverNameListTest {
    private StubBackend backend;
    private ActivityController<VehicleAssetActivity> activity;
    private final List<Object> picked = new ArrayList<>();

    @Subscribe
    public void on(DriverResultEvent event) {
        if (event.getMessage().equals("Select_driver")) picked.add(event.getObject());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        activity.pause().stop().destroy();
        backend.stop();
    }

    private RecyclerView open(long driverId, boolean unselect, int rows) throws Exception {
        backend = startBackend(true);
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleAssetActivity.class)
                .putExtra("driver_name_list", driverId).putExtra("add_unselect_driver", unselect);
        activity = Robolectric.buildActivity(VehicleAssetActivity.class, intent).setup();
        RecyclerView recycler = activity.get().findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows);
        return recycler;
    }

    /** Waits until the fragment has heard of the pick (its bus handler runs on a background thread). */
    private void waitForPick(long id) throws Exception {
        Object fragment = activity.get().getSupportFragmentManager().findFragmentById(R.id.vehicle_asset_container);
        Field field = fragment.getClass().getDeclaredField("selectedDriverId");
        field.setAccessible(true);
        waitFor(() -> {
            try {
                return Long.valueOf(id).equals(field.get(fragment));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static boolean checked(RecyclerView recycler, int position) {
        return ((RadioButton) row(recycler, position).findViewById(R.id.radio_button)).isChecked();
    }

    @Test
    public void picksADriverOrNoneAndPostsItOnContinue() throws Exception {
        RecyclerView recycler = open(1, true, 4);
        assertEquals("No driver", text(row(recycler, 0), R.id.text));
        assertEquals("10 Ravi", text(row(recycler, 1), R.id.text));
        assertTrue(checked(recycler, 1));
        assertFalse(checked(recycler, 0));

        row(recycler, 2).performClick();
        assertTrue(checked(recycler, 2));
        assertFalse(checked(recycler, 1));
        waitForPick(2);
        row(recycler, 0).findViewById(R.id.radio_button).performClick();
        assertTrue(checked(recycler, 0));
        waitForPick(-1);
        activity.get().findViewById(R.id.continue_button).performClick();
        assertEquals(List.of(-1L), picked);
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void searchFiltersByNameAndResets() throws Exception {
        RecyclerView recycler = open(0, false, 3);
        Toolbar toolbar = activity.get().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("amit", false);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("9 Amit", text(row(recycler, 0), R.id.text));
        search.setQuery("", false);
        assertEquals(3, recycler.getAdapter().getItemCount());
    }
}
