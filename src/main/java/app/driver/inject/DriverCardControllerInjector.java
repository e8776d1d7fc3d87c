package app.driver.inject;

import com.ixlevio.drivers.controller.DriverCardController;

import app.common.navigation.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the public presenter field directly, so that field must stay non-private.
 */
public final class DriverCardControllerInjector implements MembersInjector<DriverCardController> {
  private final Provider<ActivityNavigator> presenterProvider;

  public DriverCardControllerInjector(Provider<ActivityNavigator> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DriverCardController instance) {
    injectMembers(instance, presenterProvider.get());
  }

  public static void injectMembers(DriverCardController instance, ActivityNavigator presenter) {
    instance.presenter = presenter;
  }
}
