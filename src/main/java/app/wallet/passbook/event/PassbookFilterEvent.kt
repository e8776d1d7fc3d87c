package app.wallet.passbook.event

import app.common.event.BaseEvent

/** A filter ("filter_selected") or sub-filter ("sub_filter_toggled") tapped in FilterDialog. */
class PassbookFilterEvent(message: String, data: Any?) : BaseEvent(message, data)
