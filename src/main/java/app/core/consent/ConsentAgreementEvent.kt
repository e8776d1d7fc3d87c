package app.core.consent

import app.common.event.BaseEvent

/** "response_success_post_agreement" once the user's consent agreement stands, else "response_failure_post_agreement". */
class ConsentAgreementEvent(message: String) : BaseEvent(message)
