/*
 * Builds the fixed set of home tabs once, in the constructor, and reads the feature switches only
 * then, so a switch change needs a new adapter. Each add takes the next position and records it in
 * fragments (position to fragment), titles and indexByName (tab name to position). With the
 * resume-only-current behaviour, tabs other than the visible one stay below RESUMED.
 */
package app.landing.dashboard.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.fleet.landing.cardfragment.fragment.CardListFragment
import app.fleet.landing.dashboard.fragment.DashboardFragment
import app.fleet.landing.manager.feature.FeatureToggles
import app.fleet.landing.vahan.VahanFragment
import app.fleet.landing.vehiclefragment.fragment.VehicleListFragment
import app.fleet.reports.fragment.ReportsFragment
import com.THANGJING1.R

/**
 * The home tabs: dashboard, cards (titled and typed as taltazo cards when "taltazo_tab" is on),
 * vehicles, reports, and Vahan last when "vahan_tab" is on.
 */
class DashboardPagerAdapter(fm: FragmentManager, context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = LinkedHashMap<Int, Fragment>()
    private val titles = ArrayList<String>()
    private val indexByName = LinkedHashMap<String, Int>()

    init {
        val toggles = FeatureToggles.getInstance()
        add("dashboard", DashboardFragment(), context.getString(R.string.landing_dash_title))
        // For example, taltazo_tab off and vahan_tab on give dashboard 0, cards 1, vehicle 2,
        // reports 3 and vahan 4. With vahan_tab off there are four tabs and no "vahan" name.
        if (toggles.isEnabled("taltazo_tab")) {
            // The card tab is named either "taltazo" or "cards", so lookups by name must allow for
            // both. This variant lists only cards of type 10.
            add("taltazo", CardListFragment.newInstance(10), context.getString(R.string.taltazo_text))
        } else {
            add("cards", CardListFragment.newInstance(-1), context.getString(R.string.landing_cards_title))
        }
        add("vehicle", VehicleListFragment(), context.getString(R.string.landing_vehicel_title))
        add("reports", ReportsFragment(), context.getString(R.string.landign_report_title))
        if (toggles.isEnabled("vahan_tab")) add("vahan", VahanFragment(), context.getString(R.string.landing_vahan_info_title))
    }

    private fun add(name: String, fragment: Fragment, title: String) {
        // Using the title count as the position keeps positions contiguous in add order, starting
        // at 0.
        indexByName[name] = titles.size
        fragments[titles.size] = fragment
        titles.add(title)
    }

    /**
     * getValue throws for a position with no fragment, for example after release. fragmentAt
     * returns null instead.
     */
    override fun getItem(position: Int): Fragment = fragments.getValue(position)

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    fun fragmentAt(position: Int): Fragment? = fragments[position]

    fun fragmentMap(): Map<Int, Fragment> = fragments

    fun getTabIndexByName(): Map<String, Int> = indexByName

    fun getDashboardFragment(): DashboardFragment? = fragments.values.firstOrNull { it is DashboardFragment } as DashboardFragment?

    fun getVehicleFragment(): VehicleListFragment? = fragments.values.firstOrNull { it is VehicleListFragment } as VehicleListFragment?

    /** The index of the card tab. */
    fun getTaltazoTabIndex(): Int? = fragments.entries.firstOrNull { it.value is CardListFragment }?.key

    /** The index of the reports tab. */
    fun getReportsId(): Int? = fragments.entries.firstOrNull { it.value is ReportsFragment }?.key

    fun release() {
        fragments.clear()
    }
}
