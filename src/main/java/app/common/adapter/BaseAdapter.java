/*
 * notifyData stores the given list itself, not a copy, and redraws every row through
 * notifyDataSetChanged.
 */
package app.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over dataList. */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    public List<T> dataList;

    /** Replaces the rows with list and redraws them. */
    public void notifyData(List<T> list) {
        dataList = list;
        notifyDataSetChanged();
    }
}
