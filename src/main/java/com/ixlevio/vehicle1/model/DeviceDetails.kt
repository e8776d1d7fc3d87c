package com.ixlevio.vehicle1.model

/** A vehicle's tracking device: registration, device, odometer and subscription (times in seconds). */
class DeviceDetails(
    var displayNumber: String?,
    val odometerReading: Double?,
    val number: String?,
    val deviceType: String?,
    val serialNumber: String?,
    val installatedTS: Long?,
    val subscriptionStartingTs: Long?,
    val subscriptionExpiresTs: Long?
)
