/*
 * Kotlin extension shorthands for View visibility, where hiding means GONE unless space is kept,
 * and for EventBus registration that skips an already registered subscriber.
 */
package core.app.common.extensions

import android.view.View
import org.greenrobot.eventbus.EventBus

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Hidden as INVISIBLE (keeping its space) when [keepSpace], else as GONE. */
fun View.setVisible(visible: Boolean, keepSpace: Boolean) {
    visibility = if (visible) View.VISIBLE else if (keepSpace) View.INVISIBLE else View.GONE
}

fun View.visible() = show()

fun View.gone() = hide()

fun Any.registerEventBus() {
    // Checking first avoids the error EventBus raises when the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
}

fun Any.unregisterEventBus() {
    EventBus.getDefault().unregister(this)
}
