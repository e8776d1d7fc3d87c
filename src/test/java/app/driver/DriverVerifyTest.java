/*
 * Robolectric tests of the licence check page, driven through its WebView. The page's JavaScript
 * bridge, registered under "app", is called directly, and page start, finish and error callbacks
 * are fed to the WebViewClient by hand. A read only counts on the expected page with a current
 * status. It then hides the WebView and shows the licence details, and a valid ten-digit phone
 * number saves the driver to the stub backend. Reads from another origin, or with a non-current
 * status, lead to another scraping script instead. Repeated connection errors reload the page
 * once.
 */
package app.driver;

import static app.driver.DriverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.THANGJING1.R;
import com.google.gson.JsonObject;
import com.ixlevio.drivers.DriversActivity;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.driver.verify.DriverVerifyActivity;
import app.driver.verify.DriverVerifyScreen;
import backend.StubBackend;

/** Licence check: DriverVerifyActivity → DriverVerifyScreen on its WebView. */
@RunWith(RobolectricTestRunner.class)
public class DriverVerifyTest {
    /**
     * The page the activity loads first; pageLoaded(PAGE) marks it as the current origin.
     */
    private static final String PAGE = "https://parivahan.gov.in/rcdlstatus/?pur_cd=101";
    private StubBackend backend;
    private ActivityController<DriverVerifyActivity> activity;
    private View root;
    private WebView web;
    private DriverVerifyScreen.WebAppInterface bridge;

    @Before
    public void setUp() throws Exception {
        backend = DriverTestSupport.startBackend(true);
        activity = Robolectric.buildActivity(DriverVerifyActivity.class).setup();
        // Views are looked up from the window's root, not from inside the WebView.
        root = activity.get().findViewById(R.id.web_tnc).getRootView();
        web = root.findViewById(R.id.web_tnc);
        // The interface object the activity exposes to page scripts under the name "app".
        bridge = (DriverVerifyScreen.WebAppInterface) shadowOf(web).getJavascriptInterface("app");
    }

    @After
    public void tearDown() {
        activity.pause().stop().destroy();
        backend.stop();
    }

    /**
     * Robolectric loads no real pages, so start and finish are delivered by hand, in the order a
     * real load would produce them.
     */
    private void pageLoaded(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
    }

    /**
     * The licence fields are fixed; only the details text changes, and it decides whether the read
     * is accepted.
     */
    private void licenceRead(String details) throws Exception {
        bridge.logData(details, "ACTIVE", "Ravi Kumar", "01-Jan-2015", "RTO Pune", "01-Jan-2015",
                "31-Dec-2035", "MH1220150001234", "02-Feb-1990");
        waitFor(() -> true);
    }

    @Test
    public void showsTheCurrentLicenceAndSavesTheDriver() throws Exception {
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        pageLoaded(PAGE);
        assertEquals(View.GONE, root.findViewById(R.id.progress_bar).getVisibility());

        // The bridge's toast callback triggers loading a script that calls back through
        // app.logData.
        bridge.makeToast("Toast displayed");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("app.logData("));

        // A current status switches to the result view and fills it from the logData arguments.
        licenceRead("Current Status ACTIVE");
        assertEquals(View.VISIBLE, root.findViewById(R.id.after_scrap_view).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("ACTIVE", text(root, R.id.status));
        assertEquals("Ravi Kumar", text(root, R.id.name));
        // The validity start and end dates are shown in one field, joined by a space.
        assertEquals("01-Jan-2015 31-Dec-2035", text(root, R.id.validity_from_to));
        assertEquals("RTO Pune", text(root, R.id.last_transaction_place));
        assertEquals("MH1220150001234", text(root, R.id.license_number));
        assertEquals("02-Feb-1990", text(root, R.id.dob));

        ((TextView) root.findViewById(R.id.number_text)).setText("98765");
        root.findViewById(R.id.single_button).performClick();
        assertEquals("Enter a correct 10 digit phone number", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.number_text)).setText("9123456789");
        root.findViewById(R.id.single_button).performClick();
        // Saving is asynchronous; the phone layout appears once the backend holds the driver with
        // the scraped licence number.
        waitFor(() -> root.findViewById(R.id.phone_number_layout).getVisibility() == View.VISIBLE);
        assertEquals("9123456789", text(root, R.id.phone_number));
        JsonObject saved = backendDriver(backend, "Ravi Kumar");
        assertNotNull(saved);
        assertEquals("MH1220150001234", saved.get("licenseNumber").getAsString());

        root.findViewById(R.id.manage_driver).performClick();
        assertEquals(DriversActivity.class.getName(),
                shadowOf(activity.get()).getNextStartedActivity().getComponent().getClassName());

        // verify_driver returns to the web page, hides the result and shows the save layout again.
        root.findViewById(R.id.verify_driver).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.after_scrap_view).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.save_layout).getVisibility());
    }

    @Test
    public void ignoresOtherOriginsRetriesUntilAResultAndReloadsAFailingPageOnce() throws Exception {
        // A page finished on another origin makes the read be ignored, and the last load is a
        // scraping script rather than the result view.
        pageLoaded("https://elsewhere.example/rcdlstatus/");
        bridge.makeToast("Toast displayed");
        licenceRead("Current Status ACTIVE");
        assertEquals(View.GONE, root.findViewById(R.id.after_scrap_view).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:$('span:contains"));

        pageLoaded(PAGE);
        // "Expired" is not accepted either and triggers the same script, while empty details lead
        // to a logData script being loaded.
        licenceRead("Expired");
        assertEquals(View.GONE, root.findViewById(R.id.after_scrap_view).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:$('span:contains"));
        licenceRead("");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("app.logData("));

        // A request whose boolean methods all answer false; every method call on the proxy returns
        // false.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "offline"; }
        };
        // Three connection errors in a row cause exactly one reload.
        for (int i = 0; i < 3; i++) shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
