/*
 * Checks the fuel-widget loader's caching rule by seeding the article cache with a chosen age,
 * asking the service to fetch, and counting the stub backend's article requests. Results come back
 * as EventBus events that this test object subscribes to. `onEvent` collects them into `received`,
 * and `loadWidget` waits for exactly one new entry per call. The test must register with the bus
 * before the first load and unregister before it ends.
 */
package app.fuel;

import static app.reports.ReportTestSupport.*;
import static org.junit.Assert.*;

import com.ixlevio.fuel.widget.model.Article;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import app.common.event.BaseEvent;
import app.core.common.di.component.*;
import backend.StubBackend;

/** The dashboard's fuel widget loads articles through FuelWidgetLoader (24 h cache). */
@RunWith(RobolectricTestRunner.class)
public class FuelWidgetLoaderTest {
    /**
     * One list per "fuel_articles_received" event, in arrival order; other events on the bus are
     * ignored.
     */
    private final List<List<?>> received = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent event) {
        if ("fuel_articles_received".equals(event.getMessage())) received.add((List<?>) event.getObject());
    }

    private String loadWidget(AppComponent component, long cachedAgo, Article... cached) throws Exception {
        // A negative age means no seeding. Otherwise the given articles are stored as if saved
        // that many milliseconds ago; for example, 23 * 3 600 000 gives a 23-hour-old cache.
        if (cachedAgo >= 0) component.apiResponseDao().saveArticles(Arrays.asList(cached), System.currentTimeMillis() - cachedAgo);
        // Taking the size before fetching lets the wait match only the event this call causes, not
        // an earlier one.
        int before = received.size();
        component.fuelWidgetApiService().fetchFuelWidget();
        waitFor(() -> received.size() == before + 1);
        List<?> articles = received.get(before);
        // The result is "count title-of-first", for example "1 Old news" when the one seeded
        // article is served.
        return articles.size() + " " + ((Article) articles.get(0)).title;
    }

    @Test
    public void freshCacheIsServedElseArticlesAreFetched() throws Exception {
        StubBackend backend = startBackend();
        EventBus.getDefault().register(this);
        AppComponent component = ComponentFactory.getAppComponent();
        Article old = new Article();
        old.title = "Old news";
        long hour = 3_600_000L;
        assertEquals("3 Diesel prices revised today", loadWidget(component, -1));
        // The second load is served from what the first fetch stored, so the request count stays
        // at 1.
        assertEquals("3 Diesel prices revised today", loadWidget(component, -1));
        assertEquals(1, count(backend, "GET /fuel/articles"));
        // A 23-hour-old cache is inside the 24-hour window and is served as is, with no request.
        assertEquals("1 Old news", loadWidget(component, 23 * hour, old));
        // A 25-hour-old cache is stale, so the articles are fetched again (request 2).
        assertEquals("3 Diesel prices revised today", loadWidget(component, 25 * hour, old));
        // An empty article list saved just now still triggers a fetch (request 3): fresh but empty
        // does not count as cached.
        assertEquals("3 Diesel prices revised today", loadWidget(component, 0));
        assertEquals(3, count(backend, "GET /fuel/articles"));
        EventBus.getDefault().unregister(this);
        backend.stop();
    }
}
