/*
 * Common base for bindings of variable-free layouts. It reserves no observed fields, tags the root
 * view or views, and makes every binding hook a no-op.
 */
package app.databinding.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Base of the bindings whose layouts declare no variables: nothing to observe or rebind. */
public abstract class StaticLayoutBinding extends ViewDataBinding {

    protected StaticLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    protected StaticLayoutBinding(DataBindingComponent component, View[] roots) {
        // With several roots, roots[0] is the root the base class keeps; an empty array throws an
        // index exception here.
        super(component, roots[0], 0);
        setRootTag(roots);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Never pending, so executePendingBindings finds nothing to run.
        return false;
    }
}
