package app.main.feature.vehicleicon.model

/** One vehicle icon kind: its id on the backend, its name and its picture. */
data class VehicleIconUiData(val id: Int, val type: String, val iconRes: Int)
