/*
 * The payload is in data, which stays null until it is set.
 */
package app.core

/** The backend's envelope around a result. */
class ApiResponse<T> {
    var data: T? = null
}
