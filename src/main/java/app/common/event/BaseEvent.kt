package app.common.event

/** An event on the EventBus: subscribers tell events apart by [message]; [data] is its payload. */
open class BaseEvent @JvmOverloads constructor(val message: String, val data: Any? = null)
