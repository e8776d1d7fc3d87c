package app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import backend.LoginRoutes;
import backend.StubBackend;

/** What the sign-in tests share: a fresh backend, waiting on the main looper, form posts. */
final class LoginTestSupport {
    private LoginTestSupport() {
    }

    static StubBackend startBackend() throws Exception {
        StubBackend backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        ComponentFactory.getInstance().release();
        return backend;
    }

    static LoginRoutes routes(StubBackend backend) {
        return LoginRoutes.of(backend);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Posts a form to the backend as the app would, e.g. to sign in before a screen opens. */
    static JsonObject post(StubBackend backend, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        boolean json = form.startsWith("{");
        c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    static long count(StubBackend backend, String request) {
        synchronized (backend.requests) {
            return backend.requests.stream().filter(request::equals).count();
        }
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(
                online ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
