/*
 * Carries an OTP message string and an optional payload to EventBus subscribers.
 */
package app.login.otp

import app.common.event.BaseEvent

class OtpEvent : BaseEvent {
  constructor(message: String) : super(message)

  constructor(message: String, obj: Any?) : super(message, obj)

  companion object
}
