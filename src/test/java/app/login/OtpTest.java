package app.login;

import static app.login.LoginTestSupport.click;
import static app.login.LoginTestSupport.count;
import static app.login.LoginTestSupport.post;
import static app.login.LoginTestSupport.type;
import static app.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.THANGJING1.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.login.LoginFlowActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.common.prefs.PreferenceStore;
import app.sms.OtpSmsReceiver;
import backend.StubBackend;

/** J4: EnterOtpFragment in the sign-in and number-verification flows. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest {
    private StubBackend backend;
    private ActivityController<LoginFlowActivity> controller;
    private LoginFlowActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LoginTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
    }

    /** Opens the OTP screen as ActivityNavigator.openOtp does, for an OTP just sent to phoneId. */
    private void open(long phoneId, String source) throws Exception {
        controller = Robolectric.buildActivity(LoginFlowActivity.class, new Intent()
                .putExtra("screen", "enter_otp").putExtra("number", "+91 9876543210")
                .putExtra("phone_id", phoneId).putExtra("source", source)).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.et_otp) != null);
    }

    private long signInOtpSent() throws Exception {
        return post(backend, "login/number", "country_code=IN&phone_number=9876543210").get("phoneId").getAsLong();
    }

    @Test
    public void wrongOtpIsRefusedRightOneSignsInThroughConsentRegionsAndDashboard() throws Exception {
        long phoneId = signInOtpSent();
        open(phoneId, "sign_in");
        String otp = LoginTestSupport.routes(backend).otpFor(phoneId);
        type(activity, R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        type(activity, R.id.et_otp, otp);
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LandingActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(PreferenceStore.getAppPreferences().getString("KEY_REGIONS", "").contains("North"));
        assertEquals("true", PreferenceStore.getUserPreferences().getString("login", "false"));
        assertEquals(1, count(backend, "GET /dashboard"));
    }

    @Test
    public void smsOtpFillsTheFieldAndVerifiesTheNumber() throws Exception {
        post(backend, "login", "{\"username\":\"fleetowner\",\"password\":\"secret123\"}");
        JsonObject added = post(backend, "user/phone", "verified=true&country_code=IN&phone_number=9123456789");
        long phoneId = added.get("id").getAsLong();
        open(phoneId, "verify_phone_num");
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(0));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your OTP is " + LoginTestSupport.routes(backend).otpFor(phoneId));
        new OtpSmsReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        waitFor(activity::isFinishing);
        assertEquals(4, ((EditText) activity.findViewById(R.id.et_otp)).getText().length());
        assertEquals(activity.getString(R.string.number_verified_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(backend, "GET /dashboard"));
    }

    @Test
    public void resendSendsANewOtpAndWaitsOutTheCountdown() throws Exception {
        long phoneId = signInOtpSent();
        open(phoneId, "sign_in");
        String first = LoginTestSupport.routes(backend).otpFor(phoneId);
        View resend = activity.findViewById(R.id.resend_sms);
        View time = activity.findViewById(R.id.time);
        click(activity, R.id.resend_sms);
        waitFor(() -> count(backend, "POST /otp/send") == 1);
        System.out.println("DBG enabled=" + resend.isEnabled() + " time=" + time.getVisibility() + " text=" + ((android.widget.TextView) time).getText() + " scale=" + android.animation.ValueAnimator.getDurationScale());
        assertFalse(resend.isEnabled());
        assertEquals(View.VISIBLE, time.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals(View.GONE, time.getVisibility());

        LoginTestSupport.setOnline(false);
        click(activity, R.id.resend_sms);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(backend, "POST /otp/send"));
        assertTrue(first != null);
    }

    @Test
    public void changeNumberGoesBackInSignInAndReopensVerificationOtherwise() throws Exception {
        open(1000, "sign_in");
        click(activity, R.id.change_number);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        open(1000, "verify_phone_num");
        click(activity, R.id.change_number);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals("verify_phone", verify.getStringExtra("screen"));
        assertEquals("Enter_Otp_Num_Ver_Change", verify.getStringExtra("source"));
        assertTrue(activity.isFinishing());
    }
}
