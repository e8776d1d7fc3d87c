/*
 * EventBus event for start-up and connectivity changes, told apart only by its message string.
 */
package core.app.common.events

import app.common.event.BaseEvent

class InitialisableEvent(message: String) : BaseEvent(message)
