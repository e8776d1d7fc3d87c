/*
 * Binding for the number login fragment. It looks up its button, progress bar and three text links
 * by id once, at construction, and exposes them as final fields.
 */
package app.databinding.bindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoButton;

/** Binding of fragment_number_login: the next button, progress, login-id link and contact links. */
public class FragmentNumberLoginBinding extends StaticLayoutBinding {
    public final LocoButton next;
    public final ProgressBar progressBar;
    public final TextView proceedWithLoginId;
    public final TextView actionCallValue;
    public final TextView actionEmailValue;

    public FragmentNumberLoginBinding(DataBindingComponent component, View root) {
        // The base constructor runs first and tags the root; the view lookups follow. Any id
        // missing from the inflated layout leaves its field null.
        super(component, root);
        next = root.findViewById(R.id.next);
        progressBar = root.findViewById(R.id.progress_bar);
        proceedWithLoginId = root.findViewById(R.id.proceed_with_login_id);
        actionCallValue = root.findViewById(R.id.action_call_value);
        actionEmailValue = root.findViewById(R.id.action_email_value);
    }
}
