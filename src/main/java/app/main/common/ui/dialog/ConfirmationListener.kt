/*
 * Receives which button of a ConfirmationDialog was tapped.
 */
package app.main.common.ui.dialog

interface ConfirmationListener {
    fun onPositive()
    fun onNegative()
}
