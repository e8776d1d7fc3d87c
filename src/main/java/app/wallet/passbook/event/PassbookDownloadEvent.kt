package app.wallet.passbook.event

import app.common.event.BaseEvent

/** Results of the passbook report requests, told apart by message. */
class PassbookDownloadEvent(message: String, data: Any?) : BaseEvent(message, data)
