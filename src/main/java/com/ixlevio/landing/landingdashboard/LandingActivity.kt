package com.ixlevio.landing.landingdashboard

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.fleet.common.manager.TaltazoCache
import app.landing.dashboard.tabs.DashboardTabsController
import com.THANGJING1.R

/**
 * The home screen: the dashboard tabs on activity_landing. The app data is refreshed on start; a
 * link with a "tab" query (e.g. /hometab?tab=vehicle) selects that tab.
 */
class LandingActivity : AppCompatActivity() {

    var tabsController: DashboardTabsController? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        val controller = DashboardTabsController(findViewById(R.id.landing_root), supportFragmentManager)
        tabsController = controller
        intent.data?.getQueryParameter("tab")?.let { controller.selectTabByName(it) }
        TaltazoCache.getInstance().refresh()
    }

    override fun onDestroy() {
        tabsController?.release()
        tabsController = null
        super.onDestroy()
    }
}
