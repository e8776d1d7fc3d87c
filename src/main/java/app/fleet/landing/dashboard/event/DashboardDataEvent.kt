package app.fleet.landing.dashboard.event

/** The dashboard data load ended ("dashboard_performance_card_received" or "..._rdeclined"). */
class DashboardDataEvent(val message: String)
