package app.driver.edit;

import com.ixlevio.drivers.edit.EditDriverController;

import app.driver.data.DriverDataManager;

import n.b;

/**
 * Assigns driverPresenter straight to the public field, which must stay accessible.
 */
public final class EditDriverControllerInjector implements b<EditDriverController> {
  public static void injectMembers(EditDriverController instance,
      DriverDataManager driverPresenter) {
    instance.driverPresenter = driverPresenter;
  }
}
