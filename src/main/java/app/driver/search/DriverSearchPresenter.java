/*
 * Drives a searchable driver list shown in a RecyclerView. Construction injects the data manager
 * and starts a full driver fetch. When a DriverManagerNotifier with the refreshed-success message
 * arrives, reloadDrivers reads the repository list, builds a new adapter and reapplies any search
 * view setup. Typed queries reach onQueryChanged, which updates the base class search state and
 * filters the adapter. refreshDrivers pushes repository data into the existing adapter and keeps
 * an active filter. Only setupRecyclerView creates the adapter, so both refreshDrivers and
 * onQueryChanged expect a reload to have happened first.
 */
package app.driver.search;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.ixlevio.drivers.driverlist.adapter.DriverNameListAdapter;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;

import java.util.ArrayList;
import java.util.List;

import app.core.common.analytics.AnalyticsTracker;
import app.common.data.repository.DriverDataRepository;
import app.core.common.di.component.ComponentFactory;
import app.common.event.BaseEvent;
import app.common.search.BaseSearchPresenter;
import app.driver.data.DriverDataManager;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class DriverSearchPresenter extends BaseSearchPresenter<DriverModel> {

    public Context context;
    public long selectedDriverId;
    public boolean showUnselectOption;
    public List<DriverModel> drivers = new ArrayList<>();
    /**
     * Replaced with a new adapter on every reload and null until the first one.
     */
    public DriverNameListAdapter adapter;
    /**
     * Last query text. It is null until the first query and is reset to empty by refreshDrivers
     * when no search is active.
     */
    public String searchText;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public DriverDataManager dataManager;

    /**
     * recyclerView must be non-null because its context is read here. Injection has to precede
     * fetchAllDrivers, since dataManager is only set by it. The fetch result arrives later through
     * events, so no adapter exists when the constructor returns.
     */
    public DriverSearchPresenter(long selectedDriverId, RecyclerView recyclerView, boolean showUnselectOption) {
        this.selectedDriverId = selectedDriverId;
        this.showUnselectOption = showUnselectOption;
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        ComponentFactory.getInstance().getAppComponent().inject(this);
        dataManager.fetchAllDrivers();
    }

    /**
     * Stores the view, then applies the hint, the text size and the query listener. reloadDrivers
     * calls this again with the stored view.
     */
    public void attachSearchView(SearchView searchView) {
        this.searchView = searchView;
        configureSearchView();
        bindSearchListener();
    }

    @Override
    public BaseEvent createNotifier() {
        return new DriverManagerNotifier("update_driver_ui");
    }

    @Override
    public void refreshDrivers() {
        updateDriverList(DriverDataRepository.getInstance().getDataList());
        adapter.updateDrivers(drivers);
        if (searchText == null || !isSearching())
            searchText = "";
        else
            adapter.filter(searchText);
    }

    @Override
    public void onStop() {

    }

    public final void bindSearchListener() {
        searchView.setOnQueryTextListener(getQueryTextListener());
    }

    /**
     * Unlike refreshDrivers, this builds a fresh adapter instead of updating the current one.
     * Search setup is repeated only once a search view has been attached; before that the null
     * check skips it.
     */
    public final void reloadDrivers() {
        updateDriverList(DriverDataRepository.getInstance().getDataList());
        setupRecyclerView(recyclerView);
        if (searchView != null)
            attachSearchView(searchView);
    }

    public final void configureSearchView() {
        searchView.setQueryHint(context.getString(R.string.vehicel_search_title));
        // The text field sits a few layouts deep inside the SearchView
        AutoCompleteTextView searchTextView =
                (AutoCompleteTextView) ((LinearLayout)
                        ((LinearLayout)
                                ((LinearLayout) searchView.getChildAt(0))
                                        .getChildAt(2))
                                .getChildAt(1))
                        .getChildAt(0);
        // The one-argument TextView.setTextSize uses sp units, so this sets 14sp.
        searchTextView.setTextSize(14);
    }

    /**
     * EventBus calls this on the main thread. Only the refreshed-success message triggers a
     * reload, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DriverManagerNotifier event) {
        if (event.getMessage().equals("notify_driver_manager_refreshed_success")) {
            reloadDrivers();
        }
    }

    /**
     * drivers now refers to the passed list itself, and the placeholder is inserted into that same
     * list. With showUnselectOption set, for example, three fetched drivers give four rows with
     * the unselect entry first, and its unique id "-1" marks that choice.
     */
    public final void updateDriverList(List<DriverModel> driverList) {
        drivers = driverList;
        if (showUnselectOption) {
            DriverModel unselect = new DriverModel();
            unselect.setName(context.getString(R.string.unselect_driver));
            unselect.setUniqueId("-1");
            drivers.add(0, unselect);
        }
    }

    public final void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new DriverNameListAdapter(selectedDriverId, drivers);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Clearing first keeps a single scroll listener even though every reload calls this
        // method.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING follows a fling or an animated scroll, so one analytics event is logged
                // per such motion rather than per frame.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    AnalyticsTracker.trackEvent("Mileage_scroll");
                }
            }
        });
    }

    @Override
    public void onQueryChanged(String searchText) {
        this.searchText = searchText;
        if (!searchText.isEmpty()) {
            onSearchStarted();
        } else {
            onSearchCleared();
        }
        adapter.setSearching(isSearching());
        adapter.filter(searchText);
    }
}
