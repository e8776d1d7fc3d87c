/*
 * Binds the number field and the two button rows of a ChangeMobileNumberDialog from its root view,
 * and clears all five on unbind. Each button row is stored twice, once as its text and once as its
 * layout.
 */
package com.ixlevio.cards.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;

public final class ChangeMobileNumberDialog_ViewBinding implements Unbinder {
  public ChangeMobileNumberDialog target;

  public ChangeMobileNumberDialog_ViewBinding(ChangeMobileNumberDialog target, View source) {
    this.target = target;

    // Each id must exist under source with a matching type. Otherwise construction throws and no
    // later field is set.
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobileNumber'", EditText.class);
    target.cancelButtonTv = Utils.findRequiredViewAsType(source, R.id.button_cancel_tv, "field 'cancelButtonTv'", TextView.class);
    target.cancelButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_cancel_ll, "field 'cancelButtonLayout'", LinearLayout.class);
    target.addMoneyButtonTv = Utils.findRequiredViewAsType(source, R.id.button_add_money_tv, "field 'addMoneyButtonTv'", TextView.class);
    target.addMoneyButtonLL = Utils.findRequiredViewAsType(source, R.id.button_add_money_ll, "field 'addMoneyButtonLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeMobileNumberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding holds no reference to the dialog, so it no longer keeps the
    // dialog reachable.
    this.target = null;

    target.mobileNumber = null;
    target.cancelButtonTv = null;
    target.cancelButtonLayout = null;
    target.addMoneyButtonTv = null;
    target.addMoneyButtonLL = null;
  }
}
