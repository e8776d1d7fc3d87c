/*
 * Robolectric tests of the generated DataBinderMapperImpl working with DataBindingUtil under the
 * app theme. The first test inflates every mapped layout and checks the binding's class name, its
 * registration on the root view and the tag-to-id lookup. The second checks tag validation and how
 * unknown tags are handled. The last checks null results for unbound layouts and view arrays, and
 * the order of dependencies.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import com.THANGJING1.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.extra.ExtraBinderMapper;

/** DataBindingUtil joined to the app's DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    /**
     * A themed context, so layouts that use theme attributes can inflate under Robolectric.
     */
    private final Context context = new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyMappedLayoutInflatesToItsBinding() {
        Map<String, Integer> tags = DataBinderMapperImpl.LayoutIdLookup.tagToLayoutId;
        // Pins the number of mapped layouts at 43, so adding or removing a bound layout means
        // updating this count.
        assertEquals(43, tags.size());
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Map.Entry<String, Integer> entry : tags.entrySet()) {
            // A tag is "layout/" plus the name plus a two-character suffix, e.g.
            // "layout/bottom_bar_0" gives "bottom_bar".
            String name = entry.getKey().substring("layout/".length(), entry.getKey().length() - 2);
            StringBuilder expected = new StringBuilder();
            // Each underscore-separated part gets its first letter upper-cased, so "bottom_bar"
            // expects "BottomBarBinding".
            for (String part : name.split("_")) {
                expected.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            expected.append("Binding");
            FrameLayout parent = new FrameLayout(context);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, entry.getValue(), parent, true);
            assertEquals(name, expected.toString(), binding.getClass().getSimpleName());
            // getBinding on the root must return this same instance, which shows that inflating
            // registered the binding.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            assertEquals(entry.getValue().intValue(), new DataBinderMapperImpl().getLayoutId(entry.getKey()));
        }
    }

    @Test
    public void tagsAreCheckedAgainstTheLayout() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(context);
        view.setTag("layout/bottom_bar_0");
        // A tag naming a different layout must be rejected with the exact message checked below.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.toolbar));
        assertEquals("The tag for toolbar is invalid. Received: layout/bottom_bar_0", e.getMessage());

        view.setTag(null);
        // With no tag at all, any RuntimeException satisfies the test.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.toolbar));
        // Unknown and null tags map to 0 instead of throwing.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
    }

    @Test
    public void unknownLayoutsAndViewArraysGetNoBinding() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_web_view, null);
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_web_view));
        // Asked with a View array, the mapper answers null, here for an empty array and below for
        // a single tagged view.
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.partial_transact_money_button));

        View tagged = new View(context);
        tagged.setTag("layout/toolbar_0");
        assertNull("single-view layouts have no View[] binding",
                mapper.getDataBinder(null, new View[] {tagged}, R.layout.toolbar));
        // The dependency at index 1 must be the ExtraBinderMapper.
        assertTrue(mapper.collectDependencies().get(1) instanceof ExtraBinderMapper);
    }
}
