package app.sms

import app.common.event.BaseEvent

/** "read_otp" with the OTP (a String) read from an incoming SMS. */
class ReadOtpEvent(message: String, otp: Any?) : BaseEvent(message, otp)
