/*
 * Dagger members injector for EditDriverComponent. The instance method pulls an ActivityNavigator
 * from the provider on each call and passes it to the static method. The static method writes the
 * activityNavigator field directly and can also be called with a navigator that is already
 * resolved.
 */
package app.driver.edit;

import app.common.navigation.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditDriverComponentInjector implements MembersInjector<EditDriverComponent> {
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public EditDriverComponentInjector(Provider<ActivityNavigator> activityNavigatorProvider) {
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  @Override
  public void injectMembers(EditDriverComponent instance) {
    injectMembers(instance, activityNavigatorProvider.get());
  }

  public static void injectMembers(EditDriverComponent instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
