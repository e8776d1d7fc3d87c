/*
 * Mapped reply; id stays 0 and number stays null when absent.
 */
package com.ixlevio.user.data.model

/** A phone number the backend sent an OTP to, with its phone id. */
class AddNumberResponse {
    var id: Long = 0
    var number: String? = null
}
