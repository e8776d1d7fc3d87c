package com.ixlevio.sensor.model

/** One sensor of a vehicle and its latest reading. */
class SensorData(
    val type: String,
    val value: String,
    val unit: String,
    val sensorName: String?,
    val brandLogo: String?
)
