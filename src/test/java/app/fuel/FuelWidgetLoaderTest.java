package app.fuel;

import static app.reports.ReportTestSupport.*;
import static org.junit.Assert.*;

import com.ixlevio.fuel.widget.model.Article;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import app.common.event.BaseEvent;
import app.core.common.di.component.AppComponent;
import app.core.common.di.component.ComponentFactory;
import app.reports.ReportTestSupport;
import backend.StubBackend;

/** J21: the dashboard's fuel widget loads articles through FuelWidgetLoader (24 h cache). */
@RunWith(RobolectricTestRunner.class)
public class FuelWidgetLoaderTest {
    private static final long HOUR = 3_600_000L;
    private StubBackend backend;
    private AppComponent component;
    private final List<List<?>> received = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent event) {
        if ("fuel_articles_received".equals(event.getMessage())) received.add((List<?>) event.getObject());
    }

    @Before
    public void setUp() throws Exception {
        backend = ReportTestSupport.startBackend();
        component = ComponentFactory.getAppComponent();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    private void loadWidget(int expectedEvents) throws Exception {
        component.fuelWidgetApiService().fetchFuelWidget();
        waitFor(() -> received.size() == expectedEvents);
    }

    @Test
    public void fetchesOnceThenServesTheCache() throws Exception {
        loadWidget(1);
        assertEquals("Diesel prices revised today", ((Article) received.get(0).get(0)).title);
        loadWidget(2);
        assertEquals(Arrays.asList(3, 3, 1L), Arrays.asList(received.get(0).size(), received.get(1).size(),
                count(backend, "GET /fuel/articles")));
    }

    @Test
    public void staleOrEmptyCacheIsFetchedAgain() throws Exception {
        Article cached = new Article();
        cached.title = "Old news";
        component.apiResponseDao().saveArticles(Collections.singletonList(cached), System.currentTimeMillis() - 25 * HOUR);
        loadWidget(1);
        assertEquals(3, received.get(0).size());

        component.apiResponseDao().saveArticles(Collections.singletonList(cached), System.currentTimeMillis() - 23 * HOUR);
        loadWidget(2);
        assertEquals("Old news", ((Article) received.get(1).get(0)).title);

        component.apiResponseDao().saveArticles(Collections.emptyList(), System.currentTimeMillis());
        loadWidget(3);
        assertEquals(3, received.get(2).size());
        assertEquals(2, count(backend, "GET /fuel/articles"));
    }
}
