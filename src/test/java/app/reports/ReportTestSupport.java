package app.reports;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import java.util.function.BooleanSupplier;

import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import backend.StubBackend;

/** What the reports, passbook, fuel and download tests share. */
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
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static long count(StubBackend backend, String request) {
        synchronized (backend.requests) {
            return backend.requests.stream().filter(request::equals).count();
        }
    }

    /** The row at position, after laying the list out at 540 x 600 px. */
    public static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 540, 600);
        return position < 0 ? null : recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
