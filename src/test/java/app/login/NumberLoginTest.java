package app.login;

import static app.login.LoginTestSupport.click;
import static app.login.LoginTestSupport.count;
import static app.login.LoginTestSupport.type;
import static app.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.THANGJING1.R;
import com.ixlevio.user.login.LoginFlowActivity;
import com.ixlevio.user.login.SubLoginActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.common.prefs.PreferenceStore;
import backend.StubBackend;

/** J3 phone sign-in (NumberLoginFragment) and J6 its PhoneNumberController. */
@RunWith(RobolectricTestRunner.class)
public class NumberLoginTest {
    private StubBackend backend;
    private ActivityController<SubLoginActivity> controller;
    private SubLoginActivity activity;

    private void open() throws Exception {
        controller = Robolectric.buildActivity(SubLoginActivity.class,
                new Intent().putExtra("sub_login_fragments", "number_login")).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.ll_progress) != null
                && activity.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (backend != null) backend.stop();
    }

    @Test
    public void validNumberIsCheckedOnceThenOtpScreenOpens() throws Exception {
        backend = LoginTestSupport.startBackend();
        open();
        assertEquals("+91", text(R.id.country_code));
        type(activity, R.id.et_number, "9876543210");
        click(activity, R.id.next);
        click(activity, R.id.next);
        Intent[] otp = new Intent[1];
        waitFor(() -> (otp[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginFlowActivity.class.getName(), otp[0].getComponent().getClassName());
        assertEquals("sign_in", otp[0].getStringExtra("source"));
        assertEquals("+91 9876543210", otp[0].getStringExtra("number"));
        assertEquals(LoginTestSupport.routes(backend).user("fleetowner").phone.id, otp[0].getLongExtra("phone_id", 0));
        assertEquals("OTP sent to +91 9876543210", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(backend, "POST /login/number"));
    }

    @Test
    public void invalidNumberIsRefusedBeforeAnyCallAndFlaggedAfterThePause() throws Exception {
        backend = LoginTestSupport.startBackend();
        open();
        type(activity, R.id.et_number, "12345");
        click(activity, R.id.next);
        assertEquals(activity.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
        View invalid = activity.findViewById(R.id.tv_invalid_phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.GONE, invalid.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, invalid.getVisibility());
        type(activity, R.id.et_number, "9876543210");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, invalid.getVisibility());
        assertEquals(0, count(backend, "POST /login/number"));
    }

    @Test
    public void fetchedCodesAreCachedAndPickedInTheDialog() throws Exception {
        backend = LoginTestSupport.startBackend();
        open();
        assertTrue(PreferenceStore.getAppPreferences().getString("KEY_COUNTRY_CODES", "").contains("\"AE\""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_down_arrow).getVisibility());
        click(activity, R.id.ll_country_code);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+971", text(R.id.country_code));
        assertEquals("\uD83C\uDDE6\uD83C\uDDEA", text(R.id.tv_flag));
    }

    @Test
    public void singleCodeDisablesThePicker() throws Exception {
        backend = LoginTestSupport.startBackend();
        LoginTestSupport.routes(backend).countryCodes.remove("AE");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_down_arrow).getVisibility());
        click(activity, R.id.ll_country_code);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("country code selector"));
    }

    @Test
    public void cachedCodesEnableThePickerWhenTheFetchFails() throws Exception {
        backend = LoginTestSupport.startBackend();
        backend.stop();
        backend = null;
        PreferenceStore.getAppPreferences().putString("KEY_COUNTRY_CODES",
                "[{\"country_code\":\"IN\",\"calling_code\":\"+91\"},{\"country_code\":\"AE\",\"calling_code\":\"+971\"}]");
        open();
        click(activity, R.id.ll_country_code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }
}
