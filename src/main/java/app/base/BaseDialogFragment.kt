/*
 * Base for dialog fragments with a fixed order: onInitialize runs in onCreate, the layout is
 * inflated in onCreateView, and onDialogStart runs after each super.onStart.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog whose content is the layout getLayoutResId(). */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun onInitialize()

    /** Runs each time the dialog is started (shown). */
    open fun onDialogStart() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so no view exists yet at this point.
        onInitialize()
    }

    /**
     * attachToRoot is false because the fragment adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onStart() {
        super.onStart()
        onDialogStart()
    }
}
