package app.core.language.dialog

import androidx.fragment.app.DialogFragment

/** The language picker dialog; the login screens dismiss it once the language has changed. */
class LanguageDialogFragment : DialogFragment()
