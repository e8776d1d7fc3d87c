/*
 * The activity builds DriverVerifyScreen over its layout with the verification page's URL and
 * reacts to its DriverWebViewEvents. A "save_driver" event turns the licence details into a
 * DriverCreateRequest for driverDataManager. The resulting DriverResultEvent makes the screen show
 * the phone number or toasts the error. EventBus registration spans onCreate to onDestroy.
 */
package app.driver.verify

import android.os.Bundle
import app.common.navigation.ActivityNavigator
import app.core.common.base.BaseActivity
import app.core.common.di.component.ComponentFactory
import app.core.common.utils.ToastUtils
import app.driver.event.DriverResultEvent
import app.driver.verify.model.AfterScrapConfig
import com.THANGJING1.R
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import core.app.common.extensions.registerEventBus
import core.app.common.extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts DriverVerifyScreen on the licence status page. A verified licence saved with a phone
 * number becomes a new driver; "manage drivers" opens the drivers screen.
 */
class DriverVerifyActivity : BaseActivity() {

    lateinit var screen: DriverVerifyScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_driver_verify, null)
        setContentView(view)
        setTitle(R.string.verify_licence)
        screen = DriverVerifyScreen(this, view, getString(R.string.licence_verify_url))
        registerEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreenEvent(event: DriverWebViewEvent) {
        when (event.message) {
            "open_driver_page" -> ActivityNavigator().openDrivers(this)
            "save_driver" -> {
                // The cast throws unless the event's data is an AfterScrapConfig.
                val details = event.data as AfterScrapConfig
                val request = DriverCreateRequest()
                request.setName(details.name)
                // phoneNumber can still be null here, since AfterScrapConfig defaults it to null.
                request.setPhoneNumber(details.phoneNumber)
                // The country code is fixed at IN for every driver created here, whatever the
                // number.
                request.setDriverCountryCode("IN")
                request.setLicenseNumber(details.licenseNumber)
                ComponentFactory.getAppComponent().driverDataManager().createDriver(request)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverSaved(event: DriverResultEvent) {
        when (event.message) {
            "create_driver_success" -> screen.showPhoneNumber()
            "create_driver_failure" -> ToastUtils.show(event.data as String?)
        }
    }

    override fun onDestroy() {
        // Unregistering before screen.onDestroy stops events from reaching a screen that is being
        // torn down.
        unregisterEventBus()
        screen.onDestroy()
        super.onDestroy()
    }
}
