/*
 * Implemented by PassbookActivity, which keeps the filter state these calls change.
 */
package app.wallet.passbook.interfaces

/** The passbook screen's side of FilterDialog. */
interface ApplyResetInterface {
    fun onApplyClicked()
    fun onResetClicked()
    fun onCloseClicked()
    fun onVehicleSelectionClicked()
}
