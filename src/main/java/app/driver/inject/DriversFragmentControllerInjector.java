package app.driver.inject;

import com.ixlevio.drivers.controller.DriversFragmentController;

import app.driver.data.DriverDataManager;

import n.b;

/**
 * Assigns driverPresenter straight to the public field; the controller must keep it accessible.
 */
public final class DriversFragmentControllerInjector implements b<DriversFragmentController> {
  public static void injectMembers(DriversFragmentController instance,
      DriverDataManager driverPresenter) {
    instance.driverPresenter = driverPresenter;
  }
}
