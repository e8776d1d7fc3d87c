/*
 * A single shared holder of the user's permission settings; every caller of getInstance() reads
 * and replaces the same config and must null-check it.
 */
package app.fleet.common.manager.permission

/** What the signed-in user may change, as sent with the app data. */
class PermissionConfig(val taltazoWrite: Boolean?)

class PermissionDataManager private constructor() {
    companion object {
        private val instance = PermissionDataManager()

        @JvmStatic
        fun getInstance(): PermissionDataManager = instance
    }

    /** Null until the app data has arrived. */
    var config: PermissionConfig? = null
}
