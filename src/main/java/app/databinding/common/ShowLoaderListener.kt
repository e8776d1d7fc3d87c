/*
 * A callback that shows a loader while isLoading is true and hides it when false.
 */
package app.databinding.common

/** Shows or hides a screen's loader while its list loads. */
interface ShowLoaderListener {
    fun showLoader(isLoading: Boolean)
}
