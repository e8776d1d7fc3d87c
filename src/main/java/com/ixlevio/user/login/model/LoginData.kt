/*
 * Reply of validateUser; user stays null when the reply has none.
 */
package com.ixlevio.user.login.model

/** The reply to a password sign-in. */
class LoginData {
    var user: UserData? = null
}
