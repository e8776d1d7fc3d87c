/*
 * Builds one Retrofit instance with Gson conversion and main-thread callbacks, caches it, and
 * makes service proxies from it through create. Reassigning baseUrl makes the next retrofit() call
 * build a new instance.
 */
package app.core.network

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The HTTP client. [baseUrl] is the one setting that points the app at its backend. */
object ApiClient {

    @JvmStatic
    var baseUrl: String = System.getProperty("loco.api.base_url", "http://localhost:8080/")

    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun retrofit(): Retrofit {
        val current = retrofit
        // The cached instance is reused only while its URL still equals baseUrl. After baseUrl is
        // reassigned the comparison fails, and the newly built instance replaces the cache.
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        // Callbacks run on the main thread, as Retrofit does by default on a device.
        return Retrofit.Builder().baseUrl(baseUrl)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build().also { retrofit = it }
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit().create(service)
}
