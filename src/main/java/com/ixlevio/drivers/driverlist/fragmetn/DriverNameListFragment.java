/*
 * Lets the user pick a driver from a searchable radio-button list and sends the choice back over
 * the EventBus. newInstance puts the starting driver id and the add_unselect_driver flag into the
 * arguments. setupController reads them, binds the views, and creates the DriverSearchPresenter
 * that fills the recycler view. While its view exists, the fragment stores the id from each
 * "driver_name_selected" event. The continue button posts that id as a "Select_driver" event and
 * then finishes the activity. Expanding or collapsing the search menu item shows or hides the
 * keyboard and asks the presenter to run an empty query or to refresh.
 */
package com.ixlevio.drivers.driverlist.fragmetn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.THANGJING1.R;

import app.core.common.base.BaseFragment;
import app.utils.KeyboardUtils;
import app.driver.event.DriverResultEvent;
import app.driver.search.DriverSearchPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverNameListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.continue_button)
    Button button;
    /**
     * Stays null until a "driver_name_selected" event arrives, so if no row was tapped, null is
     * what the continue button posts.
     */
    private Long selectedDriverId;
    private boolean addUnselectDriver;
    private DriverSearchPresenter searchPresenter;
    public SearchView searchView;

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initSearch(final SearchView searchView) {
        this.searchView = searchView;
        // searchPresenter is created in setupController. Until then only the search view reference
        // is kept.
        if (searchPresenter != null) {
            searchPresenter.attachSearchView(searchView);
        }
    }

    private void setupContinueButton() {
        button.setOnClickListener(view -> {
            EventBus.getDefault().post(new DriverResultEvent("Select_driver",
                    selectedDriverId));
            this.getActivity().finish();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens each time the view is created and is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        return setupUI(inflater, container, R.layout.fragment_radio_button);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(searchPresenter);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Remembers the driver picked in the list until the continue button is pressed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DriverResultEvent driverResultEvent) {
        if (driverResultEvent.getMessage().equals("driver_name_selected")) {
            // For this message, the event's object is the Long the adapter posts from its row
            // click handler.
            selectedDriverId = (Long) driverResultEvent.getObject();
        }
    }

    @Override
    public void onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse();
        KeyboardUtils.hideKeyboard(getActivity());
        // searchPresenter is only assigned in setupController, so these menu callbacks depend on
        // that having run.
        searchPresenter.refreshDrivers();
    }

    @Override
    public void onMenuItemActionExpand() {
        super.onMenuItemActionExpand();
        KeyboardUtils.showKeyboard(getActivity());
        // An empty query is sent as soon as the search view opens.
        searchPresenter.onQueryChanged("");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            SearchView searchView = (SearchView) item.getActionView();
            // Integer.MAX_VALUE lets the search view use the full toolbar width instead of its
            // default maximum.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            AppCompatImageView searchClose = searchView.findViewById(R.id.search_close_btn);
            searchClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_close_black));
            searchView.setIconifiedByDefault(false);
            ImageView icon = searchView.findViewById(R.id.search_mag_icon);
            icon.setImageDrawable(null);
        }
        // true is returned for every item, including ones other than the search action, which
        // marks them all as handled.
        return true;
    }

    @Override
    public void setupController(View rootView) {
        super.setupController(rootView);
        bindViews(rootView);
        setTitle(getString(R.string.select_driver_name));
        // The keys must match those written in newInstance. Bundle.getLong returns 0 and
        // getBoolean returns false when a key is absent.
        long driverId = getArguments().getLong("driver_id");
        addUnselectDriver = getArguments().getBoolean("add_unselect_driver");
        setupContinueButton();
        // The presenter is built after bindViews because it receives the bound recyclerView, and
        // initSearch only attaches the search view once this field is set.
        searchPresenter = new DriverSearchPresenter(driverId, recyclerView,
                addUnselectDriver);
    }

    public static DriverNameListFragment newInstance(long driverId, boolean addUnselectDriver) {
        Bundle bundle = new Bundle();
        bundle.putLong("driver_id", driverId);
        bundle.putBoolean("add_unselect_driver", addUnselectDriver);
        DriverNameListFragment driverNameListFragment = new DriverNameListFragment();
        driverNameListFragment.setArguments(bundle);
        return driverNameListFragment;
    }

    @Override
    public void setupComponents() {

    }

    @Override
    public String getScreenName() {
        return null;
    }

}
