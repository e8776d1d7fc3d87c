/*
 * Gives the sign-in tests a stub HTTP backend and one Robolectric activity at a time. Each test
 * starts with a fresh backend that ApiClient points at. A test calls open to show a screen, drives
 * it with type, click and text, and uses waitFor or awaitStarted to let the main looper run until
 * asynchronous results appear. post seeds server state directly and count reads back the requests
 * the backend logged. tearDown destroys the last screen and stops the backend, unless a test
 * already stopped it and set the field to null.
 */
package app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.core.common.di.component.ComponentFactory;
import app.core.common.prefs.PreferenceStore;
import app.core.network.ApiClient;
import backend.StubBackend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the sign-in tests share: a fresh stub backend, one screen, waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    StubBackend backend;
    ActivityController<? extends Activity> controller;
    Activity activity;

    @Before
    public void startBackend() throws Exception {
        // start() returns the same backend, so url() can be read on the next line.
        backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        // Released only after the new base URL is set, so components made from here on belong to
        // this test's backend rather than the previous test's.
        ComponentFactory.getInstance().release();
    }

    @After
    public void tearDown() {
        // Both may be null: controller when no screen was opened, backend when
        // stopBackendOnceSignedIn or a test already stopped it.
        if (controller != null) controller.pause().stop().destroy();
        if (backend != null) backend.stop();
    }

    void open(Class<? extends Activity> type, Intent intent) {
        // Destroys the previous screen first, so tests that open several screens still keep only
        // one alive; setup() takes the new one through create, start and resume.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
    }

    /**
     * Delegates to SplashActivityTest's loop so every suite waits the same way.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        com.ixlevio.splash.SplashActivityTest.waitFor(condition);
    }

    /** Runs the main looper a due task at a time until a sign-in is saved, then stops the backend. */
    void stopBackendOnceSignedIn() throws InterruptedException {
        // Checked on every pass, so a sign-in that is never saved fails with "timed out" instead
        // of hanging the run.
        long end = System.currentTimeMillis() + 30_000;
        // A missing key (null) or any value other than "true" keeps the loop going.
        while (!"true".equals(PreferenceStore.getUserPreferences().getString("login", null))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // An idle looper sleeps 1 ms so network threads can post their results; otherwise
            // exactly one task runs, so the loop stops right after the task that saved the sign-in
            // and before the calls queued after it.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(1);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Stopping here makes the requests that follow the saved sign-in fail; the field is nulled
        // so tearDown skips it.
        backend.stop();
        backend = null;
    }

    /** Calls the backend directly (form, or JSON when it starts with "{"). */
    JsonObject post(String path, String form) throws Exception {
        // The path is appended as given, so callers pass it without a leading slash, e.g.
        // "login/number".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The first character picks the type: "{\"username\":...}" is sent as JSON,
        // "country_code=IN&phone_number=..." as a form.
        c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status here, so a refused call fails the test
        // instead of returning a body.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    long count(String request) {
        // Locked because the backend appends to this list from its own threads; only exact matches
        // such as "POST /login/number" are counted.
        synchronized (backend.requests) {
            return backend.requests.stream().filter(request::equals).count();
        }
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Flips the shadow of the active network, so code that checks connectivity sees the device
        // as offline or online.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Intent awaitStarted() throws InterruptedException {
        // One-slot array because the lambda cannot assign a local; the intent is stored in the
        // same call that tests it, since getNextStartedActivity hands each started intent out only
        // once.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
