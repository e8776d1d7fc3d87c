package app.core.locale.event

import app.common.event.BaseEvent

/** "language_changed_from_palette" or "language_changed_from_dialog" once the app language changed. */
class LanguageEvent(message: String) : BaseEvent(message)
