/*
 * Drives the passbook screen's filter fragment through Robolectric. open taps the filter button
 * and waits for the fragment tagged passbook_filter. pickVehicles drives the vehicle picker
 * AlertDialog and waits until that tag names a new fragment instance. Both return the fragment's
 * root view, so a test's view is only good until the next open or pick replaces it. The activity's
 * applied-filter map is what each scenario checks after apply and close, and the steps within a
 * test depend on running in order.
 */
package app.wallet;

import static app.reports.ReportTestSupport.*;
import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.*;

import com.THANGJING1.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import app.wallet.passbook.PassbookActivity;

/** The passbook screen's FilterDialog lists filters and reports apply/reset/close. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {

    /**
     * Returns the filter fragment's view once the tag resolves. requireView throws if the fragment
     * has no view yet, so the wait has to come first.
     */
    private static View open(PassbookActivity activity) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(R.id.btn_passbook_filter).performClick();
        waitFor(() -> fm.findFragmentByTag("passbook_filter") != null);
        return fm.findFragmentByTag("passbook_filter").requireView();
    }

    @Test
    public void filtersArePickedAppliedResetAndClosed() throws Exception {
        ActivityController<PassbookActivity> controller = Robolectric.buildActivity(PassbookActivity.class).setup();
        PassbookActivity activity = controller.get();
        View root = open(activity);
        RecyclerView filters = root.findViewById(R.id.recycler_filter);
        RecyclerView subFilters = root.findViewById(R.id.recycler_subfilter);
        assertEquals("All vehicles|Apply|Reset", text(root, R.id.vehicle_selection_filter_tv) + "|"
                + text(root, R.id.tv_confirm) + "|" + text(root, R.id.tv_cancel));
        assertEquals(2, filters.getAdapter().getItemCount());

        // The two top-level filters may come in either order, so the row whose first text reads
        // Payment mode is chosen: position 0 if row 0 matches, otherwise 1. Clicking it fills the
        // sub-filter list asynchronously, which is why the next line waits for its three rows.
        row(filters, text(row(filters, 0), 0).equals("Payment mode") ? 0 : 1).performClick();
        waitFor(() -> subFilters.getAdapter().getItemCount() == 3);
        assertEquals("Toll", text(row(subFilters, 1), 0));
        row(subFilters, 1).performClick();
        // Apply must write exactly one entry, mode to toll, with the shown label Toll turned into
        // a lowercase value. The fragment is then removed.
        root.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Collections.singletonMap("mode", "toll"), activity.getAppliedFilters());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") == null);

        // Reopening shows the applied choice checked again. Reset unchecks it only inside the
        // dialog, and closing with the X leaves the applied map as it was.
        View again = open(activity);
        RecyclerView subs = again.findViewById(R.id.recycler_subfilter);
        assertTrue(((CheckBox) row(subs, 1)).isChecked());
        again.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> !((CheckBox) row(subs, 1)).isChecked());
        again.findViewById(R.id.iv_filter_close).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") == null);
        assertEquals(Collections.singletonMap("mode", "toll"), activity.getAppliedFilters());

        // The dialog is left open across a rotation. The recreated activity's fragment manager
        // must restore it with both filters, and Apply on the restored view must still dismiss it.
        open(activity);
        FragmentManager fm = controller.recreate().get().getSupportFragmentManager(); // a rotation
        View restored = fm.findFragmentByTag("passbook_filter").requireView();
        assertEquals(2, ((RecyclerView) restored.findViewById(R.id.recycler_filter)).getAdapter().getItemCount());
        restored.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> fm.findFragmentByTag("passbook_filter") == null);
        controller.pause().stop().destroy();
    }

    /**
     * Taps the vehicle label, clicks each given position in the latest dialog in turn and confirms
     * with the positive button. Picking replaces the filter fragment, so the old instance is
     * captured first. The wait passes only when the tag names a different fragment that already
     * has a view, and callers must use the returned view instead of the old one.
     */
    private static View pickVehicles(PassbookActivity activity, View filter, int... positions) throws Exception {
        Fragment before = activity.getSupportFragmentManager().findFragmentByTag("passbook_filter");
        filter.findViewById(R.id.vehicle_selection_filter_tv).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int position : positions) picker.getListView().performItemClick(null, position, position);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag("passbook_filter") != before && fm.findFragmentByTag("passbook_filter").getView() != null);
        return fm.findFragmentByTag("passbook_filter").requireView();
    }

    /** Vehicle label: all vehicles when none is picked, one vehicle's name, or the count. */
    @Test
    public void pickedVehiclesSetTheLabelAndTheFilter() throws Exception {
        fleet(101, "MH12AB1234", "KA01CD5678", "DL3CEF9012", "UP16XY0001");
        PassbookActivity activity = Robolectric.buildActivity(PassbookActivity.class).setup().get();
        View filter = open(activity);
        assertEquals("All vehicles", text(filter, R.id.vehicle_selection_filter_tv));
        // Positions follow the fleet order set up above, so position 1 is the second plate, and a
        // single pick shows that plate as the label.
        filter = pickVehicles(activity, filter, 1);
        assertEquals("KA01CD5678", text(filter, R.id.vehicle_selection_filter_tv));
        // Picks add to the current choice: 1, then 0 and 2, gives three vehicles, shown as a
        // count. Apply joins them with commas in fleet order, not in pick order.
        filter = pickVehicles(activity, filter, 0, 2);
        assertEquals("3 vehicles", text(filter, R.id.vehicle_selection_filter_tv));
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Collections.singletonMap("vehicles", "MH12AB1234,KA01CD5678,DL3CEF9012"), activity.getAppliedFilters());

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") == null);
        // Adding position 3 after reopening raises the label to four vehicles. Closing discards
        // that change, so the next open shows the applied three again.
        filter = pickVehicles(activity, open(activity), 3);
        assertEquals("4 vehicles", text(filter, R.id.vehicle_selection_filter_tv));
        filter.findViewById(R.id.iv_filter_close).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passbook_filter") == null);
        assertEquals("3 vehicles", text(open(activity), R.id.vehicle_selection_filter_tv));
    }
}
