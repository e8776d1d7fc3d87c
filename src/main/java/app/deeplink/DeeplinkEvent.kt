/*
 * Event type that carries a deeplink route name and its payload.
 */
package app.deeplink

import app.common.event.BaseEvent

class DeeplinkEvent(message: String, data: Any?) : BaseEvent(message, data)
