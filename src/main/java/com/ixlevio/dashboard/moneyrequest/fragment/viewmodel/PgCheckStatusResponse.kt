package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

/** The status of a taltazo purchase payment. */
class PgCheckStatusResponse(val request_id: String?, val status: String?, val from_notification: Boolean?)
