/*
 * Robolectric tests for deep links, which feed URLs to DeeplinkHandler and intents to
 * DeeplinkRouter. Each test then checks two things: which activity was started, read from
 * ShadowApplication's queue of started intents, and which DeeplinkEvent messages reached the
 * default EventBus. The Events subscriber is registered before each test runs and unregistered
 * after it, so only that test's posts are collected. Links to the app's own host go to an app
 * activity and carry a DECODED_LINK flag. Wrapped ("dynamic") links are resolved asynchronously
 * and post only after the main looper idles.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.THANGJING1.R;
import com.ixlevio.dashboard.activity.DashboardActivity;
import com.ixlevio.detailpages.DetailPageActivity;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.requestform.RequestFormActivity;
import com.ixlevio.user.data.UserPropertyActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;
import com.ixlevio.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** Deep links opened by DeeplinkHandler and routed by DeeplinkRouter. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {

    /**
     * Subscriber that records every DeeplinkEvent in the order it arrives; tests either index into
     * got or consume it from the front.
     */
    public static class Events {
        public final List<DeeplinkEvent> got = new ArrayList<>();

        /**
         * Receives each DeeplinkEvent posted on the default bus while this instance is registered.
         */
        @Subscribe
        public void on(DeeplinkEvent event) {
            got.add(event);
        }
    }

    private Application app;
    private ShadowApplication shadowApp;
    private String host;
    /**
     * JUnit makes a new test instance per method, so every test starts with an empty list.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        host = "https://" + app.getString(R.string.ixlevio_deeplink_host);
        // Registration must come before any handler or router call, because several routes post
        // synchronously and an earlier post would be lost.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding a subscriber that belongs to a finished
        // test instance.
        EventBus.getDefault().unregister(events);
    }

    /**
     * Only messages logged under the tag "ErrorLogger" are returned; lines under other tags are
     * ignored.
     */
    private List<String> errorLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorLogger")) messages.add(item.msg);
        return messages;
    }

    @Test
    public void webLinkOpensWebViewActivityWhichLoadsTheLinkedPage() {
        // The target is passed percent-encoded in the url parameter, so the handler must decode it
        // into the plain page address asserted below.
        new DeeplinkHandler(app).handleUrl(host + "/web?url=https%3A%2F%2Fexample.org%2Fpage");

        // getNextStartedActivity removes the intent from the queue and returns null once nothing
        // more was started.
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("DECODED_LINK", false));
        // setup() drives the activity through create, start and resume, and idling the main looper
        // then runs its posted work; only after both does the WebView have a loaded URL and the
        // "web_view" event exist.
        ActivityController<WebViewActivity> activity = Robolectric.buildActivity(WebViewActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.get().findViewById(R.id.web_view);
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("web_view", events.got.get(0).getMessage());
        activity.destroy();
    }

    @Test
    public void appHostPathsOpenTheirActivityWithTheLink() {
        // A LinkedHashMap keeps the listed order, so a failure points to the first bad path.
        // Several paths share one activity.
        Map<String, Class<?>> paths = new LinkedHashMap<>();
        paths.put("/market", RequestFormActivity.class);
        paths.put("/vehicle_passbook", VehicleDetailActivity.class);
        paths.put("/vehicle", VehicleDetailActivity.class);
        paths.put("/history_passbook", VehicleDetailActivity.class);
        paths.put("/apply_taltazo", LandingActivity.class);
        paths.put("/hometab", LandingActivity.class);
        paths.put("/service_dialog", LandingActivity.class);
        paths.put("/taltazo", DetailPageActivity.class);
        paths.put("/pg_status", DashboardActivity.class);
        paths.put("/wallet", DashboardActivity.class);
        paths.put("/kyc", UserPropertyActivity.class);
        for (Map.Entry<String, Class<?>> path : paths.entrySet()) {
            // The data Uri must equal the whole link, query included; the handler passes it on
            // unchanged.
            String link = host + path.getKey() + "?id=7";
            new DeeplinkHandler(app).handleUrl(link);
            Intent opened = shadowApp.getNextStartedActivity();
            // The path is used as the assertion message, so a mismatch names the route that
            // failed.
            assertEquals(path.getKey(), path.getValue().getName(), opened.getComponent().getClassName());
            assertEquals(Uri.parse(link), opened.getData());
            assertTrue(opened.getBooleanExtra("DECODED_LINK", false));
            // A non-null resolveActivity means the target is declared in the manifest and a real
            // launch would find it.
            assertNotNull(path.getKey() + " declared", app.getPackageManager().resolveActivity(opened, 0));
        }
        // Four of the targets are also built once from a link intent, with a path the map does not
        // list, to show that they come up through setup without throwing.
        for (Class<?> own : new Class<?>[] {RequestFormActivity.class, DetailPageActivity.class,
                DashboardActivity.class, UserPropertyActivity.class}) {
            Intent intent = new Intent(app, own).setData(Uri.parse(host + "/x")).putExtra("DECODED_LINK", true);
            Robolectric.buildActivity(own.asSubclass(android.app.Activity.class), intent).setup();
        }
    }

    @Test
    public void chromeHandlerUnknownPathOtherHostAndNonUrl() {
        DeeplinkHandler handler = new DeeplinkHandler(app);
        handler.handleUrl(host + "/web?handler=chrome&url=https%3A%2F%2Fexample.org%2Fa");
        Intent browser = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/a"), browser.getData());

        handler.handleUrl(host + "/nowhere");
        assertNull(shadowApp.getNextStartedActivity());

        String other = "https://example.org/offer";
        handler.handleUrl(other);
        assertNull("no app views it", shadowApp.getNextStartedActivity());
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.Main";
        // The registered match carries ACTION_VIEW, the link and CATEGORY_BROWSABLE. Before this
        // registration the same call started nothing; after it, the call starts a viewer intent
        // for the link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(other)).addCategory(Intent.CATEGORY_BROWSABLE), viewer);
        handler.handleUrl(other);
        Intent view = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(other), view.getData());

        handler.handleUrl("not a link");
        assertNull(shadowApp.getNextStartedActivity());
        assertTrue(errorLogs().contains("not a link"));
    }

    @Test
    public void decodedGeneralLinksPostByPath() {
        // Pairs of path and expected message. For /hometab the screen parameter decides:
        // taltazo_list gives open_taltazo_list and vehicles gives home_tab. Any path not listed,
        // such as /offers, falls to other_deeplink. "service_dailog" is the literal message.
        String[][] cases = {
                {"/hometab?screen=taltazo_list", "open_taltazo_list"},
                {"/hometab?screen=vehicles", "home_tab"},
                {"/service_dialog", "service_dailog"},
                {"/apply_taltazo", "apply_taltazo_payment_status"},
                {"/offers", "other_deeplink"},
        };
        for (String[] c : cases) {
            Uri link = Uri.parse(host + c[0]);
            // With DECODED_LINK set, routeGeneral posts at once, which is why the event is read
            // without idling the looper.
            DeeplinkRouter.INSTANCE.routeGeneral(new Intent().setData(link).putExtra("DECODED_LINK", true));
            // Removing index 0 consumes the event, so each case reads a fresh head and any extra
            // post would surface in the next case.
            DeeplinkEvent event = events.got.remove(0);
            assertEquals(c[0], c[1], event.getMessage());
            assertEquals(link, event.getData());
        }
    }

    @Test
    public void dynamicLinksAreResolvedBeforeTheyArePosted() {
        Uri wallet = Uri.parse(host + "/wallet?screen=load_money_request_page");
        DeeplinkRouter.INSTANCE.routeWallet(dynamic(wallet.toString()));
        // The wrapped link is not posted during the call itself; the event appears only after the
        // main looper idles.
        assertTrue("resolution is asynchronous", events.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("load_money_request", events.got.get(0).getMessage());
        assertEquals(wallet, events.got.get(0).getData());

        // routeKyc runs twice, but the size check gives exactly two events: one from the wallet
        // and one from /kyc. So /profile posts nothing, and the second event is kyc_form.
        DeeplinkRouter.INSTANCE.routeKyc(dynamic(host + "/profile"));
        DeeplinkRouter.INSTANCE.routeKyc(dynamic(host + "/kyc"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.got.size());
        assertEquals("kyc_form", events.got.get(1).getMessage());
    }

    @Test
    public void unresolvableDynamicLinksAreLogged() {
        // This intent has no link parameter at all. The two intents below wrap a non-URL, one sent
        // to the vehicle-detail route and one to the general route.
        Intent noLink = new Intent().setData(Uri.parse("https://links.example.org/abc"));
        DeeplinkRouter.INSTANCE.routeWallet(noLink);
        Intent badLink = dynamic("not a link");
        DeeplinkRouter.INSTANCE.routeVehicleDetail(badLink);
        DeeplinkRouter.INSTANCE.routeGeneral(dynamic("not a link"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.got.isEmpty());
        List<String> logs = errorLogs();
        // Three failures occur but only two log lines appear, so the general route's failure is
        // not logged under "ErrorLogger". The lines follow "Failed deeplink : <intent data>,
        // message : <route label> Onfailure".
        assertEquals(2, logs.size());
        assertTrue(logs.contains("Failed deeplink : https://links.example.org/abc, message : wallet passbook Onfailure"));
        assertTrue(logs.contains("Failed deeplink : " + badLink.getData() + ", message : vehicle details Onfailure"));
    }

    /**
     * Wraps a link as the percent-encoded "link" query parameter of a fixed origin, which is the
     * form the router treats as dynamic and resolves before posting.
     */
    private static Intent dynamic(String link) {
        return new Intent().setData(Uri.parse("https://links.example.org/").buildUpon()
                .appendQueryParameter("link", link).build());
    }
}
