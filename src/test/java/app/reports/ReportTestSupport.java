package app.reports;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import backend.StubBackend;

/** What the reports, passbook, fuel and download tests share: the backend and waiting. */
public final class ReportTestSupport {
    private ReportTestSupport() {
    }

    public static StubBackend startBackend() throws Exception {
        StubBackend backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        ComponentFactory.getInstance().release();
        return backend;
    }

    /** Runs the main looper until condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    public static long count(StubBackend backend, String request) {
        synchronized (backend.requests) {
            return backend.requests.stream().filter(request::equals).count();
        }
    }
}
