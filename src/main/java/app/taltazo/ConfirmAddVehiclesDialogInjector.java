package app.taltazo;

import com.ixlevio.taltazo.ConfirmAddVehiclesDialog;
import com.ixlevio.taltazo.TaltazoHttpApiService;

import app.common.navigation.ActivityNavigator;

import n.b;

/**
 * Each static method sets one field. A caller that needs both dependencies must call both methods.
 */
public final class ConfirmAddVehiclesDialogInjector implements b<ConfirmAddVehiclesDialog> {
  public static void injectMembers(ConfirmAddVehiclesDialog instance,
      TaltazoHttpApiService taltazoApiService) {
    instance.taltazoApiService = taltazoApiService;
  }

  public static void injectSession(ConfirmAddVehiclesDialog instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
