package app.core.common.analytics

/** Names of the analytics events and properties the app writes. */
object AnalyticsConfig {

    @JvmStatic
    val instance: AnalyticsConfig
        get() = this

    @JvmStatic
    val config: AnalyticsConfig
        get() = this

    @JvmStatic
    fun splashEvent() = "Splash_Screen"
}
