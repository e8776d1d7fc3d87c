package app.wallet;

import static app.reports.ReportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.ixlevio.wallet.model.FilterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.wallet.passbook.FilterDialog;
import app.wallet.passbook.PassbookActivity;
import app.wallet.passbook.interfaces.ApplyResetInterface;

/** J20: the passbook screen's FilterDialog lists filters and reports apply/reset/close. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {

    private static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 540, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void filtersAreListedPickedAppliedAndReset() throws Exception {
        org.robolectric.android.controller.ActivityController<PassbookActivity> controller =
                Robolectric.buildActivity(PassbookActivity.class).setup();
        PassbookActivity activity = controller.get();
        activity.findViewById(R.id.btn_passbook_filter).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") != null);
        View root = activity.getSupportFragmentManager().findFragmentByTag("passbook_filter").requireView();
        RecyclerView filters = root.findViewById(R.id.recycler_filter);
        RecyclerView subFilters = root.findViewById(R.id.recycler_subfilter);
        assertEquals("All vehicles", text(root.findViewById(R.id.vehicle_selection_filter_tv)));
        assertEquals("Apply", text(root.findViewById(R.id.tv_confirm)));
        assertEquals(2, filters.getAdapter().getItemCount());

        int mode = text(row(filters, 0)).equals("Payment mode") ? 0 : 1;
        row(filters, mode).performClick();
        waitFor(() -> subFilters.getAdapter().getItemCount() == 3);
        assertEquals("Toll", text(row(subFilters, 1)));
        row(subFilters, 1).performClick();
        assertTrue(((CheckBox) row(subFilters, 1)).isChecked());

        root.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Collections.singletonMap("mode", "toll"), activity.getAppliedFilters());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") == null);

        activity.findViewById(R.id.btn_passbook_filter).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") != null);
        View again = activity.getSupportFragmentManager().findFragmentByTag("passbook_filter").requireView();
        RecyclerView subs = again.findViewById(R.id.recycler_subfilter);
        assertTrue(((CheckBox) row(subs, 1)).isChecked());
        again.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> !((CheckBox) row(subs, 1)).isChecked());
        again.findViewById(R.id.iv_filter_close).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") == null);
        assertEquals(Collections.singletonMap("mode", "toll"), activity.getAppliedFilters());
        controller.pause().stop().destroy();
    }

    /** Vehicle label: all (null or true selectAll, or no list), one name, or the count. */
    @Test
    public void vehicleLabelAndListenerCalls() throws Exception {
        List<String> calls = new ArrayList<>();
        ApplyResetInterface listener = new ApplyResetInterface() {
            public void onApplyClicked() { calls.add("apply"); }
            public void onResetClicked() { calls.add("reset"); }
            public void onCloseClicked() { calls.add("close"); }
            public void onVehicleSelectionClicked() { calls.add("vehicles"); }
        };
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[][] cases = {{null, "MH12AB1234", "All vehicles"}, {"false", "MH12AB1234", "MH12AB1234"},
                {"false", "MH12AB1234,KA01CD5678,DL3CEF9012", "3 vehicles"}, {"true", "MH12AB1234,KA01CD5678", "All vehicles"},
                {"false", "", "All vehicles"}};
        for (String[] c : cases) {
            FilterDialog dialog = new FilterDialog(listener);
            HashMap<FilterModel, ArrayList<FilterModel>> map = new HashMap<>();
            map.put(new FilterModel("type", "Type"), new ArrayList<>());
            List<String> vehicles = c[1].isEmpty() ? Collections.emptyList() : Arrays.asList(c[1].split(","));
            dialog.setFilterData(map, null, null, vehicles, c[0] == null ? null : Boolean.valueOf(c[0]));
            dialog.show(host.getSupportFragmentManager(), "f");
            waitFor(() -> dialog.getView() != null);
            assertEquals(c[2], text(dialog.requireView().findViewById(R.id.vehicle_selection_filter_tv)));
            assertEquals(0, ((RecyclerView) dialog.requireView().findViewById(R.id.recycler_subfilter)).getAdapter().getItemCount());
            dialog.requireView().findViewById(R.id.vehicle_selection_filter_tv).performClick();
            dialog.requireView().findViewById(R.id.tv_confirm).performClick();
            dialog.requireView().findViewById(R.id.tv_cancel).performClick();
            dialog.requireView().findViewById(R.id.iv_filter_close).performClick();
            waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("f") == null);
        }
        assertEquals(20, calls.size());
        assertEquals(Arrays.asList("vehicles", "apply", "reset", "close"), calls.subList(0, 4));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("f"));
    }
}
