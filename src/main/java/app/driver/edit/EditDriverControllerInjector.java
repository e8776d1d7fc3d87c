package app.driver.edit;

import com.ixlevio.drivers.edit.EditDriverController;

import app.driver.data.DriverDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns driverPresenter straight to the public field, which must stay accessible.
 */
public final class EditDriverControllerInjector implements MembersInjector<EditDriverController> {
  private final Provider<DriverDataManager> driverPresenterProvider;

  public EditDriverControllerInjector(Provider<DriverDataManager> driverPresenterProvider) {
    this.driverPresenterProvider = driverPresenterProvider;
  }

  @Override
  public void injectMembers(EditDriverController instance) {
    injectMembers(instance, driverPresenterProvider.get());
  }

  public static void injectMembers(EditDriverController instance,
      DriverDataManager driverPresenter) {
    instance.driverPresenter = driverPresenter;
  }
}
