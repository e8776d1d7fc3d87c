/*
 * Shows the fleet summary counts and fuel article titles on the dashboard tab. Inflating the view
 * starts two requests. The dashboard load redraws once its data is stored, and the fuel widget
 * fetch sends its articles back later as a "fuel_articles_received" event. Later refreshes that
 * post DashboardDataEvent redraw from the same stored data, and a declined refresh leaves the last
 * summary on screen.
 */
package app.fleet.landing.dashboard.fragment

import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.common.callback.DashboardCallback
import app.common.event.BaseEvent
import app.core.common.base.BaseFragment
import app.core.common.di.component.ComponentFactory
import app.fleet.landing.dashboard.event.DashboardDataEvent
import app.utils.ViewUtils
import com.THANGJING1.R
import com.google.gson.JsonObject
import com.ixlevio.fuel.widget.model.Article
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The dashboard tab: the fleet summary ("fleet") of the dashboard data, shown again after each refresh. */
class DashboardFragment : BaseFragment() {

    override fun setViewId(): Int = R.layout.fragment_dashboard

    override fun getScreenName(): String = "Dashboard"

    /** The kind of dashboard shown, for the tab analytics. */
    fun getScreenType(): String? = "summary"

    override fun onFragmentViewInflated() {
        ViewUtils.register(this)
        // Posting through a main-looper handler makes render touch views on the UI thread,
        // whichever thread calls onComplete.
        val main = Handler(Looper.getMainLooper())
        ComponentFactory.getAppComponent().dashboardService().loadDashboard(object : DashboardCallback {
            override fun onComplete() {
                main.post { render() }
            }
        })
        ComponentFactory.getAppComponent().fuelWidgetApiService().fetchFuelWidget()
    }

    override fun onDestroyView() {
        ViewUtils.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboardData(event: DashboardDataEvent) {
        if (event.message == "dashboard_performance_card_received") render()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFuelArticles(event: BaseEvent) {
        if (event.message != "fuel_articles_received") return
        // If the view is gone the articles are dropped. Otherwise the old titles are cleared, so
        // each event replaces the list. The event data must be a list of Article.
        val list = view?.findViewById<LinearLayout>(R.id.fuel_articles) ?: return
        list.removeAllViews()
        (event.data as List<*>).forEach { list.addView(TextView(context).apply { text = (it as Article).title }) }
    }

    private fun render() {
        // Returns without change when nothing is stored, when the value is not a JsonObject, or
        // when it has no "fleet" object.
        val data = (ComponentFactory.getAppComponent().dataStore().get("dashboard") as? JsonObject)?.getAsJsonObject("fleet") ?: return
        // A missing count reads as 0. For example, {"total":5,"running":3} shows 5, 3, 0, 0.
        fun count(key: String) = data.get(key)?.asInt ?: 0
        view?.findViewById<TextView>(R.id.dashboard_summary)?.text =
            getString(R.string.dashboard_summary, count("total"), count("running"), count("stopped"), count("expired"))
    }
}
