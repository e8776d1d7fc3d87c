package app.main.feature.vehicleicon.event

/** Posted when an icon is picked in the icon list; [object] is its position. */
class IconSelectEventBus(val message: String, val `object`: Any?)
