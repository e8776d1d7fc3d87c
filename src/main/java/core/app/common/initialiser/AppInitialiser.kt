/*
 * Process-wide singleton flag that only ever moves from false to true; @Volatile makes a write
 * from the loading thread visible to readers on other threads.
 */
package core.app.common.initialiser

/** Holds whether the app's start-up data has been loaded in this process. */
class AppInitialiser private constructor() {

    @Volatile
    private var initialised = false

    fun isInitialised() = initialised

    fun setInitialised() {
        initialised = true
    }

    companion object {
        private val INSTANCE = AppInitialiser()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
