/*
 * Once start has registered the callback for the system default network, each onAvailable or
 * onLost call posts an InitialisableEvent with the matching message. The callback is held in a
 * field, and start is the only place that registers it.
 */
package core.app.network.status.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import core.app.common.events.InitialisableEvent
import org.greenrobot.eventbus.EventBus

/** Posts "internet_available" / "internet_unavailable" when the default network comes and goes. */
class NetworkStatus {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            EventBus.getDefault().post(InitialisableEvent("internet_available"))
        }

        override fun onLost(network: Network) {
            EventBus.getDefault().post(InitialisableEvent("internet_unavailable"))
        }
    }

    fun start(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(callback)
    }
}
