/*
 * Request body posted by validateUser; each field stays null until set.
 */
package com.ixlevio.user.login.model

/** The password sign-in request. */
class Credentials {
    var username: String? = null
    var password: String? = null
    var device_identifier: String? = null
}
