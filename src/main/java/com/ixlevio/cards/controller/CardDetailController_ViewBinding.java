/*
 * Fills sixteen view fields of a CardDetailController from a root view, on top of whatever its
 * parent binding fills, and releases them on unbind. The parent constructor runs first, so its
 * views are found before this class's. Unbind reverses that order: this class's fields are cleared
 * before the parent's unbind runs. Both steps work on the same target object.
 */
package com.ixlevio.cards.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.THANGJING1.R;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder_ViewBinding;

public final class CardDetailController_ViewBinding extends SwipeRefreshBaseViewHolder_ViewBinding {
  public CardDetailController target;

  public CardDetailController_ViewBinding(CardDetailController target, View source) {
    // Java requires the parent constructor first; it gets the same target and root, so the
    // parent's fields and these come from one view tree.
    super(target, source);

    this.target = target;

    // Each lookup throws if no view with that id exists under source. A layout missing any of
    // these ids therefore fails during construction, not later through a null field.
    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.alert_text, "field 'alertTextView'", TextView.class);
    target.errorLL = Utils.findRequiredViewAsType(source, R.id.error_text_ll, "field 'errorLL'", LinearLayout.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.text_card_type, "field 'cardType'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'balance'", TextView.class);
    target.lastTxnTs = Utils.findRequiredViewAsType(source, R.id.text_last_txn_ts, "field 'lastTxnTs'", TextView.class);
    target.addMoneyLayout = Utils.findRequiredViewAsType(source, R.id.add_money, "field 'addMoneyLayout'", LinearLayout.class);
    target.removeMoneyLayout = Utils.findRequiredViewAsType(source, R.id.remove_money, "field 'removeMoneyLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.card_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.card_detail_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vehicleState = Utils.findRequiredViewAsType(source, R.id.state, "field 'vehicleState'", TextView.class);
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_img, "field 'vehicleImage'", ImageView.class);
    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'vehicleNumber'", TextView.class);
    target.changeVehicleAction = Utils.findRequiredViewAsType(source, R.id.change_action_text, "field 'changeVehicleAction'", TextView.class);
    target.removeVehicleAction = Utils.findRequiredViewAsType(source, R.id.remove_action_text, "field 'removeVehicleAction'", TextView.class);
    target.truckChangeLayout = Utils.findRequiredViewAsType(source, R.id.truck_change_layout, "field 'truckChangeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardDetailController target = this.target;
    // Checked before anything else, so a repeated unbind throws without reaching the parent's
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTextView = null;
    target.errorLL = null;
    target.imgCard = null;
    target.cardType = null;
    target.balance = null;
    target.lastTxnTs = null;
    target.addMoneyLayout = null;
    target.removeMoneyLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.vehicleState = null;
    target.vehicleImage = null;
    target.vehicleNumber = null;
    target.changeVehicleAction = null;
    target.removeVehicleAction = null;
    target.truckChangeLayout = null;

    // Called last, after this class's own fields are null, reversing the order the constructor
    // used.
    super.unbind();
  }
}
