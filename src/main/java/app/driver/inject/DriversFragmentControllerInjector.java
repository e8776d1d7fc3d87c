package app.driver.inject;

import com.ixlevio.drivers.controller.DriversFragmentController;

import app.driver.data.DriverDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns driverPresenter straight to the public field; the controller must keep it accessible.
 */
public final class DriversFragmentControllerInjector implements MembersInjector<DriversFragmentController> {
  private final Provider<DriverDataManager> driverPresenterProvider;

  public DriversFragmentControllerInjector(Provider<DriverDataManager> driverPresenterProvider) {
    this.driverPresenterProvider = driverPresenterProvider;
  }

  @Override
  public void injectMembers(DriversFragmentController instance) {
    injectMembers(instance, driverPresenterProvider.get());
  }

  public static void injectMembers(DriversFragmentController instance,
      DriverDataManager driverPresenter) {
    instance.driverPresenter = driverPresenter;
  }
}
