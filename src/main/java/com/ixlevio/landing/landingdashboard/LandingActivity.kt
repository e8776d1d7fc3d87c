package com.ixlevio.landing.landingdashboard

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.DeeplinkEvent
import app.deeplink.DeeplinkRouter
import app.fleet.common.manager.TaltazoCache
import app.landing.dashboard.tabs.DashboardTabsController
import com.THANGJING1.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen: the dashboard tabs on activity_landing. The app data is refreshed on start; the
 * link it was opened with is routed, and a home-tab link selects the tab its "screen" names.
 */
class LandingActivity : AppCompatActivity() {

    var tabsController: DashboardTabsController? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        val controller = DashboardTabsController(findViewById(R.id.landing_root), supportFragmentManager)
        tabsController = controller
        EventBus.getDefault().register(this)
        DeeplinkRouter.routeGeneral(intent)
        TaltazoCache.getInstance().refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplink(event: DeeplinkEvent) {
        if (event.message == "home_tab") {
            (event.data as Uri).getQueryParameter("screen")?.let { tabsController?.selectTabByName(it) }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        tabsController?.release()
        tabsController = null
        super.onDestroy()
    }
}
