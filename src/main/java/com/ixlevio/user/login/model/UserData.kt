/*
 * User fields from sign-in replies; id and phoneId default to 0, and the strings to null.
 */
package com.ixlevio.user.login.model

/** The signed-in user as the backend describes it. */
class UserData {
    var id: Int = 0
    var loginId: String? = null
    var phoneId: Long = 0
    var countryCode: String? = null
    var phoneNumber: String? = null
}
