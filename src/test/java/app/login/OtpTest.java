/*
 * Exercises the OTP entry and phone verification screens hosted by LoginFlowActivity. Server state
 * is seeded through post, such as the number that gets an OTP or a signed-in user, and the real
 * code is read from LoginRoutes.otpFor. The tests then type or deliver the code by SMS and check
 * where each flow goes: to the dashboard after sign-in, or just finishing after a verification.
 */
package app.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import app.core.common.prefs.PreferenceStore;
import app.sms.OtpSmsReceiver;
import backend.LoginRoutes;
import com.THANGJING1.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.login.LoginFlowActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** EnterOtpFragment and VerifyPhoneFragment, hosted as ActivityNavigator opens them. */
public class OtpTest extends LoginTestBase {
    /**
     * Starts with "{", so post sends it as JSON.
     */
    private static final String SIGN_IN = "{\"username\":\"fleetowner\",\"password\":\"secret123\"}";

    private void openOtp(long phoneId, String source) throws Exception {
        open(LoginFlowActivity.class, new Intent().putExtra("screen", "enter_otp").putExtra("number", "+91 9876543210")
                .putExtra("phone_id", phoneId).putExtra("source", source));
        // The screen is ready once the OTP field exists.
        waitFor(() -> activity.findViewById(R.id.et_otp) != null);
    }

    private long signInOtpSent() throws Exception {
        // Asking for a sign-in OTP directly makes the backend create a code for that phone and
        // return its phoneId.
        return post("login/number", "country_code=IN&phone_number=9876543210").get("phoneId").getAsLong();
    }

    /** Types the number on the verify screen and sends it; the OTP screen it opens, else null. */
    private Intent verify(String number) throws Exception {
        open(LoginFlowActivity.class, new Intent().putExtra("screen", "verify_phone").putExtra("source", "Profile"));
        waitFor(() -> activity.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        type(R.id.et_number, number);
        click(R.id.send_otp);
        Intent[] next = new Intent[1];
        // Stops on either a started screen or any toast, so a refused request returns null instead
        // of waiting out the timeout.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    @Test
    public void wrongOtpIsRefusedRightOneSignsInThroughConsentRegionsAndDashboard() throws Exception {
        long phoneId = signInOtpSent();
        openOtp(phoneId, "sign_in");
        String otp = LoginRoutes.of(backend).otpFor(phoneId);
        // Picks a code that cannot be the real one: "1111" if the real code is "0000", otherwise
        // "0000".
        type(R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        // Typing the code alone submits it; no button is clicked.
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        type(R.id.et_otp, otp);
        Intent home = awaitStarted();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        // The home screen replaces the whole task, so back cannot return to sign-in.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(PreferenceStore.getAppPreferences().getString("KEY_REGIONS", "").contains("North"));
        assertEquals("true", PreferenceStore.getUserPreferences().getString("login", "false"));
        assertEquals(1, count("GET /dashboard"));
    }

    @Test
    public void failedConsentAfterTheOtpHidesProgressAndSaysSo() throws Exception {
        long phoneId = signInOtpSent();
        openOtp(phoneId, "sign_in");
        type(R.id.et_otp, LoginRoutes.of(backend).otpFor(phoneId));
        // Stops the backend as soon as the sign-in is saved, so the consent call that follows
        // fails.
        stopBackendOnceSignedIn();
        waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsOtpFillsTheFieldAndVerifiesTheNumber() throws Exception {
        // Signs in on the backend first; test verifyFailureIsToastedAndTheScreenStays shows that
        // phone requests without a sign-in are refused with "Not signed in".
        post("login", SIGN_IN);
        long phoneId = post("user/phone", "verified=true&country_code=IN&phone_number=9123456789").get("id").getAsLong();
        openOtp(phoneId, "verify_phone_num");
        Bundle extras = new Bundle();
        // Status code 0 is the success status, so the receiver reads the message.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(0));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your OTP is " + LoginRoutes.of(backend).otpFor(phoneId));
        new OtpSmsReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        waitFor(activity::isFinishing);
        // The receiver pulled the 4-character code out of the message text and filled the field.
        assertEquals(4, text(R.id.et_otp).length());
        assertEquals(activity.getString(R.string.number_verified_successfully), ShadowToast.getTextOfLatestToast());
        // A verification finishes the screen without fetching the dashboard, unlike a sign-in.
        assertEquals(0, count("GET /dashboard"));
    }

    @Test
    public void resendSendsANewOtpAndWaitsOutTheCountdown() throws Exception {
        openOtp(signInOtpSent(), "sign_in");
        View resend = activity.findViewById(R.id.resend_sms);
        View time = activity.findViewById(R.id.time);
        click(R.id.resend_sms);
        // Resending disables the link and shows the countdown; 61 s of main-looper time is enough
        // for it to run out.
        assertFalse(resend.isEnabled());
        assertEquals(View.VISIBLE, time.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals(View.GONE, time.getVisibility());
        waitFor(() -> count("POST /otp/send") == 1);

        setOnline(false);
        // Offline, the resend is refused locally, so the request count stays at 1.
        click(R.id.resend_sms);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("POST /otp/send"));
    }

    @Test
    public void changeNumberGoesBackInSignInAndReopensVerificationOtherwise() throws Exception {
        openOtp(1000, "sign_in");
        // From sign-in, "change number" only finishes the screen; from a verification, it reopens
        // the verify screen with its own source and then finishes.
        click(R.id.change_number);
        assertTrue(activity.isFinishing());
        openOtp(1000, "verify_phone_num");
        click(R.id.change_number);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals("verify_phone", verify.getStringExtra("screen"));
        assertEquals("Enter_Otp_Num_Ver_Change", verify.getStringExtra("source"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newNumberIsAddedKnownNumberOnlyGetsAnOtp() throws Exception {
        post("login", SIGN_IN);
        // Set to true first, so the later assertFalse proves that adding a new number cleared the
        // flag.
        PreferenceStore.getInstance().putBoolean("is_phone_no_verified", true);
        Intent otp = verify("9123456789");
        assertEquals("verify_phone_num", otp.getStringExtra("source"));
        assertEquals("+91 9123456789", otp.getStringExtra("number"));
        assertNotNull(LoginRoutes.of(backend).otpFor(otp.getLongExtra("phone_id", 0)));
        assertFalse(PreferenceStore.getInstance().getBoolean("is_phone_no_verified", true));
        assertTrue(activity.isFinishing());

        long known = LoginRoutes.of(backend).user("fleetowner").phone.id;
        PreferenceStore.getInstance().putLong("user_phone_id", known);
        // The stored number pairs the country letters with the digits; it must match what is
        // typed, "9876543210" with IN, for the known-number path.
        PreferenceStore.getInstance().putString("user_number", "+IN9876543210");
        assertEquals(known, verify("9876543210").getLongExtra("phone_id", 0));
        // The totals split the paths: the new number made one POST /user/phone, and the known
        // number made one POST /otp/send.
        assertEquals(1, count("POST /otp/send"));
        assertEquals(1, count("POST /user/phone"));
    }

    @Test
    public void verifyFailureIsToastedAndTheScreenStays() throws Exception {
        // Without a sign-in the backend refuses, so no screen starts and the refusal arrives as a
        // toast.
        assertNull(verify("9123456789"));
        assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
