package app.core.common.di.component;

import app.core.network.ApiClient;
import com.ixlevio.network.http.service.HttpApiService;

/**
 * The app's one hand-written component: it creates each singleton on first use and sets the
 * {@code @Inject} fields of the classes handed to {@code inject}.
 */
public class AppComponent {

    private HttpApiService httpApiService;

    public synchronized HttpApiService httpApiService() {
        if (httpApiService == null) {
            httpApiService = ApiClient.create(HttpApiService.class);
        }
        return httpApiService;
    }

    public AppComponent getDriverCardComponent() {
        return this;
    }

    public AppComponent getDriversComponent() {
        return this;
    }

    // == core (start) ==
    private core.app.network.status.monitor.NetworkStatus networkStatus;

    public synchronized core.app.network.status.monitor.NetworkStatus networkStatus() {
        if (networkStatus == null) networkStatus = new core.app.network.status.monitor.NetworkStatus();
        return networkStatus;
    }

    public void inject(com.ixlevio.splash.SplashActivity activity) {
        activity.activityNavigator = () -> new app.common.navigation.ActivityNavigator();
        activity.dataRepositoryProvider = core.app.data.repository.source.DataRepository::new;
        activity.networkStatusProvider = this::networkStatus;
        activity.appInitializerApiService = new core.app.brandprofile.api.AppInitializerApiService(httpApiService());
    }

    // == login ==

    // == drivers ==

    // == dashboard and vehicle list ==

    // == vehicle screens ==

    // == reports, passbook, fuel ==

    // == deeplinks, cards ==
}
