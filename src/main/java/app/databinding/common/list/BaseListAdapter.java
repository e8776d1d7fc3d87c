/*
 * A RecyclerView adapter that keeps a full item list and a shown list; while searching, the shown
 * list is the full list filtered by a case-insensitive text query. Subclasses supply row layouts
 * and holders. If they also supply a diff callback, rows go through an AsyncListDiffer instead of
 * notifyDataSetChanged. An optional page source loads page 0 on attach and, in paged mode, loads
 * another page whenever the list is scrolled to its end. Each page rebuilds the full list from
 * section items followed by all pages so far, then reapplies the filter.
 */
package app.databinding.common.list;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.common.holder.BaseViewHolder;
import app.main.common.base.FooterItem;

/**
 * A list of rows of one model type. While searching, the rows are the items that match the last
 * query (see matches); otherwise all items.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Both lists are copies, so later changes to the caller's list don't show. items is the list
     * rows bind from.
     */
    private List<T> allItems;
    private List<T> items;
    private boolean searching;
    private String query = "";

    public BaseListAdapter(List<T> items) {
        this.allItems = new ArrayList<>(items);
        this.items = new ArrayList<>(items);
    }

    /**
     * onCreateViewHolder goes through this pair. By default it forwards to getLayoutId and
     * getViewHolder, which throw, so a subclass must override one of the two pairs.
     */
    public int getLayoutResId(int viewType) {
        return getLayoutId(viewType);
    }

    public BaseViewHolder<T> createViewHolder(View itemView, int viewType) {
        return getViewHolder(itemView, viewType);
    }

    // Lists that name their row layout and holder by these names instead.
    public int getLayoutId(int viewType) {
        throw new IllegalStateException("No row layout");
    }

    public BaseViewHolder<T> getViewHolder(View itemView, int viewType) {
        throw new IllegalStateException("No row holder");
    }

    /** With a diff callback the rows are published through a differ (see getDiffer). */
    public DiffUtil.ItemCallback<T> getDiffCallback() {
        return null;
    }

    private AsyncListDiffer<T> differ;

    /**
     * The differ is created once, the first time a diff callback is available, and is seeded with
     * the current items. While the callback is null, the differ stays null and updates fall back
     * to notifyDataSetChanged.
     */
    public AsyncListDiffer<T> getDiffer() {
        if (differ == null && getDiffCallback() != null) {
            differ = new AsyncListDiffer<>(this, getDiffCallback());
            if (!items.isEmpty()) differ.submitList(new ArrayList<>(items));
        }
        return differ;
    }

    /** Groups of rows shown before the loaded pages. */
    public List<ListSection<T>> getSections() {
        return new ArrayList<>();
    }

    /** The source of further pages (null for none) and whether it is loaded page after page on scroll. */
    public Pair<ListPageSource<T>, Boolean> getPageSource() {
        return new Pair<>(null, false);
    }

    public void onLoading(boolean isLoading) {
    }

    private ListPageSource<T> pageSource;
    private boolean paged;
    private boolean loading;
    private boolean hasMore = true;
    private int nextPage;
    private final List<T> pageItems = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Pair<ListPageSource<T>, Boolean> source = getPageSource();
        // On a second attach pageSource is already set, so the method returns without adding
        // another scroll listener or loading again.
        if (source == null || source.first == null || pageSource != null) return;
        pageSource = source.first;
        // A null flag counts as not paged. In that case only page 0 loads on attach, and later
        // pages need explicit loadNextPage calls.
        paged = Boolean.TRUE.equals(source.second);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // its end is visible.
                if (paged && !view.canScrollVertically(1)) loadNextPage();
            }
        });
        loadNextPage();
    }

    /** Loads the next page, unless one is loading or the source has no more. */
    public void loadNextPage() {
        // The loading flag keeps a single request in flight; scroll events that arrive during a
        // load are dropped.
        if (pageSource == null || loading || !hasMore) return;
        loading = true;
        onLoading(true);
        pageSource.loadPage(nextPage, new ListPageSource.PageCallback<T>() {
            @Override
            public void onPage(List<T> page, boolean more) {
                loading = false;
                nextPage++;
                hasMore = more;
                pageItems.addAll(page);
                List<T> all = new ArrayList<>();
                // Example: sections holding 2 items and a first page of 10 with more true give 12
                // items and nextPage 1. The next page is appended after those.
                for (ListSection<T> section : getSections()) all.addAll(section.getItems());
                all.addAll(pageItems);
                setItems(all);
                onLoading(false);
            }

            @Override
            public void onError(String message) {
                // nextPage and hasMore stay unchanged, so the next call asks for the same page
                // again.
                loading = false;
                onLoading(false);
            }
        });
    }

    /** A row after the items and whether to show it; null for none. */
    public Pair<FooterItem<T>, Boolean> getFooterPair() {
        return null;
    }

    /** Whether item is a hit for the (non-empty) query: its text contains it, ignoring case. */
    protected boolean matches(T item, String query) {
        // Compares the item's toString; a null item reads as "null". Example: the text Truck 42
        // matches the query TRU.
        return String.valueOf(item).toLowerCase().contains(query.toLowerCase());
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        allItems = new ArrayList<>(items);
        applyFilter();
    }

    /**
     * Only stores the flag; the shown list changes at the next filter or setItems call.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void filter(String query) {
        this.query = query;
        applyFilter();
    }

    private void applyFilter() {
        if (!searching || query == null || query.isEmpty()) {
            items = new ArrayList<>(allItems);
        } else {
            items = new ArrayList<>();
            for (T item : allItems) {
                if (matches(item, query)) items.add(item);
            }
        }
        // A fresh copy goes to the differ, so later changes to items cannot alter the list it
        // holds.
        if (getDiffer() != null) getDiffer().submitList(new ArrayList<>(items));
        else notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent here, because the RecyclerView adds it itself; the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return getDiffer() != null ? getDiffer().getCurrentList().size() : items.size();
    }
}
