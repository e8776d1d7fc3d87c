/*
 * Butter Knife binding for LoginFragment. The constructor looks up each required view in the given
 * root and stores it in the fragment's matching field. unbind nulls those fields and drops the
 * target, so one binding instance serves one bind, and a second unbind throws.
 */
package com.ixlevio.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/** Binds the sign-in form, the password toggle and the contact links. */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // of the named type, and the message names the field, so a layout change shows up here at bind
    // time.
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", AppCompatTextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'showPassword'", RelativeLayout.class);
    // The username and password ids must be LocoTextInputEditText views in the layout, or the
    // typed lookup fails.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", LocoTextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", LocoTextInputEditText.class);
    target.imageShowPass = Utils.findRequiredViewAsType(source, R.id.image_show_pass, "field 'imageShowPass'", ImageView.class);
    target.openMobileLogin = Utils.findRequiredViewAsType(source, R.id.open_mobile_number, "field 'openMobileLogin'", TextView.class);
    target.tvNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_number_value, "field 'tvNumberValue'", TextView.class);
    target.tvEmailValue = Utils.findRequiredViewAsType(source, R.id.tv_email_value, "field 'tvEmailValue'", TextView.class);
    target.actionCall = Utils.findRequiredViewAsType(source, R.id.action_call_value, "field 'actionCall'", TextView.class);
    target.actionEmail = Utils.findRequiredViewAsType(source, R.id.action_email_value, "field 'actionEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing this.target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views of a destroyed layout while the fragment instance
    // lives on.
    target.forgotPassword = null;
    target.login = null;
    target.showPassword = null;
    target.username = null;
    target.password = null;
    target.imageShowPass = null;
    target.openMobileLogin = null;
    target.tvNumberValue = null;
    target.tvEmailValue = null;
    target.actionCall = null;
    target.actionEmail = null;
  }
}
