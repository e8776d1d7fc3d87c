/*
 * Builds the tabs controller on the landing root, records the first tab's start time and screen
 * view, and starts the vehicle and taltazo refreshes. It stays on the default EventBus until
 * onDestroy, where the controller is released and dropped. The menu opens drivers, passbook and
 * number verification.
 */
package com.ixlevio.landing.landingdashboard

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common.event.BaseEvent
import app.common.navigation.ActivityNavigator
import app.deeplink.DeeplinkEvent
import app.deeplink.DeeplinkRouter
import app.fleet.common.manager.TaltazoCache
import app.landing.dashboard.tabs.DashboardTabsController
import app.main.fleet.data.cache.VehicleCache
import com.THANGJING1.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen: the dashboard tabs on activity_landing. The app data and the whole vehicle list
 * (the first tab's refresh, which opening selects without a tab event) are refreshed on start; the
 * link it was opened with is routed, and a home-tab link selects the tab its "screen" names.
 */
class LandingActivity : AppCompatActivity() {

    var tabsController: DashboardTabsController? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        setSupportActionBar(findViewById(R.id.toolbar))
        val controller = DashboardTabsController(findViewById(R.id.landing_root), supportFragmentManager)
        tabsController = controller
        controller.markTabStartTime()
        controller.trackScreen()
        VehicleCache.getInstance().refresh()
        // Registered before routeGeneral, so a DeeplinkEvent posted during routing already has
        // this subscriber.
        EventBus.getDefault().register(this)
        DeeplinkRouter.routeGeneral(intent)
        TaltazoCache.getInstance().refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplink(event: DeeplinkEvent) {
        // Other deep link messages are ignored, and a home_tab link without a screen parameter
        // changes nothing; with screen=abc the tab named abc is selected.
        if (event.message == "home_tab") {
            (event.data as Uri).getQueryParameter("screen")?.let { tabsController?.selectTabByName(it) }
        }
    }

    /**
     * The app data brings the in-app notification, shown at once if it is for the current tab. The
     * pages get their views at the pager's first layout, which the data may come before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppData(event: BaseEvent) {
        // Filters by message, since every BaseEvent that reaches this subscriber calls it.
        if (event.message == "app_data_received_success") findViewById<View>(R.id.view_pager).post { tabsController?.refreshCurrentTab() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_landing, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A new ActivityNavigator is made per click; unhandled ids fall through to the superclass
        // result.
        when (item.itemId) {
            R.id.action_drivers -> ActivityNavigator().openDrivers(this)
            R.id.action_passbook -> ActivityNavigator().openPassbook(this)
            R.id.action_verify_number -> ActivityNavigator().openNumberVerification(this, "Dashboard")
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        // Unregisters first so no event arrives for a released controller; nulling tabsController
        // makes any later ?. call a no-op.
        EventBus.getDefault().unregister(this)
        tabsController?.release()
        tabsController = null
        super.onDestroy()
    }
}
