/*
 * A ProgressDialog under its own class name, built from a context; all of its behaviour comes from
 * the platform dialog.
 */
package app.core.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A blocking spinner with a message, shown while a request is out. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
