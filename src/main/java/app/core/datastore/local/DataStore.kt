/*
 * Keeps values by key in a HashMap, and every read and write locks the instance. A missing key and
 * a stored null both read back as null.
 */
package app.core.datastore.local

/** In-memory store of data the app has loaded, by key. */
class DataStore {
    private val values = HashMap<String, Any?>()

    @Synchronized
    fun put(key: String, value: Any?) {
        values[key] = value
    }

    @Synchronized
    fun get(key: String): Any? = values[key]
}
