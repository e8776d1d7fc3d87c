/*
 * Dagger members injector for DriversFragment. Each injectMembers call takes a navigator from the
 * provider and delegates to the static overload. That overload assigns the fragment's
 * activityNavigator field and can be used directly with a navigator the caller already has.
 */
package app.driver.fragment;

import com.ixlevio.drivers.fragment.DriversFragment;

import app.common.navigation.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriversFragmentInjector implements MembersInjector<DriversFragment> {
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public DriversFragmentInjector(Provider<ActivityNavigator> activityNavigatorProvider) {
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  @Override
  public void injectMembers(DriversFragment instance) {
    injectMembers(instance, activityNavigatorProvider.get());
  }

  public static void injectMembers(DriversFragment instance, ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
