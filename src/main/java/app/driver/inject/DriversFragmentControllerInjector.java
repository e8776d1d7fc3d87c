/*
 * Dagger members injector for DriversFragmentController. A DriverDataManager is obtained from the
 * provider on every injectMembers call and passed to the static overload, which performs the field
 * write.
 */
package app.driver.inject;

import com.ixlevio.drivers.controller.DriversFragmentController;

import app.driver.data.DriverDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns driverDataManager straight to the public field; the controller must keep it accessible.
 */
public final class DriversFragmentControllerInjector implements MembersInjector<DriversFragmentController> {
  private final Provider<DriverDataManager> driverDataManagerProvider;

  public DriversFragmentControllerInjector(Provider<DriverDataManager> driverDataManagerProvider) {
    this.driverDataManagerProvider = driverDataManagerProvider;
  }

  @Override
  public void injectMembers(DriversFragmentController instance) {
    // Whether each call yields the same manager depends on the provider's scoping, not on this
    // class.
    injectMembers(instance, driverDataManagerProvider.get());
  }

  public static void injectMembers(DriversFragmentController instance,
      DriverDataManager driverDataManager) {
    instance.driverDataManager = driverDataManager;
  }
}
