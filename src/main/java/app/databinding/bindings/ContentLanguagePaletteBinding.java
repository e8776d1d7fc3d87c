/*
 * Variable-free layout binding: the constructor only tags the root view through
 * StaticLayoutBinding.
 */
package app.databinding.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ContentLanguagePaletteBinding extends StaticLayoutBinding {
    public ContentLanguagePaletteBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
