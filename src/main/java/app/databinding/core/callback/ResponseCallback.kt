/*
 * A synchronous lookup: onResponse returns its answer directly to the caller.
 */
package app.databinding.core.callback

/** Answers a value of type R for the argument of type P (e.g. the item at a row position). */
interface ResponseCallback<R, P> {
    fun onResponse(methodData: P): R
}
