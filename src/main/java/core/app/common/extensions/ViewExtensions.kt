package core.app.common.extensions

import android.view.View
import org.greenrobot.eventbus.EventBus

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun Any.registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
}

fun Any.unregisterEventBus() {
    EventBus.getDefault().unregister(this)
}
