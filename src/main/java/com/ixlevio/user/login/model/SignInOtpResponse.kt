/*
 * Reply of validateOtp; an absent sign-up flag stays null rather than false.
 */
package com.ixlevio.user.login.model

/** The reply to a valid OTP: the user, and whether the number has just signed up. */
class SignInOtpResponse {
    var userDataResponse: UserData? = null
    var isSignUp: Boolean? = null
}
