/*
 * Butter Knife binding that fills NumberLoginFragment's language layout field from the given view
 * and clears it on unbind; unbinding twice throws.
 */
package com.ixlevio.user.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;

/** Binds the language row. */
public class NumberLoginFragment_ViewBinding implements Unbinder {
  private NumberLoginFragment target;

  public NumberLoginFragment_ViewBinding(NumberLoginFragment target, View source) {
    this.target = target;

    // Throws at bind time if lay_language is missing or is not a LinearLayout.
    target.languageLayout = Utils.findRequiredViewAsType(source, R.id.lay_language, "field 'languageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NumberLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageLayout = null;
  }
}
