/*
 * Binds six views of a CardSettingController from a root view at construction and nulls them on
 * unbind, which may be called only once per binding.
 */
package com.ixlevio.cards.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoSwitchCompat;

public final class CardSettingController_ViewBinding implements Unbinder {
  public CardSettingController target;

  public CardSettingController_ViewBinding(CardSettingController target, View source) {
    this.target = target;

    target.notifyingNumberText = Utils.findRequiredViewAsType(source, R.id.notifying_number, "field 'notifyingNumberText'", TextView.class);
    target.blockTv = Utils.findRequiredViewAsType(source, R.id.block_tv, "field 'blockTv'", TextView.class);
    target.unblockTv = Utils.findRequiredViewAsType(source, R.id.unblock_tv, "field 'unblockTv'", TextView.class);
    // Looked up as LocoSwitchCompat, so the view at card_status_switch must be that class or a
    // subclass, or the lookup fails.
    target.blockUnblockSwitch = Utils.findRequiredViewAsType(source, R.id.card_status_switch, "field 'blockUnblockSwitch'", LocoSwitchCompat.class);
    // changeNumberButton is bound to the layout with id notify_number_layout, typed as a
    // LinearLayout.
    target.changeNumberButton = Utils.findRequiredViewAsType(source, R.id.notify_number_layout, "field 'changeNumberButton'", LinearLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.blocked_switch_ll, "field 'blockLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardSettingController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call hits the check above and throws.
    this.target = null;

    target.notifyingNumberText = null;
    target.blockTv = null;
    target.unblockTv = null;
    target.blockUnblockSwitch = null;
    target.changeNumberButton = null;
    target.blockLayout = null;
  }
}
