/*
 * Dagger members injector for EditDriverController. injectMembers resolves a DriverDataManager
 * from the provider at each call. It then delegates to the static overload, which lets code that
 * already holds a manager inject it without going through a provider.
 */
package app.driver.edit;

import com.ixlevio.drivers.edit.EditDriverController;

import app.driver.data.DriverDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns driverDataManager straight to the public field, which must stay accessible.
 */
public final class EditDriverControllerInjector implements MembersInjector<EditDriverController> {
  private final Provider<DriverDataManager> driverDataManagerProvider;

  public EditDriverControllerInjector(Provider<DriverDataManager> driverDataManagerProvider) {
    this.driverDataManagerProvider = driverDataManagerProvider;
  }

  @Override
  public void injectMembers(EditDriverController instance) {
    injectMembers(instance, driverDataManagerProvider.get());
  }

  public static void injectMembers(EditDriverController instance,
      DriverDataManager driverDataManager) {
    instance.driverDataManager = driverDataManager;
  }
}
