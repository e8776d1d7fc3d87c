/*
 * Work starts in the constructor. If the flag is already set and force is false, success is
 * reported at once on the calling thread. Otherwise a new thread blocks on the app init request,
 * saves the body under "app_init", sets the flag, then posts the success event and runs onDone on
 * that background thread.
 */
package core.app.common.tasks

import app.core.common.di.component.ComponentFactory
import app.core.common.prefs.PreferenceStore
import core.app.common.events.InitialisableEvent
import core.app.common.initialiser.AppInitialiser
import org.greenrobot.eventbus.EventBus

/**
 * Loads the app's start-up data from the backend (unless loaded already and not [force]d), marks
 * the app initialised, posts "app_initialiser_initialised_success" and calls [onDone]; a failure
 * posts "app_initialiser_initialised_failure".
 */
class InitialiserTask(private val onDone: () -> Unit, force: Boolean) {

    init {
        if (!force && AppInitialiser.getInstance().isInitialised()) {
            finished()
        } else {
            Thread {
                try {
                    val response = ComponentFactory.getAppComponent().httpApiService().appInit.execute()
                    // An unsuccessful status is turned into an exception so it takes the same path
                    // as a network error; on that path onDone is never called.
                    if (!response.isSuccessful) throw IllegalStateException(response.message())
                    PreferenceStore.getAppPreferences().putString("app_init", response.body().toString())
                    AppInitialiser.getInstance().setInitialised()
                    finished()
                } catch (e: Exception) {
                    EventBus.getDefault().post(InitialisableEvent("app_initialiser_initialised_failure"))
                }
            }.start()
        }
    }

    private fun finished() {
        EventBus.getDefault().post(InitialisableEvent("app_initialiser_initialised_success"))
        onDone()
    }
}
