/*
 * Binds the heading, the amount and notes inputs, and two button rows of a TransactMoneyDialog
 * from a root view, and releases them on unbind. All lookups happen in the constructor, so the
 * dialog's fields are ready once it returns. Unbind clears the seven fields in the same order they
 * were set.
 */
package com.ixlevio.cards.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

public final class TransactMoneyDialog_ViewBinding implements Unbinder {
  public TransactMoneyDialog target;

  public TransactMoneyDialog_ViewBinding(TransactMoneyDialog target, View source) {
    this.target = target;

    target.dialogHeadingtext = Utils.findRequiredViewAsType(source, R.id.dialog_heading, "field 'dialogHeadingtext'", TextView.class);
    // The amount and notes inputs must both be LocoTextInputEditText views; a plain text field at
    // these ids makes construction fail.
    target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.dialog_credit_amount, "field 'transactionAmount'", LocoTextInputEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", LocoTextInputEditText.class);
    target.cancelButtonTv = Utils.findRequiredViewAsType(source, R.id.button_cancel_tv, "field 'cancelButtonTv'", TextView.class);
    target.cancelButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_cancel_ll, "field 'cancelButtonLayout'", LinearLayout.class);
    target.addMoneyButtonTv = Utils.findRequiredViewAsType(source, R.id.button_add_money_tv, "field 'addMoneyButtonTv'", TextView.class);
    target.addMoneyButtonLL = Utils.findRequiredViewAsType(source, R.id.button_add_money_ll, "field 'addMoneyButtonLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactMoneyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields makes the check above reject every later call.
    this.target = null;

    target.dialogHeadingtext = null;
    target.transactionAmount = null;
    target.notes = null;
    target.cancelButtonTv = null;
    target.cancelButtonLayout = null;
    target.addMoneyButtonTv = null;
    target.addMoneyButtonLL = null;
  }
}
