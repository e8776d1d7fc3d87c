/*
 * Offers two paths to fuel articles. fetchFuelWidget hands the work to a fresh FuelWidgetLoader
 * and broadcasts its result as a BaseEvent, which DashboardFragment lists. fetchArticles calls the
 * backend directly, caches the result with a timestamp and passes it to the caller's callback.
 */
package app.fuel.network;

import com.ixlevio.fuel.widget.model.Article;
import com.ixlevio.network.http.service.HttpApiService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.common.event.BaseEvent;
import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiCallback;
import app.database.ApiResponseDao;
import app.fuel.widget.FuelWidgetLoader;
import app.network.callback.BaseRetrofitCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The fuel widget's data: articles from the backend, cached in ApiResponseDao. */
public class FuelWidgetApiService {
    private final HttpApiService apiService;
    private final ApiResponseDao apiResponseDao;

    public FuelWidgetApiService(HttpApiService apiService, ApiResponseDao apiResponseDao) {
        this.apiService = apiService;
        this.apiResponseDao = apiResponseDao;
    }

    /** Loads the widget's articles (cached or fetched) and posts "fuel_articles_received". */
    public void fetchFuelWidget() {
        FuelWidgetLoader loader = new FuelWidgetLoader();
        // The loader is created here rather than by the component, so it is injected before
        // loadArticles runs.
        ComponentFactory.getAppComponent().inject(loader);
        loader.loadArticles(articles -> EventBus.getDefault().post(new BaseEvent("fuel_articles_received", articles)));
    }

    /** Fetches the articles, stores them with the time of storing, and hands them on (a failure is dropped). */
    public void fetchArticles(ApiCallback<List<Article>> callback) {
        apiService.getFuelArticles().enqueue(new BaseRetrofitCallback<List<Article>>() {
            @Override
            public void handleSuccess(Call<List<Article>> call, Response<List<Article>> response) {
                // The articles are cached before the callback runs, so whatever the callback
                // triggers can already read the stored copy.
                apiResponseDao.saveArticles(response.body(), System.currentTimeMillis());
                callback.onSuccess(response.body());
            }
        });
    }
}
