package app.common.picker.events

import app.common.event.BaseEvent

/** A date range picked by the user; the payload is a TimestampPair. */
class DatePickerEvent(message: String, data: Any?) : BaseEvent(message, data)
