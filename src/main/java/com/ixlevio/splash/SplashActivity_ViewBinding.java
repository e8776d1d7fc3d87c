/*
 * Butter Knife binding for SplashActivity. Its constructor fills the splash image and internet bar
 * fields from the given view, and unbind clears them so the activity stops holding those views; a
 * second unbind throws.
 */
package com.ixlevio.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is of another type, naming the field in
    // the message.
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
    target.internetBar = Utils.findRequiredView(source, R.id.internet_bar, "field 'internetBar'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImage = null;
    target.internetBar = null;
  }
}
