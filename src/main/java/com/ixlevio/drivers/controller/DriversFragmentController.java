/*
 * Drives the driver list screen: a searchable, name-sorted RecyclerView of drivers, a detail card
 * for the selected driver, a swipe-to-refresh layout with an empty or error state, and a button
 * for adding a driver. fetchDrivers asks DriverDataManager to load, refresh outcomes arrive as
 * DriverManagerNotifier messages on the main thread, and updateDriverList re-reads
 * DriverDataRepository and refreshes the adapter and card. DriverResultEvent messages drive
 * selection, refreshes after changes and failure toasts. The controller registers with EventBus
 * when constructed, and onDestroy must be called to unregister and release the bound views.
 */
package com.ixlevio.drivers.controller;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.THANGJING1.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;

import java.util.ArrayList;
import java.util.List;

import app.core.common.adapter.FilterableAdapter;
import app.core.common.analytics.AnalyticsTracker;
import app.common.data.repository.DriverDataRepository;
import app.core.common.data.manager.PermissionManager;
import app.core.common.di.component.ComponentFactory;
import app.core.common.ui.dialog.LoadingDialog;
import app.core.common.utils.ToastUtils;
import app.core.driver.adapter.DriverAdapter;
import app.driver.data.DriverDataManager;
import app.driver.event.DriverResultEvent;
import app.driver.sort.DriverNameComparatorProvider;
import app.core.network.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DriversFragmentController extends SwipeRefreshBaseViewHolder {
    @BindView(R.id.layout)
    public LinearLayout layout;

    @BindView(R.id.driver_recycler)
    public RecyclerView driverRecycler;

    @BindView(R.id.fab_button)
    public FloatingActionButton fabButton;

    public FilterableAdapter<DriverModel> driverAdapter;

    public DriverCardController cardController;

    /**
     * Replaced with the repository's list on every updateDriverList; setupRecycler runs before the
     * repository is read, so the adapter starts with the initial empty list and gets data only
     * through setData.
     */
    public List<DriverModel> drivers = new ArrayList<>();

    public Unbinder unbinder;

    public DriverDataManager driverDataManager;

    public Context context;

    public SearchView searchView;
    /**
     * Set only by bindSearchView, so the constructor skips binding a search view that is already
     * wired.
     */
    public boolean searchViewBound = false;

    /**
     * True only while the query is non-empty; passed to the adapter on each query change.
     */
    public boolean isSearching = false;
    public DriverModel selectedDriver;
    /**
     * Created only by createProgressDialog; assignDriver, changeDriver and the success and failure
     * branches of itemClickEvent call it, so createProgressDialog must run before those paths.
     */
    public LoadingDialog progressDialog;
    public String searchQuery;

    /**
     * Order matters. Views are bound before injection and before the card, the refresh layout and
     * the empty state use them. driverDataManager must be injected before reload. Cached drivers
     * from ListDataManager are shown before the fetch starts.
     */
    public DriversFragmentController(View view, SearchView searchView) {
        super(view);
        context = view.getContext();
        // onDestroy is the only place that unregisters, so every constructed controller keeps
        // receiving events until it is called.
        EventBus.getDefault().register(this);
        bindViews(view);
        injectDependencies();
        createCardController(view);
        setupRefreshLayout(view);
        setupEmptyState();
        this.searchView = searchView;
        setupRecycler(driverRecycler);
        // A null SearchView is accepted; search then stays unwired until bindSearchView is called.
        if (!searchViewBound && searchView != null) {
            bindSearchView(searchView);
        }
        drivers = DriverDataRepository.getInstance().getDataList();
        updateDriverList();
        reload();
        setupFab();
    }

    public final void createCardController(View view) {
        cardController = new DriverCardController(view);
    }

    /**
     * The empty state's action text is filled only when the user may add drivers and is empty
     * otherwise. Content is shown straight away; updateEmptyState later switches to the empty view
     * if the list has no drivers.
     */
    public final void setupEmptyState() {
        String addDriverText = "";
        if (PermissionManager.getInstance().getPermissions() != null && PermissionManager.getInstance().getPermissions().getDriverWrite()) {
            addDriverText = context.getString(R.string.add_new_driver);
        }
        stateView.setMessage(context.getString(R.string.no_driver_added), "", addDriverText);
        stateView.setImage(context.getResources().getDrawable(R.drawable.ic_driver_gry_large));
        stateView.showContent();
    }

    public final void setupSearchView() {
        searchView.setQueryHint(context.getString(R.string.search_driver_query));
        // Walk down the SearchView's child layouts to reach its query text field
        LinearLayout searchBar = (LinearLayout) searchView.getChildAt(0);
        LinearLayout searchBarText = (LinearLayout) searchBar.getChildAt(2);
        LinearLayout linearLayoutMain = (LinearLayout) searchBarText.getChildAt(1);
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) linearLayoutMain.getChildAt(0);
        // TextView.setTextSize with a single float uses scaled pixels, so this is 14sp.
        searchTextView.setTextSize(14);

    }

    public void injectDependencies() {
        ComponentFactory.getAppComponent().getDriversComponent().inject(this);
    }

    public final void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Without write permission the button is hidden and gets no listener; with it, a click only
     * posts an open_add_driver event for another subscriber to handle.
     */
    public final void setupFab() {
        if (PermissionManager.getInstance().getPermissions() != null &&
                PermissionManager.getInstance().getPermissions().getDriverWrite()) {
            fabButton.setOnClickListener(view -> EventBus.getDefault().post(new
                    DriverResultEvent("open_add_driver")));
            fabButton.setVisibility(View.VISIBLE);
            return;
        }
        fabButton.setVisibility(View.GONE);
    }

    /**
     * The scroll listener logs an analytics event when the list starts settling after a fling, not
     * on every scroll movement.
     */
    public final void setupRecycler(RecyclerView recyclerView) {
        driverAdapter = new DriverAdapter(this.drivers);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(driverAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    AnalyticsTracker.logEvent("Manage_Drivers_scroll");
                }
            }
        });
    }

    public final void setupSearchListener() {
        searchView.setOnQueryTextListener(createSearchListener());

    }

    public void reload() {
        fetchDrivers();
    }

    /**
     * Runs on the swipe gesture and after each success event; it shows the refresh indicator, then
     * starts the same fetch that reload does.
     */
    @Override
    public void onRefresh() {
        startRefreshing();
        fetchDrivers();
    }

    public final void fetchDrivers() {
        driverDataManager.fetchAllDrivers();
    }

    /**
     * Messages not listed are ignored. The four success messages share one branch that refreshes
     * the list and closes the progress dialog; the failure messages carry the error text as the
     * event object and show it in a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemClickEvent(DriverResultEvent event) {
        switch (event.getMessage()) {
            case "driver_layout_selected":
                // The object is cast, so the sender of this message must attach a DriverModel.
                DriverModel driverModel = (DriverModel) event.getObject();
                selectDriver(driverModel);
                break;
            case "change_vehicle_success":
            case "create_driver_success":
            case "update_driver_success":
            case "remove_driver_success":
                onRefresh();
                progressDialog.dismiss();
                break;
            case "change_vehicle_failure":
                ToastUtils.show((String) event.getObject());
                progressDialog.dismiss();
                break;
            case "remove_driver_failure":
                ToastUtils.show((String) event.getObject());
                progressDialog.dismiss();
                break;

        }
    }

    /**
     * Keeps the selection for changeDriver and redraws the card with that driver.
     */
    public final void selectDriver(DriverModel driverModel) {
        selectedDriver = driverModel;
        cardController.setDriver(driverModel);
    }

    /**
     * Both this method and driverEvents receive every DriverManagerNotifier; this one acts only on
     * the refresh success message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(DriverManagerNotifier notifier) {
        if (notifier.getMessage().equals("notify_driver_manager_refreshed_success")) {
            updateDriverList();
        }
    }

    /**
     * Handles only the refresh failure: it shows an error empty state, stops the loading indicator
     * and hides the add button even for users who may add drivers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void driverEvents(DriverManagerNotifier notifier) {
        String event = notifier.getMessage();
        switch (event) {
            case "notify_driver_manager_refreshed_failure":
                // A failed refresh while online is shown as a missing permission
                if (NetworkUtils.isConnected()) {
                    stateView.setMessage(context.getString(R.string.you_do_not_have_permission), "", "");
                } else {
                    stateView.setMessage(context.getString(R.string.no_internet), "", context.getString(R.string.connect_internet_to_view));
                }
                stateView.setImage(context.getResources().getDrawable(R.drawable.ic_driver_gry_large));
                stateView.showEmptyState();
                hideLoading();
                fabButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For a non-empty list the adapter gets the new list and the first driver is selected; this
     * happens before sortByName, so the card shows the repository's first driver, which need not
     * be the top row once the list is sorted by name. The sort and making the layout visible run
     * on every call, including for an empty list.
     */
    public final void updateDriverList() {
        drivers = DriverDataRepository.getInstance().getDataList();
        updateEmptyState();
        if (drivers != null) {
            if (drivers.size() > 0) {
                driverAdapter.setData(drivers);
                selectDriver(drivers.get(0));
            }
        }
        sortByName(true);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches hide the loading indicator, so a running refresh indicator stops whenever the
     * list is re-read.
     */
    public final void updateEmptyState() {
        if (drivers.isEmpty()) {
            hideLoading();
            stateView.showEmptyState();
            stateView.hideContent();
        } else {
            hideLoading();
            stateView.showContent();
        }
    }

    /**
     * The unbinder throws on a second unbind, so this must run exactly once; after it, events
     * posted on the default bus no longer reach this controller.
     */
    public void onDestroy() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Pair passes the comparator provider and the redraw flag to the adapter's sortData in
     * that order.
     */
    public void sortByName(boolean redraw) {
        Pair sortResults = new Pair(new DriverNameComparatorProvider(), redraw);
        driverAdapter.sortData(sortResults);
    }

    /**
     * The dialog blocks until itemClickEvent gets a matching success or failure event, or until
     * changeDriver closes it when there is nothing to send.
     */
    public void assignDriver(Long vehicleId) {
        progressDialog.show();
        changeDriver(vehicleId);
    }

    /**
     * A vehicle id of -1 means unassign: any other id attaches the selected driver to that
     * vehicle, while -1 removes the driver from its current vehicle, and if it has none no request
     * is sent and the dialog closes at once. The driver's unique id must parse as a long, or
     * parseLong throws NumberFormatException.
     */
    public final void changeDriver(Long vehicleId) {
        if (vehicleId != -1L) {
            driverDataManager.changeDriver(vehicleId, new ChangeDriverRequest(Long.parseLong(selectedDriver.getUniqueId())));
        } else {
            if (selectedDriver.getVehicleId() != null) {
                driverDataManager.removeDriver(selectedDriver.getVehicleId(), new ChangeDriverRequest(Long.parseLong(selectedDriver.getUniqueId())));
            } else {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * The dialog cannot be cancelled by the user, so only the dismiss calls in this class close
     * it.
     */
    public void createProgressDialog(Context context) {
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(context.getString(R.string.sending_progress));
        progressDialog.setCancelable(false);
    }

    /**
     * Change and submit do the same work, so filtering is live as the user types; returning true
     * from submit marks the query as handled by this listener.
     */
    public final SearchView.OnQueryTextListener createSearchListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                onSearchTextChanged(query);

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                onSearchTextChanged(searchQuery);

                return true;
            }
        };
    }

    /**
     * Typing "a" turns searching on, and clearing the box turns it off again; the adapter receives
     * both the flag and the text on each change.
     */
    public void onSearchTextChanged(String s) {
        isSearching = !s.isEmpty();
        driverAdapter.setSearching(isSearching);
        driverAdapter.filter(s);
    }

    /**
     * Sets the hint and text size, attaches the query listener and then marks the view as bound
     * for the constructor's check.
     */
    public void bindSearchView(SearchView searchView) {
        this.searchView = searchView;
        setupSearchView();
        setupSearchListener();
        searchViewBound = true;
    }
}
