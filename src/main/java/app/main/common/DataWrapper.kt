package app.main.common

/** The outcome of a load: its [data], or the [error] it failed with. */
class DataWrapper<T> @JvmOverloads constructor(val data: T? = null, val error: Throwable? = null)
