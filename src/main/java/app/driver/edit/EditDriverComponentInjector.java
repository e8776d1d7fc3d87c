package app.driver.edit;

import app.common.navigation.ActivityNavigator;

import n.b;

/**
 * Assigns activityNavigator directly to the public field of EditDriverComponent.
 */
public final class EditDriverComponentInjector implements b<EditDriverComponent> {
  public static void injectMembers(EditDriverComponent instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
