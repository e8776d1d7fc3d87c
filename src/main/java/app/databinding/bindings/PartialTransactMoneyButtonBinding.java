/*
 * Variable-free binding of a layout with several root views; the first one serves as the root, and
 * all of them are tagged.
 */
package app.databinding.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PartialTransactMoneyButtonBinding extends StaticLayoutBinding {
    public PartialTransactMoneyButtonBinding(DataBindingComponent component, View[] roots) {
        super(component, roots);
    }
}
