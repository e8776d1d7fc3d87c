/*
 * Dagger members injector for ConfirmAddVehiclesDialog that fills two fields. injectMembers
 * resolves the TaltazoHttpApiService first and then the ActivityNavigator, each from its own
 * provider. Each static method writes one field directly, so either dependency can be set on its
 * own with an already resolved value.
 */
package app.taltazo;

import com.ixlevio.taltazo.ConfirmAddVehiclesDialog;
import com.ixlevio.taltazo.TaltazoHttpApiService;

import app.common.navigation.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmAddVehiclesDialogInjector implements MembersInjector<ConfirmAddVehiclesDialog> {
  private final Provider<TaltazoHttpApiService> taltazoApiServiceProvider;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public ConfirmAddVehiclesDialogInjector(Provider<TaltazoHttpApiService> taltazoApiServiceProvider,
      Provider<ActivityNavigator> activityNavigatorProvider) {
    this.taltazoApiServiceProvider = taltazoApiServiceProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  @Override
  public void injectMembers(ConfirmAddVehiclesDialog instance) {
    // Both providers are read on every call, so an injected dialog gets whatever the providers
    // return at that moment.
    injectTaltazoApiService(instance, taltazoApiServiceProvider.get());
    injectActivityNavigator(instance, activityNavigatorProvider.get());
  }

  public static void injectTaltazoApiService(ConfirmAddVehiclesDialog instance,
      TaltazoHttpApiService taltazoApiService) {
    instance.taltazoApiService = taltazoApiService;
  }

  public static void injectActivityNavigator(ConfirmAddVehiclesDialog instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
