package com.ixlevio.vehicle1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ixlevio.vehicle1.activity.VehicleDetailActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity_ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24 for VehicleDetailActivity: its layout's views bound by ButterKnife, unbound once. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailActivityTest {

    @Test
    public void bindsItsLayoutAndUnbindsOnce() {
        VehicleDetailActivity activity = Robolectric.buildActivity(VehicleDetailActivity.class).setup().get();
        assertNotNull(activity.bottomNavigationView);
        assertNotNull(activity.viewPager);
        assertNotNull(activity.appBarLayout);
        assertNotNull(activity.vehicleSearch);
        VehicleDetailActivity_ViewBinding binding =
                new VehicleDetailActivity_ViewBinding(activity, activity.getWindow().getDecorView());
        binding.unbind();
        assertNull(activity.toolbarTitle);
        assertNull(activity.spinnerLayout);
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
