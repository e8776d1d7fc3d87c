/*
 * Mapped reply; phoneId defaults to 0 and the strings to null when absent.
 */
package com.ixlevio.user.data.model

/** The reply to a sign-in number: the OTP was sent to [number] (phone id [phoneId]). */
class ValidateNumberResponse {
    var message: String? = null
    var number: String? = null
    var phoneId: Long = 0
}
