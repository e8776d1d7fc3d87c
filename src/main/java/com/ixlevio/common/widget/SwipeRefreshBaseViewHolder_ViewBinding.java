/*
 * ButterKnife's binding for the refresh base: it fills swipeRefreshLayout and stateView from the
 * source view and nulls them on unbind. Both views are required, so a source missing either id, or
 * holding the wrong type, makes the constructor throw.
 */
package com.ixlevio.common.widget;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;

public class SwipeRefreshBaseViewHolder_ViewBinding implements Unbinder {
  private SwipeRefreshBaseViewHolder target;

  public SwipeRefreshBaseViewHolder_ViewBinding(SwipeRefreshBaseViewHolder target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  public void unbind() {
    SwipeRefreshBaseViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.stateView = null;
  }
}
