/*
 * Runs app startup behind a splash image. It injects dependencies, records the last known location
 * in preferences, and then fetches a brand profile or goes straight to an update check. EventBus
 * messages on the main thread drive the next steps: a fetched profile starts the update check,
 * initialiser success opens home, and connectivity messages toggle the internet bar. The update
 * screen's result decides whether to quit, check again or proceed. Proceeding means checking the
 * login state, then permissions, then either opening home or starting the initialiser and waiting
 * for its success message. The bus is registered in onCreate and unregistered in onDestroy.
 */
package com.ixlevio.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.THANGJING1.R
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.ixlevio.common.activity.AppUpdateActivity
import com.userexperior.UserExperior
import core.app.brandprofile.BrandProfileEvent
import core.app.brandprofile.api.AppInitializerApiService
import app.core.common.analytics.AnalyticsConfig
import app.core.common.analytics.ScreenTracker
import core.app.common.base.CoreActivity
import app.core.common.di.component.ComponentFactory
import core.app.common.events.InitialisableEvent
import core.app.common.extensions.hide
import core.app.common.extensions.registerEventBus
import core.app.common.extensions.show
import core.app.common.extensions.unregisterEventBus
import core.app.common.initialiser.AppInitialiser
import app.common.navigation.ActivityNavigator
import app.core.common.prefs.PreferenceStore
import core.app.common.tasks.InitialiserTask
import app.core.common.utils.AppUtils
import core.app.common.utils.PermissionUtils
import core.app.data.repository.source.DataRepository
import core.app.network.status.monitor.NetworkStatus
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : CoreActivity() {
    /**
     * Matched in onActivityResult so only results from AppUpdateActivity are acted on.
     */
    private val APP_UPDATE_REQUEST_CODE = 1
    private val NO_LOCATION_MSG = "No Location Permission Granted"
    private var fusedLocationClient: FusedLocationProviderClient? = null


    /**
     * dagger.Lazy delays creating the navigator until get() is first called.
     */
    @Inject
    lateinit var activityNavigator: dagger.Lazy<ActivityNavigator>

    @Inject
    lateinit var dataRepositoryProvider: dagger.Lazy<DataRepository>

    @Inject
    lateinit var networkStatusProvider: dagger.Lazy<NetworkStatus>

    @Inject
    lateinit var appInitializerApiService: AppInitializerApiService

    @BindView(R.id.splash_image)
    lateinit var splashImage: ImageView

    @BindView(R.id.internet_bar)
    lateinit var internetBar: View

    override fun requiresLogin(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Registration comes before initialiseApp, because bus events posted while no subscriber
        // is registered are not delivered here.
        registerEventBus()
        // Injection must run before initialiseApp reads appInitializerApiService; a lateinit read
        // before assignment would throw.
        ComponentFactory.getAppComponent().inject(this)
        setContentView(R.layout.activity_splash)
        setupUserExperior()
        // Binding happens after setContentView so the views exist, and before loadSplashImage uses
        // splashImage.
        ButterKnife.bind(this)
        loadSplashImage()
        initialiseApp()
        fetchLastKnownLocation()

        onReady()

    }
    fun initialiseApp() {
        if (AppUtils.isBrandProfileRequired()) {
            appInitializerApiService.fetchBrandProfile()
        } else {
            startAppUpdateCheck()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitialisableEvent(baseEvent: InitialisableEvent) {
        // Messages other than these three are ignored.
        when (baseEvent.message) {
            "internet_unavailable" -> showInternetBar()
            "app_initialiser_initialised_success" -> {
                navigateToNextScreen()
                ScreenTracker.trackEventWithProperties(AnalyticsConfig.splashEvent(), null, ScreenTracker.Type.FIREBASE)
            }
            "internet_available" -> hideInternetBar()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so the splash screen is tracked again each time the activity leaves
        // view.
        trackSplashEvent()
    }

    fun trackSplashEvent() {
        ScreenTracker.trackScreen("Splash")
    }


    fun onReady() {
    }

    fun setupUserExperior() {
        UserExperior.setUserExperiorListener { }
    }

    fun fetchLastKnownLocation() {
        // Without fine location permission, a fixed message is stored in place of coordinates.
        if (ContextCompat.checkSelfPermission(baseContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PreferenceStore.getAppPreferences().putString("last_known_location", NO_LOCATION_MSG)
        } else {
            // The callback runs asynchronously; a null location stores the no_loc_avl string,
            // otherwise "latitude,longitude" is saved under the same key.
            fusedLocationClient?.lastLocation?.addOnSuccessListener(
                { location ->
                    location?.apply {
                        PreferenceStore.getAppPreferences()
                            .putString("last_known_location", "${location.latitude},${location.longitude}")
                    } ?: PreferenceStore.getAppPreferences().putString("last_known_location", getString(R.string.no_loc_avl))
                }
            )
        }
    }

    fun loadSplashImage() {
        Glide.with(this).load(R.raw.splash).into(splashImage)
    }

    private fun hideInternetBar() {
        internetBar.hide()
    }

    private fun showInternetBar() {
        internetBar.show()
    }

    fun startAppUpdateCheck() {
        this.startActivityForResult(Intent(this, AppUpdateActivity::class.java),
            APP_UPDATE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 1 closes the app, 2 repeats the update check, and any other code continues to the
        // login check.
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            // Result codes sent back by AppUpdateActivity
            when (resultCode) {
                1 -> finish()
                2 -> startAppUpdateCheck()
                else -> checkLoginAndProceed()
            }
        }
    }

    fun checkLoginAndProceed() {
        // Any stored value other than "false" counts as logged in; an absent key defaults to
        // "false".
        if (PreferenceStore.getUserPreferences().getString("login", "false") != "false") {
            checkLocationPermission()
        } else {
            ActivityNavigator.openLogin(this)
            finish()
        }
    }


    fun navigateToNextScreen() {
        // The extra may be absent, in which case openHome receives null.
        val fromIntent = intent.getBundleExtra("targeted_intent_bundle")
        activityNavigator.get().openHome(this, fromIntent)
        // Cleared once the user reaches home, so later launches no longer count as a new user.
        PreferenceStore.getAppPreferences().putBoolean("is_new_user", false)
        finish()
    }

    // Proceeds now when no permission request had to be shown, else once the request is answered.
    fun checkLocationPermission() {
        if (!PermissionUtils.requestMissingPermissions(this)) {
            initialiseOrNavigate()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Continues whatever the grant results are, so denied permissions do not block startup.
        initialiseOrNavigate()
    }

    fun initialiseOrNavigate() {
        // An already initialised app goes straight home. Otherwise the initialiser task starts
        // with an empty callback, and navigation waits for the success message handled in
        // onInitialisableEvent.
        val isAppInitialised = AppInitialiser.getInstance().isInitialised()
        if (isAppInitialised) {
            navigateToNextScreen()
        } else {
            ScreenTracker.trackEvent(AnalyticsConfig.splashEvent(), ScreenTracker.Type.FIREBASE)
            InitialiserTask({ }, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrandProfileFetched(event: BrandProfileEvent) {
        // An error message triggers another fetch right away, so the cycle repeats until
        // "brand_profile_fetched" arrives and the update check begins.
        when (event.message) {
            "brand_profile_fetch_error" -> appInitializerApiService.fetchBrandProfile()
            "brand_profile_fetched" -> startAppUpdateCheck()
        }
    }
}
