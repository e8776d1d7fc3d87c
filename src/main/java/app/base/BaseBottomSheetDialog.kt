/*
 * Base for bottom sheets: onCreateDialog puts the subclass layout into the dialog and opens
 * full-screen sheets expanded, and onStart then sizes the window. Subclasses supply the layout and
 * may switch full-screen or full-width.
 */
package app.base

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose dialog holds the layout getLayoutResId() from its creation, so subclasses
 * find its views through dialog.findViewById as early as onCreateView.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    abstract fun getLayoutResId(): Int

    /** Opens fully expanded, with no half-open state. */
    open fun isFullScreen(): Boolean = false

    open fun isFullWidth(): Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(getLayoutResId())
        if (isFullScreen()) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the expanded sheet down hides it instead of
            // stopping at the collapsed height.
            dialog.behavior.skipCollapsed = true
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Height always wraps the content; only the width follows isFullWidth, which defaults to
        // the full screen width.
        val width = if (isFullWidth()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
