/*
 * Tests VehicleDetailActivity's generated view binding, opening the screen from a vehicles-tab row
 * and from a tapped link, its bottom-navigation pages, and the round trip to
 * VehicleIconDetailActivity, whose result replaces the toolbar title. Only the tests that need a
 * server start a backend, and activities launched through start are recorded so that tearDown can
 * end them.
 */
package com.ixlevio.vehicle1;

import static app.landing.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity_ViewBinding;
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity;
import com.ixlevio.vehicle1.history.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.deeplink.DeeplinkActivity;
import app.landing.HomeTestSupport;
import backend.HomeRoutes;
import backend.StubBackend;
import backend.VehicleRoutes;

/** VehicleDetailActivity's binding; the vehicle's screen opened from a vehicle row or link, its pages and icon screen. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailActivityTest {
    /**
     * Stays null in the binding test, which is why tearDown checks it before stopping.
     */
    private StubBackend backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        started.forEach(c -> c.pause().stop().destroy());
        if (backend != null) backend.stop();
    }

    /**
     * Builds any activity type from an intent, runs its lifecycle up to resumed, and records it
     * for tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void bindsItsLayoutAndUnbindsOnce() {
        VehicleDetailActivity activity = Robolectric.buildActivity(VehicleDetailActivity.class).setup().get();
        assertNotNull(activity.bottomNavigationView);
        assertNotNull(activity.viewPager);
        assertNotNull(activity.appBarLayout);
        assertNotNull(activity.vehicleSearch);
        // A second binding over the same decor view. Its unbind sets the activity's bound fields
        // to null, and a second unbind throws IllegalStateException.
        VehicleDetailActivity_ViewBinding binding =
                new VehicleDetailActivity_ViewBinding(activity, activity.getWindow().getDecorView());
        binding.unbind();
        assertNull(activity.toolbarTitle);
        assertNull(activity.spinnerLayout);
        assertThrows(IllegalStateException.class, binding::unbind);
    }

    @Test
    public void rowOpensTheVehicleWhosePagesAndIconScreenAreJoined() throws Exception {
        backend = HomeTestSupport.startBackend();
        // The vehicle is added to both route sets: HomeRoutes feeds the vehicles-tab list, and
        // VehicleRoutes feeds the icon screen, where the display name "Blue truck" is set.
        HomeRoutes.of(backend).addVehicle(5, "MH12AB1234");
        VehicleRoutes.of(backend).addVehicle(5, "MH12AB1234").displayNumber = "Blue truck";
        ActivityController<LandingActivity> landing = HomeTestSupport.openHome();
        started.add(landing);
        Activity home = landing.get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 holds the vehicle list, which fills later; the test waits for its one row.
        RecyclerView list = home.findViewById(R.id.vehicle_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        HomeTestSupport.row(list, 0).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The detail screen is built from the intent the row click started, and its title starts
        // as the registration number.
        VehicleDetailActivity activity = start(VehicleDetailActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("MH12AB1234", activity.toolbarTitle.getText().toString());

        activity.bottomNavigationView.setSelectedItemId(R.id.vehicle_history);
        // ViewPager's default fragment tag is "android:switcher:" plus the pager id plus the
        // position. Selecting vehicle_history shows page 1, whose view shows id 5.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        assertTrue(page instanceof HistoryFragment);
        assertEquals("5", ((TextView) page.getView()).getText().toString());
        // Page 2 is looked up while page 1 is shown, and its view is checked to still exist after
        // switching to vehicle_details.
        Fragment eta = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        activity.bottomNavigationView.setSelectedItemId(R.id.vehicle_details);
        assertNotNull(eta.getView());

        // Tapping the title opens the icon screen for a result.
        activity.toolbarTitle.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        VehicleIconDetailActivity icon = start(VehicleIconDetailActivity.class, request);
        // The icon screen's title switches to the display name once its fetch from VehicleRoutes
        // finishes.
        waitFor(() -> icon.getSupportActionBar().getTitle().toString().equals("Blue truck details"));
        icon.onBackPressed();
        // The icon screen's result is delivered by hand with RESULT_OK, and its display number
        // becomes the toolbar title.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(icon).getResultIntent());
        assertEquals("Blue truck", activity.toolbarTitle.getText().toString());
    }

    @Test
    public void tappedLinkStartsTheVehicleScreenWhichLoadsTheFleetForItsTitle() throws Exception {
        backend = HomeTestSupport.startBackend();
        HomeRoutes.of(backend).addVehicle(502, "MH12AB0502");
        Application app = RuntimeEnvironment.getApplication();
        // The link resolves through the manifest to DeeplinkActivity, which starts the detail
        // screen and finishes itself.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.ixlevio.in/vehicle?id=502"));
        assertEquals(DeeplinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(start(DeeplinkActivity.class, link).isFinishing());
        // The detail screen gets its title only after it has loaded the fleet from HomeRoutes,
        // hence the wait.
        VehicleDetailActivity linked = start(VehicleDetailActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> linked.toolbarTitle.getText().toString().equals("MH12AB0502"));
    }
}
