/*
 * Central names for analytics events and property keys, given as constants and as functions that
 * return fixed strings. Members marked @JvmStatic or const are reached from Java on the class
 * itself.
 */
package app.core.common.analytics

/** Names of the analytics events and properties the app writes. */
object AnalyticsConfig {

    /**
     * instance and config both return this same object, for Java callers that use either getter.
     */
    @JvmStatic
    val instance: AnalyticsConfig
        get() = this

    @JvmStatic
    val config: AnalyticsConfig
        get() = this

    @JvmStatic
    fun splashEvent() = "Splash_Screen"

    // vehicle screens
    const val selectIconAction = "Vehicle_Icon_Selected"
    const val selectIconLabel = "Vehicle_Icon"
    const val editNameEvent = "Vehicle_Display_Name_Edit"
    const val saveNameEvent = "Vehicle_Display_Name_Save"

    @JvmStatic
    fun sensorRefreshEvent() = "Sensor_Refresh"

    // login
    const val userId = "user_id"
    const val sessionId = "session_id"

    @JvmStatic
    fun getScreenTimeEvent() = "Screen_Time"

    @JvmStatic
    fun getTimeSpentKey() = "time_spent"

    // dashboard and vehicle list
    fun dashboardEventName() = "Dashboard_Tab_Time"
    fun cardsEventName() = "Cards_Tab_Time"
    fun vahanEventName() = "Vahan_Tab_Time"
    fun vehiclesEventName() = "Vehicles_Tab_Time"
    fun reportsEventName() = "Reports_Tab_Time"
    fun reportsIdKey() = "reports_id"
    fun durationKey() = "duration"
    fun screenKey() = "screen"
    fun legendEventName() = "Dashboard_Legend_Click"
    fun messageKey() = "message"
    fun expiringEventName() = "Vehicle_Expiring"
    fun expiredEventName() = "Vehicle_Expired"
    fun renewalEventName() = "Vehicle_Renew_Now_Click"
    fun vehicleIdKey() = "vehicle_id"
    fun vehicleDetailEventName() = "Vehicle_Sensors_Click"
    fun vehicleDataKey() = "vehicle_data"
}
