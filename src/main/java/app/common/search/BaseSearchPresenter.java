/*
 * Base for search presenters: the SearchView listener it hands out sends every typed and submitted
 * query to onQueryChanged. The searching flag moves only through onSearchStarted and
 * onSearchCleared. It registers with the default EventBus in its constructor, before the subclass
 * constructor body runs.
 */
package app.common.search;

import androidx.appcompat.widget.SearchView;

import org.greenrobot.eventbus.EventBus;

import app.common.event.BaseEvent;

/**
 * A list that a SearchView filters: keeps whether a search is running and hands each query to
 * onQueryChanged. Subscribes to the EventBus from construction.
 */
public abstract class BaseSearchPresenter<T> {

    private boolean searching;

    protected BaseSearchPresenter() {
        // EventBus throws here unless the class has a public @Subscribe method.
        EventBus.getDefault().register(this);
    }

    public abstract BaseEvent createNotifier();

    public abstract void refreshDrivers();

    public abstract void onStop();

    public abstract void onQueryChanged(String searchText);

    public boolean isSearching() {
        return searching;
    }

    public void onSearchStarted() {
        searching = true;
    }

    public void onSearchCleared() {
        searching = false;
    }

    public SearchView.OnQueryTextListener getQueryTextListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onQueryChanged(query);
                // Returning true marks the query as handled, so SearchView runs no default search
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return true;
            }
        };
    }
}
