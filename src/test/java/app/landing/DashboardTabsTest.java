/*
 * Robolectric tests of the home screen's tab bar, opened the way the app opens it and backed by a
 * stub backend seeded in setUp with one located vehicle and one card. Tests select tabs through
 * the TabLayout, post EventBus events and read the tab controller, badges, started intents and
 * tracker log lines. Because selection and events are handled on the main looper, each step idles
 * it before asserting. App-wide singletons such as AppPreferences, FeatureToggles,
 * PermissionDataManager and the caches are set directly by tests and reset by
 * HomeTestSupport.startBackend.
 */
package app.landing;

import static app.landing.HomeTestSupport.openHome;
import static app.landing.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.THANGJING1.R;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.assetlocator.NearestAssetLocator;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse;
import com.ixlevio.detailpages.DetailPageActivity;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.taltazo_new.model.ShowHideBuyButtonEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.event.BaseEvent;
import app.core.common.analytics.ScreenTracker;
import app.fleet.common.event.PieChartClickEvent;
import app.fleet.common.manager.TaltazoCache;
import app.fleet.common.manager.permission.PermissionConfig;
import app.fleet.common.manager.permission.PermissionDataManager;
import app.fleet.landing.cardfragment.fragment.CardListFragment;
import app.fleet.landing.manager.feature.FeatureToggles;
import app.fleet.landing.vehiclefragment.fragment.VehicleListFragment;
import app.fleet.storage.AppPreferences;
import app.fleet.tracking.event.ShowHideFabEvent;
import app.landing.dashboard.tabs.DashboardTabsController;
import app.main.fleet.data.cache.VehicleCache;
import backend.HomeRoutes;
import backend.StubBackend;

/** Dashboard tabs: LandingActivity (opened by ActivityNavigator.openHome) and its DashboardTabsController. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {
    private StubBackend backend;
    private HomeRoutes home;
    private ActivityController<LandingActivity> activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend and cleared app state before the home routes are seeded.
        backend = HomeTestSupport.startBackend();
        home = HomeRoutes.of(backend);
        // The coordinates and address give the Vehicles tab a located vehicle, which the map
        // button test relies on.
        HomeRoutes.Fleet truck = home.addVehicle(1, "MH01AB1111");
        truck.latitude = 19.07;
        truck.longitude = 72.87;
        truck.address = "Andheri, Mumbai";
        home.addCard(4, "TZ-4001", 500);
    }

    @After
    public void tearDown() {
        // The activity is null when a test fails before opening home.
        if (activity != null) activity.pause().stop().destroy();
        backend.stop();
    }

    private DashboardTabsController controller() {
        return activity.get().getTabsController();
    }

    private <T extends View> T find(int id) {
        return activity.get().findViewById(id);
    }

    private void select(int index) {
        ((TabLayout) find(R.id.tab_layout)).getTabAt(index).select();
        // Tab changes and the work they post run only when the main looper advances, so a second
        // of looper time is idled before callers assert.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private View badge(int index) {
        // The red circle inside a tab's custom view; its visibility is the badge state.
        return ((TabLayout) find(R.id.tab_layout)).getTabAt(index).getCustomView().findViewById(R.id.view_alert_red_circle);
    }

    @Test
    public void homeShowsTabsFromAppDataAndOpensMapAndAddTaltazo() throws Exception {
        // The backend reports a badge for the Reports tab, write permission for cards, and an
        // in-app notice for tab type 0, the Dashboard.
        home.tabBadges.put("REPORTS_TAB_NAME", 1);
        home.taltazoWrite = true;
        home.inAppNotif = new com.google.gson.Gson().fromJson("{tabType: 0, message: 'Fuel up'}", com.google.gson.JsonObject.class);
        activity = openHome();
        // The first opening only has to store what the app data carries: the Reports flag and the
        // one card.
        waitFor(() -> AppPreferences.store().isFlagSet("REPORTS_TAB_NAME") && TaltazoCache.getInstance().getCards().size() == 1);
        waitFor(() -> controller().getCurrentFragment().requireView().findViewById(R.id.inAppNotifContainer).getVisibility() == View.VISIBLE);
        android.view.ViewGroup articles = find(R.id.fuel_articles);
        waitFor(() -> articles.getChildCount() == 3);
        assertEquals("Diesel prices revised today", ((TextView) articles.getChildAt(0)).getText().toString());
        // Reopening lets the assertions below see the tabs built from the flag stored by the first
        // opening, rather than timing against the live response.
        activity.pause().stop().destroy();

        activity = openHome();
        TabLayout tabs = find(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.item_title)).getText()).append('|');
        }
        assertEquals("Dashboard|Cards|Vehicles|Reports|", titles.toString());
        // The stored Reports flag shows a badge on tab 3 only; the Dashboard badge stays hidden.
        assertEquals(View.VISIBLE, badge(3).getVisibility());
        assertEquals(View.GONE, badge(0).getVisibility());
        assertEquals("Add Vehicle", ((TextView) find(R.id.tv_req_taltazo)).getText().toString());

        // The map button on the Vehicles tab needs the vehicle list loaded and no fetch in
        // progress.
        waitFor(() -> VehicleCache.getInstance().isVehicleListReady() && !VehicleCache.getInstance().isFetching());
        select(2);
        assertTrue(controller().getCurrentFragment() instanceof VehicleListFragment);
        assertEquals(View.VISIBLE, find(R.id.map_open).getVisibility());
        find(R.id.map_open).performClick();
        assertEquals(NearestAssetLocator.class.getName(), shadowOf(activity.get()).getNextStartedActivity().getComponent().getClassName());

        select(3);
        // Selecting Reports clears both its badge and its stored flag, hides the map button and
        // disables pull-to-refresh on that tab.
        assertEquals(View.GONE, badge(3).getVisibility());
        assertFalse(AppPreferences.store().isFlagSet("REPORTS_TAB_NAME"));
        assertFalse(find(R.id.map_open).isShown());
        assertFalse(((SwipeRefreshLayout) find(R.id.swipeContainer)).isEnabled());

        select(1);
        // On the Cards tab the request card appears once cards are known. With the buy toggle off
        // its click starts the "add" flow.
        waitFor(() -> find(R.id.cv_request_taltazo).getVisibility() == View.VISIBLE);
        find(R.id.cv_request_taltazo).performClick();
        Intent started = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("add", started.getStringExtra("taltazo_flow"));
    }

    @Test
    public void openingHomeCachesAFleetLongerThanAPageForTheReportsTab() throws Exception {
        // Ids 2 to 21 add twenty vehicles to setUp's one, so the spinner must reach 21 entries,
        // which shows every vehicle was cached for the Reports tab.
        for (long id = 2; id <= 21; id++) home.addVehicle(id, "MH01AB" + id);
        activity = openHome();
        select(3);
        android.widget.Spinner vehicles = find(R.id.report_vehicle_spinner);
        waitFor(() -> vehicles.getCount() == 21);
    }

    @Test
    public void buyTaltazoFollowsCardTypeToggleAndPermission() throws Exception {
        activity = openHome();
        waitFor(() -> TaltazoCache.getInstance().getCards().size() == 1);
        select(1);
        CardListFragment cards = (CardListFragment) controller().getCurrentFragment();
        // Card mode 4, modes 10 to 15 and -1 all offer buying; mode 1, checked next, does not.
        for (int type : new int[]{4, 10, 11, 12, 13, 14, 15, -1}) {
            cards.setCardMode(type);
            assertTrue("type " + type, controller().shouldShowBuyTaltazo());
        }
        cards.setCardMode(1);
        assertFalse(controller().shouldShowBuyTaltazo());

        cards.setCardMode(4);
        // Showing the card needs a permission config; until one is set the answer is false even
        // for mode 4.
        assertFalse("no permissions yet", controller().canShowTaltazoCard());
        PermissionDataManager.getInstance().setConfig(new PermissionConfig(true));
        assertTrue(controller().canShowTaltazoCard());
        cards.setCardMode(10);
        // setUp seeded only a type 4 card, so with mode 10 the controller declines and the tab's
        // own request view is used.
        assertFalse("no card of the type: the tab's own request view shows", controller().canShowTaltazoCard());

        FeatureToggles.getInstance().update(Collections.singletonMap("buy_taltazo_flow", true));
        cards.setCardMode(-1);
        // With "buy_taltazo_flow" on, mode -1 no longer offers buying, while mode 4 now sends the
        // request click into the "buy" flow.
        assertFalse(controller().shouldShowBuyTaltazo());
        cards.setCardMode(4);
        find(R.id.cv_request_taltazo).performClick();
        Intent started = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals("buy", started.getStringExtra("taltazo_flow"));

        // The buy button is driven by this event, and the next selection shows that switching tabs
        // hides it again.
        EventBus.getDefault().post(new ShowHideBuyButtonEvent("show_buy_button"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, find(R.id.buy_taltazo_button).getVisibility());
        select(2);
        assertFalse(controller().shouldShowBuyTaltazo());
        assertEquals("leaving the tab resets the buy button", View.GONE, find(R.id.buy_taltazo_button).getVisibility());
    }

    @Test
    public void badgesFollowFlagsAndClearWhenTheirTabIsSelected() throws Exception {
        // Flags preset for the first three tabs give those badges; Reports has no flag, so its
        // badge stays hidden.
        AppPreferences.store().setFlag("DASHBOARD_TAB_NAME", 1);
        AppPreferences.store().setFlag("PAYCARD_TAB_NAME", 1);
        AppPreferences.store().setFlag("VEHICLE_TAB_NAME", 1);
        activity = openHome();
        assertEquals(View.VISIBLE, badge(0).getVisibility());
        assertEquals(View.VISIBLE, badge(1).getVisibility());
        // The Vehicles badge is checked before the vehicle list has loaded.
        assertEquals("vehicle list not ready yet", View.VISIBLE, badge(2).getVisibility());
        assertEquals(View.GONE, badge(3).getVisibility());

        select(1);
        assertEquals(View.GONE, badge(1).getVisibility());
        assertFalse(AppPreferences.store().isFlagSet("PAYCARD_TAB_NAME"));
        select(0);
        assertEquals(View.GONE, badge(0).getVisibility());
        assertFalse(AppPreferences.store().isFlagSet("DASHBOARD_TAB_NAME"));
        activity.pause().stop().destroy();

        // With "vahan_tab" on, a fifth tab appears. Its flag lights badge 4, and badge 2 stays
        // hidden even though the Vehicles flag was never cleared.
        FeatureToggles.getInstance().update(Collections.singletonMap("vahan_tab", true));
        AppPreferences.store().setFlag("VAAHAN_TAB_NAME", 1);
        activity = openHome();
        assertEquals(5, ((TabLayout) find(R.id.tab_layout)).getTabCount());
        assertEquals("a Vahan tab takes the vehicle badge's place", View.GONE, badge(2).getVisibility());
        assertEquals(View.VISIBLE, badge(4).getVisibility());
    }

    @Test
    public void inAppNotificationShowsOnItsTabInsteadOfTheMapButton() throws Exception {
        // Tab type 2 puts the notice on the Vehicles tab. The campaign name is checked later in
        // the tracker log.
        home.inAppNotif = new com.google.gson.Gson().fromJson(
                "{tabType: 2, campaignName: 'fleet-week', message: 'Service your trucks', maxTimesScreenVisiblity: 3}", com.google.gson.JsonObject.class);
        activity = openHome();
        // The tab's container is filled only after the notice is stored and the vehicle list is
        // ready, so the test waits for both before selecting.
        waitFor(() -> app.fleet.landing.manager.inapp.InAppNotifManager.isInAppNotif(2) && VehicleCache.getInstance().isVehicleListReady());
        select(2);
        View container = controller().getCurrentFragment().requireView().findViewById(R.id.inAppNotifContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Service your trucks", ((TextView) ((android.view.ViewGroup) container).getChildAt(0)).getText().toString());
        // The notice takes the place of the map button, which would otherwise show on this tab.
        assertFalse(find(R.id.map_open).isShown());
        // Clearing the log first means any matching line below comes from leaving the Vehicles
        // tab.
        ShadowLog.clear();
        select(3);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ScreenTracker.TAG)) {
            logged |= item.msg.contains("InApp_Notif_View") && item.msg.contains("campaign fleet-week screen Vehicles");
        }
        assertTrue(logged);
    }

    private long loggedDuration(String tab) {
        // Returns -1 when no line matches; when several match, the last one wins. For example,
        // "event Vehicles_Tab_Time screen Vehicles {duration=73" yields 73.
        long duration = -1;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ScreenTracker.TAG)) {
            Matcher m = Pattern.compile("event " + tab + "_Tab_Time screen " + tab + " \\{duration=(\\d+)").matcher(item.msg);
            if (m.find()) duration = Long.parseLong(m.group(1));
        }
        return duration;
    }

    @Test
    public void leavingATabTracksItsTimeAndScreen() throws Exception {
        activity = openHome();
        // Opening home logs a screen view for the Dashboard straight away.
        assertTrue(ShadowLog.getLogsForTag(ScreenTracker.TAG).stream().anyMatch(item -> item.msg.equals("screen view Dashboard")));
        select(2);
        // Leaving a tab logs how long it was shown under "<tab>_Tab_Time" and makes the new tab
        // the tracker's current screen.
        long onDashboard = loggedDuration("Dashboard");
        assertTrue("time on the first tab: " + onDashboard, onDashboard >= 0 && onDashboard < 5000);
        assertEquals("Vehicles", ScreenTracker.currentScreen());
        // The 60 ms sleep sets the lower bound that the Vehicles duration must reach.
        Thread.sleep(60);
        select(3);
        long duration = loggedDuration("Vehicles");
        assertTrue("time on the vehicles tab: " + duration, duration >= 60 && duration < 5000);
        assertEquals("Reports", ScreenTracker.currentScreen());
    }

    @Test
    public void menuOpensDriversPassbookAndNumberVerification() {
        activity = openHome();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) find(R.id.toolbar)).getMenu();
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Each item is run in menu order, and the intent it starts is taken off the queue so
            // the next item's intent is read on its own.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Intent started = shadowOf(activity.get()).getNextStartedActivity();
            opened.append(started.getComponent().getClassName()).append(' ').append(started.getStringExtra("screen")).append('|');
        }
        assertEquals("com.ixlevio.drivers.DriversActivity null|app.wallet.passbook.PassbookActivity null|"
                + "com.ixlevio.user.login.LoginFlowActivity verify_phone|", opened.toString());
    }

    @Test
    public void eventsSwitchTabsTogglesButtonsAndStopRefreshing() throws Exception {
        activity = openHome();
        waitFor(() -> TaltazoCache.getInstance().getCards().size() == 1);
        ViewPager pager = find(R.id.view_pager);
        SwipeRefreshLayout swipe = find(R.id.swipeContainer);

        // A chart click with value 1 moves the pager to page 2, the Vehicles tab.
        EventBus.getDefault().post(new PieChartClickEvent("legend", 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(controller().getCurrentFragment() instanceof VehicleListFragment);

        EventBus.getDefault().post(new BaseEvent("open_taltazo_list"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // The request card follows the show and hide events only once permissions are set.
        PermissionDataManager.getInstance().setConfig(new PermissionConfig(true));
        EventBus.getDefault().post(new ShowHideFabEvent("show_fab_icon"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, find(R.id.cv_request_taltazo).getVisibility());
        EventBus.getDefault().post(new ShowHideFabEvent("hide_fab_icon"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, find(R.id.cv_request_taltazo).getVisibility());

        // The route for R7 is added before the event so the status request the dialog triggers
        // gets an answer.
        home.taltazoRequests.put("R7", new com.google.gson.JsonObject());
        EventBus.getDefault().post(new BaseEvent("open_taltazo_cards_screen", new PgCheckStatusResponse("R7", "SUCCESS", false)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(activity.get().getSupportFragmentManager().findFragmentByTag("transaction_dialog"));
        waitFor(() -> backend.requests.contains("GET /taltazo/requests/R7"));

        swipe.setRefreshing(true);
        // A failed app-data load stops any refresh in progress and toasts the backend's message.
        EventBus.getDefault().post(new BaseEvent("app_data_received_failure", "Server down"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertEquals("Server down", ShadowToast.getTextOfLatestToast());

        select(0);
        swipe.setRefreshing(true);
        // The listener is private, so it is read by reflection and called as a real swipe would
        // call it. On the Dashboard tab a refresh requests /dashboard and then stops refreshing.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing() && backend.requests.contains("GET /dashboard"));
    }
}
