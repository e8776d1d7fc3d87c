package app.driver.search;

import app.driver.data.DriverDataManager;

import n.b;

/**
 * Assigns dataManager directly; the constructor relies on this running before fetchAllDrivers.
 */
public final class DriverSearchPresenterInjector implements b<DriverSearchPresenter> {
  public static void injectMembers(DriverSearchPresenter instance, DriverDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
