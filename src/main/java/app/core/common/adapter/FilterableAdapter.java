/*
 * Keeps two lists: data, the full rows in sort order, and shown, which the RecyclerView displays.
 * setData and sortData re-sort data with the last ComparatorProvider. setData, filter and sortData
 * then rebuild shown from data, keeping only matches while searching with a non-empty query. Both
 * lists are copies, so the caller's list is never changed or sorted.
 */
package app.core.common.adapter;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.sort.ComparatorProvider;

/**
 * A list adapter whose rows are the data narrowed by the last query while searching, in the order
 * of the last sort.
 */
public abstract class FilterableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> data;
    protected List<T> shown;
    private boolean searching;
    private String query = "";
    private ComparatorProvider<T> comparatorProvider;

    protected FilterableAdapter(List<T> data) {
        this.data = new ArrayList<>(data);
        this.shown = new ArrayList<>(data);
    }

    /** Whether item is a hit for the (non-empty) query. */
    protected abstract boolean matches(T item, String query);

    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public void setData(List<T> data) {
        this.data = new ArrayList<>(data);
        sort();
        applyFilter();
    }

    /**
     * Changing the flag does not rebuild the rows; the next call to filter, setData or sortData
     * applies it.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void filter(String query) {
        this.query = query;
        applyFilter();
    }

    /** first: the ComparatorProvider to sort by; second: whether to redraw the rows now. */
    @SuppressWarnings("unchecked")
    public void sortData(Pair sortRequest) {
        comparatorProvider = (ComparatorProvider<T>) sortRequest.first;
        sort();
        shown = filtered();
        // When second is false the rows change but the RecyclerView is not told, so the caller has
        // to notify it.
        if ((Boolean) sortRequest.second) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts data in place; with no provider set, the order from the last setData stays.
     */
    private void sort() {
        if (comparatorProvider != null) {
            Collections.sort(data, comparatorProvider.createComparator());
        }
    }

    private void applyFilter() {
        shown = filtered();
        notifyDataSetChanged();
    }

    private List<T> filtered() {
        // Not searching, or a null or empty query, shows every row: with searching false and query
        // "ab", nothing is filtered.
        if (!searching || query == null || query.isEmpty()) {
            return new ArrayList<>(data);
        }
        List<T> hits = new ArrayList<>();
        for (T item : data) {
            if (matches(item, query)) hits.add(item);
        }
        return hits;
    }
}
