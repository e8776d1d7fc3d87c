/*
 * Event posted on the EventBus, carrying a message and optional data.
 */
package app.driver.verify

import app.common.event.BaseEvent

class DriverWebViewEvent : BaseEvent {
    constructor(message: String) : super(message)

    constructor(message: String, data: Any) : super(message, data)

    companion object
}
