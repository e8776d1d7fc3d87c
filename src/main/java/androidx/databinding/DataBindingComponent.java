package androidx.databinding;

/** The component handed to bindings; the app's bindings use no binding adapters of their own. */
public interface DataBindingComponent {
}
