package app.login;

import static app.login.LoginTestSupport.click;
import static app.login.LoginTestSupport.count;
import static app.login.LoginTestSupport.post;
import static app.login.LoginTestSupport.type;
import static app.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.THANGJING1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.common.prefs.PreferenceStore;
import backend.StubBackend;
import com.ixlevio.user.login.LoginFlowActivity;

/** J5: VerifyPhoneFragment adds a new number or asks a new OTP for the known one. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {
    private StubBackend backend;
    private ActivityController<LoginFlowActivity> controller;
    private LoginFlowActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LoginTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    private Intent send(String number) throws Exception {
        controller = Robolectric.buildActivity(LoginFlowActivity.class, new Intent()
                .putExtra("screen", "verify_phone").putExtra("source", "Profile")).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        type(activity, R.id.et_number, number);
        click(activity, R.id.send_otp);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    @Test
    public void newNumberIsAddedAndOtpScreenOpens() throws Exception {
        post(backend, "login", "{\"username\":\"fleetowner\",\"password\":\"secret123\"}");
        PreferenceStore.getInstance().putBoolean("is_phone_no_verified", true);
        Intent otp = send("9123456789");
        assertEquals("verify_phone_num", otp.getStringExtra("source"));
        assertEquals("+91 9123456789", otp.getStringExtra("number"));
        assertEquals(1, count(backend, "POST /user/phone"));
        assertEquals(LoginTestSupport.routes(backend).otpFor(otp.getLongExtra("phone_id", 0)) != null, true);
        assertFalse(PreferenceStore.getInstance().getBoolean("is_phone_no_verified", true));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void knownNumberOnlyGetsANewOtp() throws Exception {
        long phoneId = LoginTestSupport.routes(backend).user("fleetowner").phone.id;
        PreferenceStore.getInstance().putLong("user_phone_id", phoneId);
        PreferenceStore.getInstance().putString("user_number", "+IN9876543210");
        Intent otp = send("9876543210");
        assertEquals(phoneId, otp.getLongExtra("phone_id", 0));
        assertEquals(1, count(backend, "POST /otp/send"));
        assertEquals(0, count(backend, "POST /user/phone"));
    }

    @Test
    public void failureIsToastedAndTheScreenStays() throws Exception {
        Intent next = send("9123456789");
        assertEquals(null, next);
        assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
