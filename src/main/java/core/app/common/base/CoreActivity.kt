/*
 * Subclasses opt out by overriding requiresLogin. Otherwise onCreate reads the stored "login"
 * flag, where a missing value counts as "false", and in that case opens login and finishes the
 * screen.
 */
package core.app.common.base

import android.os.Bundle
import app.common.navigation.ActivityNavigator
import app.core.common.base.BaseActivity
import app.core.common.prefs.PreferenceStore

/** Base of screens that may need a signed-in user: those that do send a signed-out user to login. */
abstract class CoreActivity : BaseActivity() {

    open fun requiresLogin(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (requiresLogin() && PreferenceStore.getUserPreferences().getString("login", "false") == "false") {
            ActivityNavigator.openLogin(this)
            finish()
        }
    }
}
