package app.fleet.common.event

/** A click on the dashboard chart's legend, naming a vehicle. */
class PieChartClickEvent(val message: String, val vehicleId: Long)
