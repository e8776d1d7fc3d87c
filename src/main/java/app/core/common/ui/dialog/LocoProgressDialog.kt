package app.core.common.ui.dialog

import android.app.ProgressDialog
import android.content.Context

/** A modal spinner with a message. */
@Suppress("DEPRECATION")
class LocoProgressDialog(context: Context?) : ProgressDialog(context)
