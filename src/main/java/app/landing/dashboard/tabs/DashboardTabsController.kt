/*
 * Runs the tabbed landing dashboard: it binds a pager and tab strip to DashboardPagerAdapter,
 * keeps track of the selected tab and fragment, and shows or hides the map button, request-taltazo
 * card, buy button and swipe refresh to suit that tab. A tab change flows through onTabSelected.
 * trackTabEvent first logs analytics for the tab being left, using currentTab and tabStartTime.
 * Then the current fields are updated, controls are reset, and per-tab in-app notifications and
 * badge flags are handled. The @Subscribe methods react to bus messages by stopping the refresh
 * spinner, toggling buttons or jumping to the taltazo tab. init must run before any tab use, and
 * release tears the adapter down.
 */
package app.landing.dashboard.tabs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.common.analytics.AnalyticsConfig
import app.core.common.analytics.AnalyticsEvent
import app.core.common.analytics.AnalyticsTracker
import app.core.common.analytics.ScreenTracker
import app.core.common.base.BaseFragment
import app.core.common.di.component.ComponentFactory
import app.common.event.BaseEvent
import app.fleet.common.event.PieChartClickEvent
import app.fleet.common.logging.ScreenLogger
import app.fleet.common.manager.TaltazoCache
import app.fleet.common.manager.permission.PermissionDataManager
import app.common.navigation.ActivityNavigator
import app.utils.ViewUtils
import app.utils.KeyboardUtils
import app.core.common.utils.ToastUtils
import app.fuel.network.FuelWidgetApiService
import app.fleet.landing.analytics.DashboardTracker
import app.fleet.landing.cardfragment.fragment.CardListFragment
import app.fleet.landing.dashboard.event.DashboardDataEvent
import app.fleet.landing.dashboard.fragment.DashboardFragment
import app.fleet.landing.dashboard.service.DashboardService
import app.fleet.landing.manager.feature.FeatureToggles
import app.fleet.landing.manager.inapp.InAppNotifManager
import app.fleet.landing.vahan.VahanFragment
import app.main.fleet.data.cache.VehicleCache
import app.fleet.landing.vehiclefragment.fragment.VehicleListFragment
import app.fleet.payment.TaltazoStatusDialog
import app.fleet.reports.fragment.ReportsFragment
import app.fleet.storage.AppPreferences
import app.fleet.tracking.event.ShowHideFabEvent
import com.THANGJING1.R as AppR
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.common.widget.LocoFloatingActionButton
import com.ixlevio.common.widget.LocoTabLayout
import com.ixlevio.common.widget.NonSwipableViewPager
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.taltazo_new.model.ShowHideBuyButtonEvent
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.notification.InAppNotifEvents
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the tab strip's selection listener, registered in setupViewPager. Most view lookups use
 * their result directly, so view must contain the pager, tab layout, swipe container, map button,
 * request card and buy button ids.
 */
class DashboardTabsController(val view: View, private val fragmentManager: FragmentManager) : TabLayout.OnTabSelectedListener {

    /**
     * Created in setupViewPager and nulled in release. Every use goes through a safe call, so
     * after release those paths quietly do nothing.
     */
    private var pagerAdapter: DashboardPagerAdapter? = null
    /**
     * The fragment recorded for the selected tab, set only by selectFirstTab and onTabSelected.
     * currentPageFragment, by contrast, reads the pager's live position on each call.
     */
    var currentFragment: Fragment? = null
        private set
    /**
     * Wall-clock milliseconds at which the current tab was entered. trackTabEvent subtracts it to
     * get dwell time and then resets it through markTabStartTime.
     */
    private var tabStartTime = 0L
    /**
     * Holds the tab being left. onTabSelected calls trackTabEvent before overwriting it, so
     * analytics describe the previous tab.
     */
    private var currentTab: TabLayout.Tab? = null
    /**
     * Returned from the pager touch listener. When true, touches are consumed before the pager
     * sees them.
     */
    private var pagingLocked = false
    private val context: Context = view.context

    /**
     * Filled by the component injection in init. Reading any of these fields before that injection
     * throws because they are lateinit.
     */
    @Inject
    lateinit var dashboardHttpService: DashboardService
    @Inject
    lateinit var fuelWidgetApiService: FuelWidgetApiService
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Looks up the pager's current item on every call. It is null before setupViewPager and after
     * release.
     */
    val currentPageFragment: Fragment?
        get() = pagerAdapter?.fragmentAt(view.findViewById<NonSwipableViewPager>(R.id.view_pager).currentItem)

    /**
     * The navigator field is read only when the button is tapped, which comes after init has
     * injected it.
     */
    private val mapOpenClickListener = View.OnClickListener {
        DashboardTracker.MapOpenClick.track("Vehicles")
        AnalyticsTracker.trackEvent("Veh_Vehicle_Map_Button_Click")
        activityNavigator.openMap(context)
    }

    /**
     * When buy_taltazo_flow is on, the buy screen opens with no tracking. When it is off, the add
     * screen opens and two analytics events fire.
     */
    private val requestTaltazoClickListener = View.OnClickListener {
        if (FeatureToggles.getInstance().isEnabled("buy_taltazo_flow")) {
            activityNavigator.openBuyTaltazo(context, null)
        } else {
            activityNavigator.openAddTaltazo(context)
            AnalyticsTracker.trackEvent("Fastags_add_new")
            DashboardTracker.AddTaltazoClick.track("Cards")
        }
    }

    /**
     * Clears the component, unregisters this controller, then releases and drops the adapter, so
     * later adapter-based lookups return null.
     */
    fun release() {
        ComponentFactory.getInstance().clear()
        ViewUtils.unregister(this)
        pagerAdapter?.release()
        pagerAdapter = null
    }

    /**
     * setupSwipeRefresh only installs a listener, so it can run before injection. setupViewPager
     * runs after injection, because tab selection can lead into code that uses injected fields.
     */
    init {
        ViewUtils.register(this)
        setupSwipeRefresh()
        ComponentFactory.getInstance().getComponent().inject(this@DashboardTabsController)
        setupViewPager(fragmentManager)

        // Setup listeners
        view.findViewById<LocoFloatingActionButton>(R.id.map_open).setOnClickListener(mapOpenClickListener)
        view.findViewById<CardView>(R.id.cv_request_taltazo).setOnClickListener(requestTaltazoClickListener)
        // The request card starts hidden. Only setRequestTaltazoVisible, with its
        // canShowTaltazoCard check, brings it back.
        ViewUtils.hide(view.findViewById<CardView>(R.id.cv_request_taltazo))

        updateTaltazoButtonText()
    }

    /**
     * Hides the tab strip. resetTabLayout shows it again.
     */
    fun refreshTabLayout() {
        ViewUtils.hide(view.findViewById(R.id.tab_layout))
    }

    /**
     * Reads the card type from currentFragment and matches it against a fixed set. For example,
     * type 12 returns true whatever the toggle, and type 7 returns false.
     */
    fun shouldShowBuyTaltazo(): Boolean {
        val cardType = (currentFragment as? CardListFragment)?.getCardType()
        // A non-card tab yields a null type, so this is false. A type of -1 qualifies only while
        // buy_taltazo_flow is off.
        return cardType == 4 ||
                cardType == 10 ||
                cardType == 15 ||
                cardType == 11 ||
                cardType == 14 ||
                cardType == 13 ||
                cardType == 12 ||
                (cardType == -1 && !FeatureToggles.getInstance().isEnabled("buy_taltazo_flow"))
    }

    fun isReportsFragment(): Boolean = currentFragment is ReportsFragment

    /**
     * A null fragment, non-card fragment or missing container all give false, because null never
     * equals VISIBLE.
     */
    fun isCardFragmentVisible(): Boolean = (currentFragment as? CardListFragment)?.getCardContainer()?.visibility == View.VISIBLE

    fun canShowTaltazoCard(): Boolean {
        // The fragment's request view must exist and be hidden, and taltazoWrite must be true. A
        // null view or null config gives false.
        val cardFragment = currentFragment as? CardListFragment ?: return false
        // shouldShowBuyTaltazo is checked first, and the && short-circuits. When it fails, neither
        // the request view nor the permission config is read.
        return shouldShowBuyTaltazo() && cardFragment.getRequestTaltazoView()?.let { it.visibility != View.VISIBLE } == true &&
                PermissionDataManager.getInstance().config?.taltazoWrite == true
    }

    fun isVahanFragment(): Boolean = currentFragment is VahanFragment

    /**
     * Has an effect only when the current fragment is a CardListFragment. Otherwise the safe cast
     * makes it a no-op.
     */
    fun selectCardFragmentMode() {
        (currentFragment as? CardListFragment)?.setCardMode(10)
    }

    /**
     * Stays on the Vahan tab only if its fragment has initialized. In every other case the pager
     * is sent back to the first tab. Nothing happens if the pager view is absent.
     */
    fun refreshTabState() {
        if (view.findViewById<NonSwipableViewPager>(R.id.view_pager) != null) {
            if (isVahanFragment()) {
                (currentFragment as? VahanFragment)?.let {
                    if (!it.isInitialized()) selectFirstTab()
                }
            } else {
                selectFirstTab()
            }
        }
    }

    /**
     * Builds a new adapter for the given manager, attaches it to the pager, and links the tab
     * strip so its tabs come from the adapter. This controller is registered as selection listener
     * before tab 0 is selected.
     */
    fun setupViewPager(fm: FragmentManager) {
        pagerAdapter = DashboardPagerAdapter(fm, context)
        view.findViewById<NonSwipableViewPager>(R.id.view_pager).apply {
            adapter = pagerAdapter
            offscreenPageLimit = 4
        }
        view.findViewById<LocoTabLayout>(R.id.tab_layout).setupWithViewPager(view.findViewById<NonSwipableViewPager>(R.id.view_pager))
        view.findViewById<LocoTabLayout>(R.id.tab_layout).addOnTabSelectedListener(this)
        // selectFirstTab sets currentFragment directly, so the field is valid even if selecting an
        // already-selected tab fires no onTabSelected.
        selectFirstTab()

        // Every pager touch passes through handlePagerTouch, which both gates the refresh
        // container and can consume the event.
        view.findViewById<NonSwipableViewPager>(R.id.view_pager).setOnTouchListener { v, event ->
            handlePagerTouch(v, event)
        }

        // Set custom tab views
        for (i in 0 until view.findViewById<LocoTabLayout>(R.id.tab_layout).tabCount) {
            view.findViewById<LocoTabLayout>(R.id.tab_layout).getTabAt(i)?.customView = createTabView(i)
        }
    }

    fun markTabStartTime() {
        tabStartTime = System.currentTimeMillis()
    }

    /**
     * Selects tab 0 and records it as currentTab. currentFragment is taken from adapter position
     * 0, and stays null if there is no adapter.
     */
    fun selectFirstTab() {
        view.findViewById<LocoTabLayout>(R.id.tab_layout).getTabAt(0)?.let {
            it.select()
            currentTab = it
        }
        currentFragment = pagerAdapter?.fragmentAt(0)
    }

    /**
     * Each touch event disables the refresh container, and only ACTION_UP turns it back on. The
     * refresh gesture therefore stays off while a pager gesture is in progress. The return value
     * reports whether paging is locked.
     */
    private fun handlePagerTouch(view: View, event: MotionEvent): Boolean {
        this.view.findViewById<SwipeRefreshLayout?>(R.id.swipeContainer)?.isEnabled = false
        when (event.action) {
            MotionEvent.ACTION_UP -> this.view.findViewById<SwipeRefreshLayout?>(R.id.swipeContainer)?.isEnabled = true
        }
        return pagingLocked
    }

    /**
     * Order matters here: trackTabEvent must run before currentTab changes so it logs the old tab.
     * currentFragment is updated before the visibility helpers, which all read it.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        trackTabEvent()
        currentTab = tab
        AnalyticsTracker.trackTabSelected(tab.text)
        currentFragment = pagerAdapter?.fragmentAt(tab.position)
        trackScreen()

        updateMapButton(true)
        // The buy button is reset on every tab change. Only the taltazo branch below turns it back
        // on.
        setBuyTaltazoButtonVisible(false)
        // setRequestTaltazoVisible ANDs its argument with canShowTaltazoCard() again. Passing true
        // can therefore never show the card when the conditions fail.
        setRequestTaltazoVisible(canShowTaltazoCard())
        // Each branch below matches the tab title against a string resource, ignoring case. The
        // hard casts assume the fragment at that position matches its title; a mismatch throws
        // ClassCastException.
        updateSwipeEnabled()

        when {
            // The Dashboard tab refreshes the vehicle cache. If its badge flag is set, the flag is
            // cleared and the red dot is hidden.
            tab.text.toString().equals(context.getString(AppR.string.landing_dash_title), ignoreCase = true) -> {
                VehicleCache.getInstance().refresh()
                showInAppNotifForTab(currentFragment as DashboardFragment, 0, "Dashboard")
                if (AppPreferences.store().isFlagSet("DASHBOARD_TAB_NAME")) {
                    AppPreferences.store().setFlag("DASHBOARD_TAB_NAME", 0)
                    hideTabBadge(context.getString(AppR.string.landing_dash_title))
                }
            }
            tab.text.toString().equals(context.getString(AppR.string.landing_cards_title), ignoreCase = true) -> {
                showInAppNotifForTab(currentFragment as CardListFragment, 1, "Cards")
                if (AppPreferences.store().isFlagSet("PAYCARD_TAB_NAME")) {
                    AppPreferences.store().setFlag("PAYCARD_TAB_NAME", 0)
                    hideTabBadge(context.getString(AppR.string.landing_cards_title))
                }
            }
            // The taltazo tab reuses notification type 1. It is the only branch that can turn the
            // buy button back on, using the fragment's own isBuyButtonShown state.
            tab.text.toString().equals(context.getString(AppR.string.taltazo_text), ignoreCase = true) -> {
                showInAppNotifForTab(currentFragment as CardListFragment, 1, "TAB_TALTAZO")
                (currentFragment as? CardListFragment)?.let { setBuyTaltazoButtonVisible(it.isBuyButtonShown()) }
            }
            // Clears the Vehicles badge only while the vehicle list is not ready, and it writes 1
            // rather than 0 to the flag.
            tab.text.toString().equals(context.getString(AppR.string.landing_vehicel_title), ignoreCase = true) -> {
                showInAppNotifForTab(currentFragment as VehicleListFragment, 2, "Vehicles")
                if (AppPreferences.store().isFlagSet("VEHICLE_TAB_NAME") && !VehicleCache.getInstance().isVehicleListReady()) {
                    AppPreferences.store().setFlag("VEHICLE_TAB_NAME", 1)
                    hideTabBadge(context.getString(AppR.string.landing_vehicel_title))
                }
            }
            // The Vahan tab shows no in-app notification and only updates its badge flag.
            tab.text.toString().equals(context.getString(AppR.string.landing_vahan_info_title), ignoreCase = true) -> {
                if (AppPreferences.store().isFlagSet("VAAHAN_TAB_NAME")) {
                    AppPreferences.store().setFlag("VAAHAN_TAB_NAME", 1)
                    hideTabBadge(context.getString(AppR.string.landing_vahan_info_title))
                }
            }
            tab.text.toString().equals(context.getString(AppR.string.landign_report_title), ignoreCase = true) -> {
                showInAppNotifForTab(currentFragment as ReportsFragment, 3, "Reports")
                if (AppPreferences.store().isFlagSet("REPORTS_TAB_NAME")) {
                    AppPreferences.store().setFlag("REPORTS_TAB_NAME", 0)
                    hideTabBadge(context.getString(AppR.string.landign_report_title))
                }
            }
        }
    }

    /**
     * Falls back to "Dashboard" when currentFragment is null or not a BaseFragment.
     */
    fun trackScreen() {
        val screenName = (currentFragment as? BaseFragment)?.screenName ?: "Dashboard"
        ScreenLogger.logScreen(screenName)
    }

    /**
     * Pull-to-refresh is off on the Vahan and Reports tabs and on for all others.
     */
    fun updateSwipeEnabled() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = !isVahanFragment() && !isReportsFragment()
    }

    /**
     * Chooses by the live pager fragment, first match wins. Dashboard refreshes the taltazo cache
     * and also refetches the fuel widget and dashboard data. Vehicle and card tabs refresh only
     * the cache. Any other page stops the spinner at once; otherwise the bus handlers below stop
     * it.
     */
    fun setupSwipeRefresh() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            when {
                currentPageFragment is DashboardFragment -> {
                    refreshTaltazoCache()
                    reloadServices()
                }
                currentPageFragment is VehicleListFragment -> refreshTaltazoCache()
                currentPageFragment is CardListFragment -> refreshTaltazoCache()
                else -> view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
            }
        }
    }

    /**
     * Re-checks the in-app notification for the recorded fragment. A Vahan fragment, or any other
     * type, falls through and nothing happens.
     */
    fun refreshCurrentTab() {
        when (val fragment = currentFragment) {
            is CardListFragment -> showInAppNotifForTab(fragment, 1, "Cards")
            is VehicleListFragment -> showInAppNotifForTab(fragment, 2, "Vehicles")
            is DashboardFragment -> showInAppNotifForTab(fragment, 0, "Dashboard")
            is ReportsFragment -> showInAppNotifForTab(fragment, 3, "Reports")
        }
    }


    fun resetTabLayout() {
        ViewUtils.show(view.findViewById<LocoTabLayout>(R.id.tab_layout))
    }

    private fun reloadServices() {
        fuelWidgetApiService.fetchFuelWidget()
        dashboardHttpService.fetchDashboard()
    }

    /**
     * Logs the tab being left. For example, leaving Cards 5000 ms after entry sends the cards
     * event with duration 5000 and a null type, because only the Dashboard branch sets type. A
     * title that matches no branch keeps the dashboard event name and the tracker's existing
     * screen. An empty title returns early, so the start time is not reset.
     */
    fun trackTabEvent() {
        val screenName = currentTab?.text?.toString() ?: context.getString(AppR.string.landing_dash_title)
        if (TextUtils.isEmpty(screenName)) return

        var currentScreen = ScreenTracker.currentScreen()
        val event = AnalyticsEvent()
        var eventName: String? = AnalyticsConfig.dashboardEventName()
        var isInAppNotifVisible = false
        var type: String? = null

        when {
            screenName.equals(context.getString(AppR.string.landing_dash_title), ignoreCase = true) -> {
                isInAppNotifVisible = InAppNotifManager.isInAppNotif(0)
                eventName = AnalyticsConfig.dashboardEventName()
                type = pagerAdapter?.getDashboardFragment()?.getScreenType()
                currentScreen = "Dashboard"
            }
            screenName.equals(context.getString(AppR.string.landing_cards_title), ignoreCase = true) -> {
                isInAppNotifVisible = InAppNotifManager.isInAppNotif(1)
                eventName = AnalyticsConfig.cardsEventName()
                currentScreen = "Cards"
            }
            screenName.equals(context.getString(AppR.string.landing_vahan_info_title), ignoreCase = true) -> {
                isInAppNotifVisible = InAppNotifManager.isInAppNotif(9)
                eventName = AnalyticsConfig.vahanEventName()
                currentScreen = "Vahan"
            }
            screenName.equals(context.getString(AppR.string.landing_vehicel_title), ignoreCase = true) -> {
                isInAppNotifVisible = InAppNotifManager.isInAppNotif(2)
                eventName = AnalyticsConfig.vehiclesEventName()
                currentScreen = "Vehicles"
            }
            screenName.equals(context.getString(AppR.string.landign_report_title), ignoreCase = true) -> {
                isInAppNotifVisible = InAppNotifManager.isInAppNotif(3)
                eventName = AnalyticsConfig.reportsEventName()
                // Only the Reports branch adds an extra key, carrying the adapter's reports id,
                // which is null without an adapter.
                event.put(AnalyticsConfig.reportsIdKey(), pagerAdapter?.getReportsId())
                currentScreen = "Reports"
            }
        }

        // Elapsed time since markTabStartTime, in milliseconds.
        val duration = System.currentTimeMillis() - tabStartTime
        val screen = ScreenTracker.currentScreen()
        event.put(AnalyticsConfig.durationKey(), duration)
        event.put(AnalyticsConfig.screenKey(), type)
        AnalyticsTracker.track(eventName, screen, event)

        // The in-app view event is logged only when a notification was showing for that tab and
        // the stored response has maxTimesScreenVisiblity. Its duration is measured again at this
        // point.
        if (isInAppNotifVisible) {
            val response: InAppNotifResponse? = InAppNotifManager.getResponse()
            if (response?.maxTimesScreenVisiblity != null) {
                InAppNotifEvents.logInAppNotifViewEvent(System.currentTimeMillis() - tabStartTime, response.maxTimesScreenVisiblity, response.campaignName, currentScreen)
            }
        }

        // Records the new screen name and restarts the timer, so the next call measures from here.
        ScreenTracker.setCurrentScreen(currentScreen)
        markTabStartTime()
    }

    /**
     * The argument can only hide the card. Showing it also needs canShowTaltazoCard, so for
     * example true on a non-card tab still hides it.
     */
    fun setRequestTaltazoVisible(visible: Boolean) {
        val shouldShow = visible && canShowTaltazoCard()
        ViewUtils.setVisible(view.findViewById<CardView>(R.id.cv_request_taltazo), shouldShow)
    }

    /**
     * Locks paging in two ways: the pager's own paging flag and pagingLocked, which makes the
     * touch listener consume events.
     */
    fun setPagingLocked(lock: Boolean) {
        pagingLocked = lock
        view.findViewById<NonSwipableViewPager>(R.id.view_pager).setPagingEnabled(!lock)
    }

    private fun refreshTaltazoCache() {
        TaltazoCache.getInstance().refresh()
    }

    /**
     * Shown only when asked for and the card fragment's container is visible. On any other tab the
     * button is hidden whatever the argument.
     */
    fun setBuyTaltazoButtonVisible(visible: Boolean) {
        ViewUtils.setVisible(view.findViewById<LocoButton>(R.id.buy_taltazo_button), visible && isCardFragmentVisible())
    }

    /**
     * Acts only if the event object is a PgCheckStatusResponse. The dialog appears only when
     * from_notification is false; null or true shows none. The request id, when present, is
     * fetched either way.
     */
    fun showTaltazoStatusTray(event: BaseEvent) {
        val cardDetailsItem = event.`object` as? PgCheckStatusResponse
        cardDetailsItem?.let {
            val taltazoStatusDialog = it.from_notification?.let { shouldShow -> if (!shouldShow) TaltazoStatusDialog(it, "buy_taltazo_status_tray") else null }
            taltazoStatusDialog?.show(fragmentManager, "transaction_dialog")

            it.request_id?.let { requestId -> TaltaZoDataManager.getInstance().getAndFetch(requestId) }
        }
    }

    /**
     * The map button shows only when isSelected is true, the tab is Vehicles, the cache is not
     * fetching and a map is available. Showing it also refreshes the fragment's map. Any failed
     * condition hides it.
     */
    fun updateMapButton(isSelected: Boolean) {
        if (isSelected && currentFragment is VehicleListFragment && !VehicleCache.getInstance().isFetching && VehicleCache.getInstance().isMapAvailable()) {
            view.findViewById<LocoFloatingActionButton>(R.id.map_open).show()
            (currentFragment as? VehicleListFragment)?.refreshMap()
        } else {
            view.findViewById<LocoFloatingActionButton>(R.id.map_open).hide()
        }
    }

    /**
     * Hides the keyboard when leaving the last tab, the one at position count minus 1.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val adapter = pagerAdapter
        if (adapter != null && tab.position == adapter.count - 1) {
            KeyboardUtils.hide(view, context)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * The label follows the same toggle as requestTaltazoClickListener.
     */
    fun updateTaltazoButtonText() {
        // The inner title lookup is null-safe, but the card lookup is used directly. The label
        // reflects the toggle only at the time of the call, which is once in init.
        view.findViewById<CardView>(R.id.cv_request_taltazo)
            .findViewById<LocoBrandColorTextView>(R.id.tv_req_taltazo)
            ?.setText(if (FeatureToggles.getInstance().isEnabled("buy_taltazo_flow")) AppR.string.buy_taltazo else AppR.string.add_vehicle)
    }

    /**
     * Walks the first child of the TabLayout and returns the first tab whose item_title matches
     * title, ignoring case, or null if none does. Only tabs built by createTabView have that title
     * view, and tabLayout must not be null for the cast to succeed.
     */
    fun findTabView(tabLayout: TabLayout?, title: String): View? {
        // Get TabLayout's root ViewGroup holding the tab views
        val slidingTabStrip = tabLayout?.getChildAt(0) as ViewGroup

        // Check each tab in TabLayout
        for (tabView in slidingTabStrip.children) {

            val tabTextView = tabView.findViewById<View>(AppR.id.item_title) as? TextView
            if (tabTextView?.text.toString().equals(title, ignoreCase = true)) {
                return tabView
            }
        }
        return null
    }

    /**
     * A null adapter, null map or unknown name falls back to index 0, so it moves to the first
     * tab.
     */
    fun selectTabByName(name: String) {
        view.findViewById<NonSwipableViewPager>(R.id.view_pager).setCurrentItem(pagerAdapter?.getTabIndexByName()?.get(name) ?: 0, true)
    }

    /**
     * Inflates the tab layout without a parent, hides the red dot, then sets the title and
     * re-shows the dot by the fragment type at index i. For example, a VehicleListFragment with
     * its flag set and the list not ready shows the dot only if no VahanFragment is in the
     * adapter. An unknown type leaves the title empty.
     */
    fun createTabView(i: Int): View {
        val tabView = LayoutInflater.from(context).inflate(AppR.layout.tab_custom_layout, null)
        val itemTitle = tabView.findViewById<TextView>(AppR.id.item_title)
        tabView.findViewById<ImageView>(AppR.id.view_alert_red_circle).let { ViewUtils.hide(it) }

        val isVahanTabShown = pagerAdapter?.fragmentMap()?.values?.any { it is VahanFragment } ?: false

        when (pagerAdapter?.fragmentMap()?.get(i)) {
            is DashboardFragment -> {
                itemTitle.text = context.getString(AppR.string.landing_dash_title)
                if (AppPreferences.store().isFlagSet("DASHBOARD_TAB_NAME")) {
                    ViewUtils.show(tabView.findViewById<ImageView>(AppR.id.view_alert_red_circle))
                }
            }
            is CardListFragment -> {
                // Card tabs take their title from the adapter. This is why the taltazo tab can
                // carry a title other than the fixed card string.
                itemTitle.text = pagerAdapter?.getPageTitle(i)
                if (AppPreferences.store().isFlagSet("PAYCARD_TAB_NAME")) {
                    ViewUtils.show(tabView.findViewById<ImageView>(AppR.id.view_alert_red_circle))
                }
            }
            is VehicleListFragment -> {
                itemTitle.text = context.getString(AppR.string.landing_vehicel_title)
                if (AppPreferences.store().isFlagSet("VEHICLE_TAB_NAME") && !VehicleCache.getInstance().isVehicleListReady() && !isVahanTabShown) {
                    ViewUtils.show(tabView.findViewById<ImageView>(AppR.id.view_alert_red_circle))
                }
            }
            is ReportsFragment -> {
                itemTitle.text = context.getString(AppR.string.landign_report_title)
                if (AppPreferences.store().isFlagSet("REPORTS_TAB_NAME")) {
                    ViewUtils.show(tabView.findViewById<ImageView>(AppR.id.view_alert_red_circle))
                }
            }
            is VahanFragment -> {
                itemTitle.text = context.getString(AppR.string.landing_vahan_info_title)
                if (AppPreferences.store().isFlagSet("VAAHAN_TAB_NAME")) {
                    ViewUtils.show(tabView.findViewById<ImageView>(AppR.id.view_alert_red_circle))
                }
            }
        }
        return tabView
    }

    /**
     * Finds the tab by its visible title and sets its red dot to gone. Nothing happens if no tab
     * matches.
     */
    fun hideTabBadge(tabTitle: String) {
        findTabView(view.findViewById<LocoTabLayout>(R.id.tab_layout), tabTitle)?.findViewById<View?>(AppR.id.view_alert_red_circle)?.let { ViewUtils.gone(it) }
    }

    /**
     * tabType selects the notification slot. When a notification applies it is shown, and the map
     * button (type 2) or request card (type 1) is hidden to make room. When one must be removed,
     * those controls are requested again, still under their own checks. Otherwise nothing changes.
     */
    fun showInAppNotifForTab(fragment: BaseFragment, tabType: Int, analyticsType: String) {
        if (InAppNotifManager.isInAppNotif(tabType)) {
            fragment.showInAppNotif(AppR.id.inAppNotifContainer, analyticsType)
            when (tabType) {
                2 -> updateMapButton(false)
                1 -> setRequestTaltazoVisible(false)
            }
        } else if (InAppNotifManager.shouldRemoveInAppNotif()) {
            fragment.removeInAppNotif()
            when (tabType) {
                2 -> updateMapButton(true)
                1 -> setRequestTaltazoVisible(true)
            }
        }
    }

    /**
     * Has no thread mode, so it uses the library's default posting thread. Moves to the "vehicle"
     * tab, or tab 0 if that name is unknown, then selects the clicked vehicle and logs the legend
     * event.
     */
    @Subscribe
    fun onChartLegendClicked(pieChartClickEventBus: PieChartClickEvent) {
        selectTabByName("vehicle")
        pagerAdapter?.getVehicleFragment()?.selectVehicle(pieChartClickEventBus.vehicleId)
        val eventName = AnalyticsConfig.legendEventName()
        val analyticsEvent = AnalyticsEvent()
        analyticsEvent.put(AnalyticsConfig.messageKey(), pieChartClickEventBus.message)
        DashboardTracker.trackEvent(eventName, "Dashboard", analyticsEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDataEvent(eventBus: DashboardDataEvent) {
        // Either performance-card message, received or declined, ends the refresh spinner.
        if (eventBus.message.equals("dashboard_performance_card_received") ||
            eventBus.message.equals("dashboard_performance_card_rdeclined")) {
            view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBuyTaltazoButtonEvent(showHideBuyButtonEvent: ShowHideBuyButtonEvent) {
        // Any other message is ignored. Showing still depends on the card container being visible.
        when (showHideBuyButtonEvent.message) {
            "show_buy_button" -> setBuyTaltazoButtonVisible(true)
            "hide_buy_button" -> setBuyTaltazoButtonVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFabEvent(showHideFabEvent: ShowHideFabEvent) {
        // Despite the fab naming, these messages drive the request-taltazo card, and showing it is
        // still gated by canShowTaltazoCard.
        when (showHideFabEvent.message) {
            "show_fab_icon" -> setRequestTaltazoVisible(true)
            "hide_fab_icon" -> setRequestTaltazoVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeRefreshEvents(event: BaseEvent) {
        when (event.message) {
            "app_data_received_success" -> {
                view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
            }
            "open_taltazo_cards_screen" -> {
                // The tab switch and mode change run only when the adapter has a taltazo index.
                // selectCardFragmentMode acts on currentFragment, so it reaches the card fragment
                // only once selection has updated that field. The status tray is attempted in
                // every case.
                pagerAdapter?.getTaltazoTabIndex()?.let {
                    view.findViewById<NonSwipableViewPager>(R.id.view_pager).setCurrentItem(it, true)
                    selectCardFragmentMode()
                }
                showTaltazoStatusTray(event)
            }
            "app_data_received_failure" -> {
                view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                // On failure the spinner stops and the event object is shown as toast text, cast
                // as a nullable String.
                ToastUtils.showToast(event.`object` as String?)
            }
            "open_taltazo_list" -> {
                pagerAdapter?.getTaltazoTabIndex()?.let { view.findViewById<NonSwipableViewPager>(R.id.view_pager).setCurrentItem(it, true) }
            }
        }
    }
}
