/*
 * Builds and caches the app's shared services by hand and fills the dependency fields of screens,
 * presenters and controllers. Each service getter creates its object on the first call and returns
 * that same object afterwards. Services that talk to the backend take httpApiService(), so they
 * all share one client. The inject methods either assign fields directly or give an injector class
 * a provider, which resolves the service only when asked. forVehicle stores a vehicle id and
 * context that the next ETA injection reads, so it must be called first.
 */
package app.core.common.di.component;

import app.core.network.ApiClient;
import com.ixlevio.network.http.service.HttpApiService;

/**
 * The app's one hand-written component: it creates each singleton on first use and sets the
 * {@code @Inject} fields of the classes handed to {@code inject}.
 */
public class AppComponent {

    private HttpApiService httpApiService;

    /**
     * Synchronized on the component, so two threads can't each create a client. Every getter here
     * uses the same lock. Nested calls, such as dashboardService() calling httpApiService(),
     * re-enter it on the same thread because Java monitors are reentrant.
     */
    public synchronized HttpApiService httpApiService() {
        if (httpApiService == null) {
            httpApiService = ApiClient.create(HttpApiService.class);
        }
        return httpApiService;
    }

    /**
     * Returns this component, so driver-card and driver injections share its singletons.
     */
    public AppComponent getDriverCardComponent() {
        return this;
    }

    public AppComponent getDriversComponent() {
        return this;
    }

    private core.app.network.status.monitor.NetworkStatus networkStatus;

    public synchronized core.app.network.status.monitor.NetworkStatus networkStatus() {
        if (networkStatus == null) networkStatus = new core.app.network.status.monitor.NetworkStatus();
        return networkStatus;
    }

    public void inject(com.ixlevio.splash.SplashActivity activity) {
        // A lambda, so each time the provider is invoked it gives a new ActivityNavigator.
        activity.activityNavigator = () -> new app.common.navigation.ActivityNavigator();
        // DataRepository::new also gives a new repository per call, while networkStatusProvider
        // always yields the one cached NetworkStatus.
        activity.dataRepositoryProvider = core.app.data.repository.source.DataRepository::new;
        activity.networkStatusProvider = this::networkStatus;
        // Built right away, which creates the HTTP client now if it doesn't exist yet.
        activity.appInitializerApiService = new core.app.brandprofile.api.AppInitializerApiService(httpApiService());
    }

    private app.login.otp.LoginApiClient loginApiClient;
    private app.fleet.landing.dashboard.service.DashboardService dashboardService;
    private app.core.datastore.local.DataStore dataStore;
    private app.core.consent.ConsentAgreementRepository consentAgreementRepository;
    private app.databinding.core.CountryCodeApiService countryCodeApiService;

    public synchronized app.login.otp.LoginApiClient loginApiClient() {
        if (loginApiClient == null) loginApiClient = new app.login.otp.LoginApiClient(httpApiService());
        return loginApiClient;
    }

    public synchronized app.core.datastore.local.DataStore dataStore() {
        if (dataStore == null) dataStore = new app.core.datastore.local.DataStore();
        return dataStore;
    }

    public synchronized app.fleet.landing.dashboard.service.DashboardService dashboardService() {
        if (dashboardService == null) {
            // Depends on dataStore(), so this service and the presenters and fragments injected
            // below see the same in-memory store.
            dashboardService = new app.fleet.landing.dashboard.service.DashboardService(httpApiService(), dataStore());
        }
        return dashboardService;
    }

    public synchronized app.core.consent.ConsentAgreementRepository consentAgreementRepository() {
        if (consentAgreementRepository == null) {
            consentAgreementRepository = new app.core.consent.ConsentAgreementRepository(httpApiService());
        }
        return consentAgreementRepository;
    }

    public synchronized app.databinding.core.CountryCodeApiService countryCodeApiService() {
        if (countryCodeApiService == null) {
            countryCodeApiService = new app.databinding.core.CountryCodeApiService(httpApiService());
        }
        return countryCodeApiService;
    }

    public void inject(app.login.otp.LoginPresenter presenter) {
        presenter.loginHttpApiService = loginApiClient();
        presenter.dashboardHttpService = dashboardService();
        // The application instance is used as the context, so the presenter holds no activity.
        presenter.context = com.ixlevio.common.application.LocoApplication.getInstance();
        presenter.dataStore = dataStore();
    }

    public void inject(app.login.otp.EnterOtpFragment fragment) {
        fragment.httpService = loginApiClient();
        fragment.dashboardHttpService = dashboardService();
        // Provider form: the store is looked up only when the fragment asks, and it is still the
        // one cached instance.
        fragment.dataStoreProvider = this::dataStore;
        // apiRepositoryProvider builds a new factory on each call, so this fragment gets its own.
        fragment.userHttpApiService = apiRepositoryProvider();
        fragment.activityNavigator = new app.common.navigation.ActivityNavigator();
        fragment.consentAgreementRepository = consentAgreementRepository();
        // A constructor reference, so every request makes a fresh PrefsHelper.
        fragment.sharedPref = app.core.prefs.PrefsHelper::new;
    }

    public void inject(app.login.otp.VerifyPhoneFragment fragment) {
        fragment.httpService = loginApiClient();
        fragment.activityNavigator = new app.common.navigation.ActivityNavigator();
    }

    public void inject(com.ixlevio.user.login.LoginFragment fragment) {
        // Likewise, every request makes a fresh UserPrefs.
        fragment.sharedPref = app.core.common.storage.UserPrefs::new;
        fragment.consentAgreementRepository = consentAgreementRepository();
        fragment.dialogLanguageFragment = new app.core.language.dialog.LanguageDialogFragment();
        fragment.activityNavigator = new app.common.navigation.ActivityNavigator();
    }

    public void inject(com.ixlevio.user.login.NumberLoginFragment fragment) {
        fragment.activityNavigator = new app.common.navigation.ActivityNavigator();
        fragment.httpService = loginApiClient();
        fragment.dialogLanguageFragment = new app.core.language.dialog.LanguageDialogFragment();
    }

    public void inject(com.ixlevio.common.controller.PhoneNumberController controller) {
        controller.sharedPref = app.databinding.core.preferences.SharedPref::new;
        controller.countryCodeApiService = countryCodeApiService();
    }

    private app.driver.data.DriverDataManager driverDataManager;

    /** The driver API client; the driver store is created with it so that it sees every fetch. */
    public synchronized app.driver.data.DriverDataManager driverDataManager() {
        if (driverDataManager == null) {
            driverDataManager = new app.driver.data.DriverDataManager();
            // The client is assigned after construction, so the manager's constructor runs without
            // it.
            driverDataManager.apiService = httpApiService();
            // The returned instance isn't kept; the call is made only for its effect.
            app.common.data.repository.DriverDataRepository.getInstance();
        }
        return driverDataManager;
    }

    public void inject(com.ixlevio.drivers.fragment.DriversFragment fragment) {
        // The injector receives a constructor reference, so it can create a navigator each time it
        // needs one.
        new app.driver.fragment.DriversFragmentInjector(app.common.navigation.ActivityNavigator::new).injectMembers(fragment);
    }

    public void inject(app.driver.edit.EditDriverComponent activity) {
        new app.driver.edit.EditDriverComponentInjector(app.common.navigation.ActivityNavigator::new).injectMembers(activity);
    }

    public void inject(com.ixlevio.drivers.controller.DriverCardController controller) {
        new app.driver.inject.DriverCardControllerInjector(app.common.navigation.ActivityNavigator::new).injectMembers(controller);
    }

    public void inject(com.ixlevio.drivers.controller.DriversFragmentController controller) {
        // this::driverDataManager delays creation until the injector asks, and it still yields the
        // one cached manager.
        new app.driver.inject.DriversFragmentControllerInjector(this::driverDataManager).injectMembers(controller);
    }

    public void inject(com.ixlevio.drivers.edit.EditDriverController controller) {
        new app.driver.edit.EditDriverControllerInjector(this::driverDataManager).injectMembers(controller);
    }

    public void inject(app.driver.search.DriverSearchPresenter presenter) {
        new app.driver.search.DriverSearchPresenterInjector(this::driverDataManager).injectMembers(presenter);
    }

    public void inject(app.landing.dashboard.tabs.DashboardTabsController controller) {
        controller.dashboardHttpService = dashboardService();
        // The first call to fuelWidgetApiService() also creates the response DAO.
        controller.fuelWidgetApiService = fuelWidgetApiService();
        controller.activityNavigator = new app.common.navigation.ActivityNavigator();
    }

    public void inject(vehicle.list.adapter.VehicleViewHolder holder) {
        holder.activityNavigator = new app.common.navigation.ActivityNavigator();
    }

    private Long vehicleId;
    private android.content.Context vehicleContext;

    /** The ETA screen's objects are made for one vehicle. */
    public AppComponent forVehicle(Long vehicleId, android.content.Context context) {
        // This state lives on the shared component. The last vehicle set is what every later ETA
        // injection receives, until forVehicle runs again.
        this.vehicleId = vehicleId;
        this.vehicleContext = context;
        return this;
    }

    public void inject(com.ixlevio.vehicle1.eta.ETA eta) {
        eta.navigator = new app.common.navigation.ActivityNavigator();
        eta.presenter = new app.databinding.vehicle.locator.RoutePresenter(httpApiService());
        eta.mapUtils = new app.databinding.core.util.MapUtils();
        // Reads the context stored by forVehicle, so forVehicle must run before this inject.
        eta.markerIconFactory = new app.databinding.vehicle.marker.icon.MarkerIconFactory(vehicleContext);
        eta.vehicleId = vehicleId;
    }

    private app.reports.network.ReportHttpRequest reportHttpRequest;
    private app.wallet.passbook.PassbookRepository passbookRepository;
    private app.database.ApiResponseDao apiResponseDao;
    private app.fuel.network.FuelWidgetApiService fuelWidgetApiService;

    public synchronized app.reports.network.ReportHttpRequest reportHttpRequest() {
        if (reportHttpRequest == null) reportHttpRequest = new app.reports.network.ReportHttpRequest(httpApiService());
        return reportHttpRequest;
    }

    public synchronized app.wallet.passbook.PassbookRepository passbookRepository() {
        if (passbookRepository == null) passbookRepository = new app.wallet.passbook.PassbookRepository(httpApiService());
        return passbookRepository;
    }

    public synchronized app.database.ApiResponseDao apiResponseDao() {
        if (apiResponseDao == null) {
            // The DAO is built with the application instance as its context.
            apiResponseDao = new app.database.ApiResponseDao(com.ixlevio.common.application.LocoApplication.getInstance());
        }
        return apiResponseDao;
    }

    public synchronized app.fuel.network.FuelWidgetApiService fuelWidgetApiService() {
        if (fuelWidgetApiService == null) {
            // Shares its DAO with FuelWidgetLoader, because inject(FuelWidgetLoader) gives that
            // loader the same apiResponseDao().
            fuelWidgetApiService = new app.fuel.network.FuelWidgetApiService(httpApiService(), apiResponseDao());
        }
        return fuelWidgetApiService;
    }

    public void inject(app.reports.asset.AssetReportHolder holder) {
        // The holder gets the application context, not a screen's context.
        holder.mContext = com.ixlevio.common.application.LocoApplication.getInstance();
        holder.httpReportRequest = reportHttpRequest();
        // The chart builder and both utility objects are new for each holder, unlike the cached
        // report request.
        holder.chartBuilder = new app.chart.builder.ChartBuilder();
        holder.assetReportUtil = new app.reports.asset.util.AssetReportUtil();
        holder.reportUtil = new app.reports.util.ReportUtil();
    }

    public void inject(app.fuel.widget.FuelWidgetLoader loader) {
        loader.apiResponseDao = apiResponseDao();
        loader.fuelWidgetApiService = fuelWidgetApiService();
    }

    private com.ixlevio.taltazo.TaltazoHttpApiService taltazoHttpApiService;

    public synchronized com.ixlevio.taltazo.TaltazoHttpApiService taltazoHttpApiService() {
        if (taltazoHttpApiService == null) {
            // A second client made by ApiClient.create for another service interface, cached
            // separately from httpApiService.
            taltazoHttpApiService = ApiClient.create(com.ixlevio.taltazo.TaltazoHttpApiService.class);
        }
        return taltazoHttpApiService;
    }

    /** Provides a new ApiRepository on each get(). */
    public app.api.repository.ApiRepositoryFactory apiRepositoryProvider() {
        // Passes a method reference, so the factory reaches the shared HTTP client through this
        // component only when it needs it.
        return app.api.repository.ApiRepositoryFactory.create(this::httpApiService);
    }

    public void inject(com.ixlevio.taltazo.ConfirmAddVehiclesDialog dialog) {
        // The injector gets a provider for the second client and a navigator constructor.
        new app.taltazo.ConfirmAddVehiclesDialogInjector(this::taltazoHttpApiService,
                app.common.navigation.ActivityNavigator::new).injectMembers(dialog);
    }
}
