package app.driver.inject;

import com.ixlevio.drivers.controller.DriverCardController;

import app.common.navigation.ActivityNavigator;

import n.b;

/**
 * Sets the public presenter field directly, so that field must stay non-private.
 */
public final class DriverCardControllerInjector implements b<DriverCardController> {
  public static void injectMembers(DriverCardController instance, ActivityNavigator presenter) {
    instance.presenter = presenter;
  }
}
