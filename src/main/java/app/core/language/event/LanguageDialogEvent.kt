package app.core.language.event

import app.common.event.BaseEvent

/** "Language_change_event" when a language was picked in the language dialog. */
class LanguageDialogEvent(message: String) : BaseEvent(message)
