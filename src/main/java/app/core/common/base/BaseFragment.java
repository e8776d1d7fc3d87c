/*
 * Gives fragments shared lifecycle hooks, an action-bar title setter, a search menu and an in-app
 * notification slot. onCreateView calls setupComponents, then inflates the layout id from
 * setViewId; the platform later calls onViewCreated, which binds the view and runs
 * onFragmentViewInflated. setupUI is a separate path that inflates a given layout and passes it
 * straight to setupController. showInAppNotif remembers the container it filled, so
 * removeInAppNotif empties and hides that same container. The options menu inflates a search item
 * and forwards its expand and collapse to overridable hooks.
 */
package app.core.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.THANGJING1.R;

/**
 * Base of the app's fragments: components are set up, the layout of {@link #setViewId} inflated,
 * then, once the view exists, it is bound and {@link #onFragmentViewInflated} runs. Java, so that
 * Kotlin subclasses can override getScreenName() and bindButterKnife(View) with their own
 * nullability.
 */
public class BaseFragment extends Fragment {

    public String getScreenName() {
        // A subclass that doesn't override this is named after its own class.
        return getClass().getSimpleName();
    }

    public int setViewId() {
        // A subclass that relies on onCreateView must return its layout here, because onCreateView
        // inflates whatever this returns.
        return 0;
    }

    public void setupComponents() {
    }

    public void bindButterKnife(View view) {
    }

    public void onFragmentViewInflated() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation, so getView() still returns null at this point.
        setupComponents();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setViewId(), container, false);
    }

    /** Sets up components, inflates layoutId and hands the view to {@link #setupController}. */
    public View setupUI(LayoutInflater inflater, ViewGroup container, int layoutId) {
        setupComponents();
        View view = inflater.inflate(layoutId, container, false);
        setupController(view);
        return view;
    }

    public void setupController(View rootView) {
    }

    public void setTitle(String title) {
        // Only an AppCompatActivity has a support action bar. When the fragment is detached,
        // getActivity() is null, the instanceof test fails and nothing happens.
        if (getActivity() instanceof AppCompatActivity) {
            androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(title);
        }
    }

    /** Gets the search field of the options menu (shown when the fragment has an options menu). */
    public void initSearch(SearchView searchView) {
    }

    public void onMenuItemActionExpand() {
    }

    public void onMenuItemActionCollapse() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu_search resource must hold an item with id action_search, and that item's action
        // view is cast to SearchView below.
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                BaseFragment.this.onMenuItemActionExpand();
                // Returning true lets the item expand or collapse; false would keep it as it is.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                BaseFragment.this.onMenuItemActionCollapse();
                return true;
            }
        });
        initSearch((SearchView) item.getActionView());
    }

    /** The view is bound here, once {@link #requireView()} can return it. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the fragment's view state is in place before binding.
        super.onViewCreated(view, savedInstanceState);
        bindButterKnife(view);
        onFragmentViewInflated();
    }

    private int inAppNotifContainerId;

    /** Shows the current in-app notification campaign's message in the container of this view. */
    public void showInAppNotif(int containerId, String analyticsType) {
        // When no response is held, or this view lacks the container, the method returns and the
        // stored container id stays as it was.
        com.ixlevio.landing.dashboard.model.InAppNotifResponse response =
                app.fleet.landing.manager.inapp.InAppNotifManager.getResponse();
        ViewGroup container = getView() == null ? null : getView().findViewById(containerId);
        if (container == null || response == null) return;
        // Stored only after the checks pass, so removeInAppNotif targets the last container that
        // was actually filled.
        inAppNotifContainerId = containerId;
        // Clearing first keeps a single message when this is called again.
        container.removeAllViews();
        android.widget.TextView message = new android.widget.TextView(container.getContext());
        message.setText(response.getMessage());
        container.addView(message);
        container.setVisibility(View.VISIBLE);
        android.util.Log.i(app.core.common.analytics.ScreenTracker.TAG, "in-app notification " + response.getCampaignName() + " on " + analyticsType);
    }

    public void removeInAppNotif() {
        // An id of 0 is the field's default and means nothing has been shown yet. A fragment with
        // no view is skipped as well.
        ViewGroup container = getView() == null || inAppNotifContainerId == 0 ? null : getView().findViewById(inAppNotifContainerId);
        if (container == null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public FragmentManager getSupportFragmentManager() {
        // requireActivity throws IllegalStateException when the fragment isn't attached, where
        // getActivity would return null.
        return requireActivity().getSupportFragmentManager();
    }

    public AppCompatActivity getAppCompatActivity() {
        // The cast throws ClassCastException if the host activity isn't an AppCompatActivity.
        return (AppCompatActivity) requireActivity();
    }

    /** True while the fragment is added and its state not yet saved, so UI actions are safe. */
    public boolean isSafe() {
        // isStateSaved turns true after onSaveInstanceState; committing a fragment transaction
        // after that throws.
        return isAdded() && !isStateSaved();
    }
}
