/*
 * A process-wide cache of taltazo purchase requests keyed by request id, filled only by network
 * replies. Each read starts a fetch; each successful reply with a body replaces the cached copy
 * and is broadcast on the default EventBus, while an empty body or a failure changes nothing. The
 * read and the write lock the single instance.
 */
package com.ixlevio.common.manager.data

import app.common.event.BaseEvent
import app.core.common.di.component.ComponentFactory
import app.network.callback.BaseRetrofitCallback
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/** Taltazo purchase requests by id, as last fetched from the backend. */
class TaltaZoDataManager private constructor() {
    companion object {
        private val instance = TaltaZoDataManager()

        @JvmStatic
        fun getInstance(): TaltaZoDataManager = instance
    }

    private val requests = HashMap<String, JsonObject>()

    /**
     * Gives the request as last fetched (null if never) and fetches it again; the fresh copy is
     * posted as "taltazo_request_updated".
     */
    @Synchronized
    fun getAndFetch(requestId: String): JsonObject? {
        ComponentFactory.getAppComponent().httpApiService().getTaltazoRequest(requestId)
            .enqueue(object : BaseRetrofitCallback<JsonObject>() {
                override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val body = response.body() ?: return
                    synchronized(this@TaltaZoDataManager) { requests[requestId] = body }
                    EventBus.getDefault().post(BaseEvent("taltazo_request_updated", body))
                }
            })
        // The reply's write waits on this same lock, so this read never sees the fetch it just
        // started; the first call for an id always returns null.
        return requests[requestId]
    }
}
