/*
 * EventBus event that carries the outcome of a brand profile fetch as its BaseEvent message
 * string.
 */
package core.app.brandprofile

import app.common.event.BaseEvent

class BrandProfileEvent(message: String) : BaseEvent(message)
