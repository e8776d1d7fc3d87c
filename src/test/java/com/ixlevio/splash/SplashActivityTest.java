/*
 * Launches the app's launcher activity against a stub backend and follows where it goes next. It
 * fetches the brand profile and asks AppUpdateActivity for a result. On that result it starts
 * login or home or closes; logged-in users without the location grant are asked for it first.
 * AppUpdateActivity is run on its own, and result codes are fed back to the splash by hand through
 * the activity shadow. waitFor, which other test classes share, idles the main looper between
 * polls so that posted callbacks and background results are delivered.
 */
package com.ixlevio.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import app.core.common.prefs.PreferenceStore;
import app.core.network.ApiClient;
import backend.StubBackend;
import com.THANGJING1.R;
import com.ixlevio.common.activity.AppUpdateActivity;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.login.SubLoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The launcher activity from the manifest, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend().start();
        // Each test gets a new stub, and the client is pointed at its URL before any activity is
        // built.
        ApiClient.setBaseUrl(backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only after a failed poll, so a condition that holds on the first
        // idle returns at once. The 10 ms sleep lets background threads post their results before
        // the next idle.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Starts the manifest's launcher and waits until it asks AppUpdateActivity for a result. */
    private ActivityController<SplashActivity> launchToUpdateCheck() throws Exception {
        // Resolving the launch intent through the package manager proves the manifest names
        // SplashActivity as the launcher, instead of simply building that class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(AppUpdateActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        while (shadow.getNextStartedActivity() != null) ;
        return splash;
    }

    /** Runs AppUpdateActivity itself against the backend and returns the code it answers with. */
    private int runUpdateCheck() throws Exception {
        ActivityController<AppUpdateActivity> update = Robolectric.buildActivity(AppUpdateActivity.class).setup();
        waitFor(() -> update.get().isFinishing());
        // The result code is read once the activity has finished on its own, with no user input.
        return shadowOf(update.get()).getResultCode();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loggedOutUserReachesLoginScreen() throws Exception {
        SplashActivity splash = launchToUpdateCheck().get();
        assertTrue(backend.requests.contains("GET /brand/profile"));
        int code = runUpdateCheck();
        assertEquals(Activity.RESULT_OK, code);
        // The result is handed back by hand. With no stored login, the splash starts the
        // number-login fragment of SubLoginActivity and finishes.
        shadowOf(splash).receiveResult(new Intent(splash, AppUpdateActivity.class), code, null);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(SubLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("number_login", login.getStringExtra("sub_login_fragments"));
        assertTrue(splash.isFinishing());
        System.out.println("Start reached: " + login.getComponent().getShortClassName());
    }

    @Test
    public void loggedInUserReachesHome() throws Exception {
        // Granting location first lets the splash go home without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceStore.getUserPreferences().putString("login", "true");
        SplashActivity splash = launchToUpdateCheck().get();
        shadowOf(splash).receiveResult(new Intent(splash, AppUpdateActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserReachesHomeOnceThePermissionRequestIsAnswered() throws Exception {
        PreferenceStore.getUserPreferences().putString("login", "true");
        SplashActivity splash = launchToUpdateCheck().get();
        shadowOf(splash).receiveResult(new Intent(splash, AppUpdateActivity.class), Activity.RESULT_OK, null);
        // Without the grant, the splash asks for location first, and home is reached only after
        // the answer arrives with request code 1.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(1, asked, new int[] {0});
        // Any start already queued is taken off, so the wait below passes only on a start made
        // after the permission answer.
        shadowOf(splash).getNextStartedActivity();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), next(splash));
    }

    @Test
    public void updateResultCodes() throws Exception {
        SplashActivity splash = launchToUpdateCheck().get();
        Intent update = new Intent(splash, AppUpdateActivity.class);
        // Result code 2 reopens AppUpdateActivity. Code 1 finishes the splash without starting
        // anything.
        shadowOf(splash).receiveResult(update, 2, null);
        assertEquals(AppUpdateActivity.class.getName(), next(splash));
        shadowOf(splash).receiveResult(update, 1, null);
        assertTrue(splash.isFinishing());
        assertEquals(null, next(splash));

        // With a minimum version of 99 from the stub, the update check shows a dialog. Its
        // positive button answers with code 1, the code that closes the splash.
        backend.core.minVersion = 99;
        ActivityController<AppUpdateActivity> required = Robolectric.buildActivity(AppUpdateActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(required.get()).getResultCode());
    }

    @Test
    public void internetBarFollowsNetworkEvents() throws Exception {
        SplashActivity splash = launchToUpdateCheck().get();
        View bar = splash.findViewById(R.id.internet_bar);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered network callback is told the network was lost, which shows the bar.
        // Telling them it is available again hides the bar.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(manager.getActiveNetwork());
        }
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
        waitFor(() -> bar.getVisibility() == View.GONE);
    }
}
