/*
 * Checks the view bindings of the nearest asset locator activity and of the card controllers and
 * dialogs. Binding must set each annotated field to the view with its id. Unbinding must null
 * those fields and refuse a second unbind with IllegalStateException. The activity binds during
 * setup, controllers when constructed with an inflated view, and dialogs when shown. The locator
 * activity built in setUp also serves as the Context for inflating layouts and building the
 * dialogs.
 */
package com.ixlevio.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.THANGJING1.R;
import com.ixlevio.assetlocator.NearestAssetLocator;
import com.ixlevio.cards.controller.CardDetailController;
import com.ixlevio.cards.controller.CardSettingController;
import com.ixlevio.cards.dialog.ChangeMobileNumberDialog;
import com.ixlevio.cards.dialog.ChangeVehicleDialog;
import com.ixlevio.cards.dialog.ChangeVehicleDialog_ViewBinding;
import com.ixlevio.cards.dialog.TransactMoneyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The cards and asset locator _ViewBinding classes, through ButterKnife.bind of their targets. */
@RunWith(RobolectricTestRunner.class)
public class CardBindingsTest {

    /**
     * Built fresh for each test. Its activity is both under test and the Context the other objects
     * are made with.
     */
    private ActivityController<NearestAssetLocator> locator;

    @Before
    public void setUp() {
        locator = Robolectric.buildActivity(NearestAssetLocator.class).setup();
    }

    private View inflate(int layout) {
        // Inflating with a null parent gives a detached view tree, which is enough for looking up
        // the bound ids.
        return LayoutInflater.from(locator.get()).inflate(layout, null);
    }

    @Test
    public void activityBindsOnCreateAndUnbindsOnDestroy() {
        NearestAssetLocator activity = locator.get();
        assertSame(activity.findViewById(R.id.rv_vehicles), activity.rvNearestVehicles);
        assertSame(activity.findViewById(R.id.no_location_found), activity.noLocationFound);
        assertNotNull(activity.editLocationParent);
        assertNotNull(activity.searchLocation);
        assertNotNull(activity.recenter);
        assertNotNull(activity.progressBar);

        // Destroying the activity runs its unbind, so the fields return to null and the held
        // unbinder refuses a second call.
        locator.destroy();
        assertNull(activity.rvNearestVehicles);
        assertNull(activity.noLocationFound);
        assertThrows(IllegalStateException.class, activity.unbinder::unbind);
    }

    @Test
    public void controllersBindTheirLayouts() {
        View detailView = inflate(R.layout.layout_card_detail);
        CardDetailController detail = new CardDetailController(detailView);
        assertSame(detailView.findViewById(R.id.card_detail_viewpager), detail.viewPager);
        assertSame(detailView.findViewById(R.id.swipe_refresh_layout), detail.swipeRefreshLayout);
        assertNotNull(detail.truckChangeLayout);
        detail.unbinder.unbind();
        assertNull(detail.viewPager);
        assertNull("the superclass fields are cleared too", detail.swipeRefreshLayout);
        assertThrows(IllegalStateException.class, detail.unbinder::unbind);

        View settingView = inflate(R.layout.layout_card_setting);
        CardSettingController setting = new CardSettingController(settingView);
        assertSame(settingView.findViewById(R.id.card_status_switch), setting.blockUnblockSwitch);
        assertNotNull(setting.changeNumberButton);
        setting.unbinder.unbind();
        assertNull(setting.blockUnblockSwitch);
        assertThrows(IllegalStateException.class, setting.unbinder::unbind);
    }

    @Test
    public void dialogsBindWhenShown() {
        TransactMoneyDialog money = new TransactMoneyDialog(locator.get());
        // Binding happens on show, so findViewById on the shown dialog and the bound field must
        // give the same view.
        money.show();
        assertSame(money.findViewById(R.id.dialog_credit_amount), money.transactionAmount);
        assertNotNull(money.addMoneyButtonLL);
        money.unbinder.unbind();
        assertNull(money.transactionAmount);
        assertThrows(IllegalStateException.class, money.unbinder::unbind);

        // Each dialog has its own unbinder, and unbinding one clears only that dialog's fields.
        ChangeMobileNumberDialog mobile = new ChangeMobileNumberDialog(locator.get());
        mobile.show();
        assertSame(mobile.findViewById(R.id.mobile_number), mobile.mobileNumber);
        mobile.unbinder.unbind();
        assertNull(mobile.mobileNumber);

        ChangeVehicleDialog vehicle = new ChangeVehicleDialog(locator.get());
        vehicle.show();
        assertSame(vehicle.findViewById(R.id.select_vehicle_number), vehicle.vehicleSpinner);
        assertNotNull(vehicle.addMoneyTv);
        vehicle.unbinder.unbind();
        assertNull(vehicle.vehicleSpinner);
    }

    @Test
    public void aLayoutWithoutABoundViewIsRefusedNamingTheField() {
        // The binding class is built directly on the transact-money layout, which lacks the
        // vehicle dialog's ids. Fields are bound one after another, so three things follow. A
        // field bound before the first missing view keeps its value. The exception names the first
        // field whose view is missing. Later fields such as the spinner are never assigned.
        ChangeVehicleDialog vehicle = new ChangeVehicleDialog(locator.get());
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new ChangeVehicleDialog_ViewBinding(vehicle, inflate(R.layout.dialog_transact_money)));
        assertTrue(e.getMessage(), e.getMessage().contains("field 'oldVehicleNumberText'"));
        assertNotNull("fields bound before the missing one stay set", vehicle.dialogHeadingtext);
        assertNull(vehicle.vehicleSpinner);
    }
}
