/*
 * Dagger members injector for DriverSearchPresenter. It fills the dataManager field from the
 * provider, which the presenter's constructor relies on before starting its first fetch.
 */
package app.driver.search;

import app.driver.data.DriverDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriverSearchPresenterInjector implements MembersInjector<DriverSearchPresenter> {
  private final Provider<DriverDataManager> dataManagerProvider;

  public DriverSearchPresenterInjector(Provider<DriverDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(DriverSearchPresenter instance) {
    injectMembers(instance, dataManagerProvider.get());
  }

  public static void injectMembers(DriverSearchPresenter instance, DriverDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
