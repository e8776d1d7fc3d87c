/*
 * Keeps drawable wrapping in one place. Callers tint and use the returned drawable, not the
 * original.
 */
package app.main.common.view

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    /** A tintable copy of [drawable] that works on every API level. */
    fun wrap(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)
}
