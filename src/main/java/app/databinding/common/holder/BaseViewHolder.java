/*
 * A list row holder that binds its ButterKnife views and then calls setListeners, both during
 * construction.
 */
package app.databinding.common.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/** A list row: its views are bound (ButterKnife) and its listeners set when it is made. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This runs from the base constructor, before a subclass's own field initializers. An
        // override may use bound views but not the subclass's other fields.
        setListeners();
    }

    public abstract void bind(T model);

    public void setListeners() {
    }
}
