package app.driver.fragment;

import com.ixlevio.drivers.fragment.DriversFragment;

import app.common.navigation.ActivityNavigator;

import n.b;

/**
 * Assigns activityNavigator straight to the fragment's public field.
 */
public final class DriversFragmentInjector implements b<DriversFragment> {
  public static void injectMembers(DriversFragment instance, ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
