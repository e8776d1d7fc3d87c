/*
 * Dagger members injector for DriverCardController. The instance method resolves an
 * ActivityNavigator from its provider each time it runs and hands it to the static overload, which
 * does the assignment.
 */
package app.driver.inject;

import com.ixlevio.drivers.controller.DriverCardController;

import app.common.navigation.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the public activityNavigator field directly, so that field must stay non-private.
 */
public final class DriverCardControllerInjector implements MembersInjector<DriverCardController> {
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public DriverCardControllerInjector(Provider<ActivityNavigator> activityNavigatorProvider) {
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  @Override
  public void injectMembers(DriverCardController instance) {
    // The provider is read here rather than in the constructor, so resolution happens only when a
    // controller is actually injected.
    injectMembers(instance, activityNavigatorProvider.get());
  }

  public static void injectMembers(DriverCardController instance, ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
