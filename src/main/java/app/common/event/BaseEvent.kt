package app.common.event

/** An event on the EventBus: subscribers tell events apart by [message]; [data] is its payload. */
open class BaseEvent @JvmOverloads constructor(val message: String, val data: Any? = null) {
    /** The payload under the name some subscribers read it by. */
    fun getObject(): Any? = data

    /** The same payload for Kotlin callers that read it as a property. */
    @get:JvmName("objectProperty")
    val `object`: Any? get() = data
}
