package app.fleet.tracking.event

/** "show_fab_icon" or "hide_fab_icon": the request card over the tabs. */
class ShowHideFabEvent(val message: String)
