package app.databinding.vehicle.common.events

/** Asks the vehicle list's screen to open the screen named by [message] for the vehicle. */
class OpenScreenEvent(val message: String, val vehicleId: Long)
