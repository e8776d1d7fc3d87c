package com.ixlevio.landing.dashboard.model

/** An in-app notification campaign shown on one tab ([tabType] 0 dashboard .. 3 reports, 9 vahan). */
class InAppNotifResponse(
    val tabType: Int?,
    val campaignName: String?,
    val message: String?,
    val maxTimesScreenVisiblity: Int?
)
