/*
 * Looks up its refresh layout and state view by id on a given root and registers itself as the
 * refresh listener, leaving onRefresh to subclasses. A null root in the constructor defers this to
 * a later setupRefreshLayout call; every spinner method checks for a missing layout, so a root
 * without swipe_refresh_layout turns them into no-ops.
 */
package com.ixlevio.common.widget;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.THANGJING1.R;

/**
 * Base of a screen part with pull to refresh (swipe_refresh_layout) and a state view
 * (state_view) for empty and error states; a pull calls onRefresh.
 */
public abstract class SwipeRefreshBaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public StateView stateView;

    public SwipeRefreshBaseViewHolder(View view) {
        if (view != null) {
            setupRefreshLayout(view);
        }
    }

    public void setupRefreshLayout(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        stateView = view.findViewById(R.id.state_view);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setOnRefreshListener(this);
    }

    /** The state view of a report part (AssetReportHolder): status texts, icon, content. */
    public StateView reportStatusView;

    /**
     * Stores the state_view found on this root in reportStatusView, apart from stateView, which
     * this leaves unchanged.
     */
    public void initViews(View view) {
        reportStatusView = view.findViewById(R.id.state_view);
    }

    public void showProgressBar() {
        startRefreshing();
    }

    /** Ends the loading state once a report request has come back, with data or an error. */
    public void onErrorOccurred() {
        hideLoading();
    }

    public void startRefreshing() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
    }

    public void hideLoading() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }
}
