/*
 * Drives the username and password sign-in screen in SubLoginActivity against the stub backend. It
 * checks what a good sign-in stores and opens, how a wrong password, a failed consent call and
 * being offline are reported, and where the screen's links, toggles and other-accounts dialog
 * lead.
 */
package app.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.core.common.prefs.PreferenceStore;
import app.login.otp.OtpEvent;
import backend.LoginRoutes;
import com.THANGJING1.R;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.login.LoginFlowActivity;
import com.ixlevio.user.login.SubLoginActivity;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SubLoginActivity "username_login" → LoginFragment → LoginPresenter → LoginApiClient.login. */
public class PasswordLoginTest extends LoginTestBase {

    @Before
    public void openLogin() throws Exception {
        open(SubLoginActivity.class, new Intent().putExtra("sub_login_fragments", "username_login"));
        // The screen is ready once the login button exists.
        waitFor(() -> activity.findViewById(R.id.login) != null);
    }

    private void signIn(String loginId, String password) {
        type(R.id.username, loginId);
        type(R.id.password, password);
        click(R.id.login);
    }

    @Test
    public void rightPasswordSavesUserAgreesConsentAndOpensHome() throws Exception {
        signIn("fleetowner", "secret123");
        waitFor(activity::isFinishing);
        assertEquals(LandingActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("true", PreferenceStore.getUserPreferences().getString("login", "false"));
        assertEquals(1, PreferenceStore.getUserPreferences().getInt("user_id", 0));
        // The stored number joins the country letters and the digits.
        assertEquals("+IN9876543210", PreferenceStore.getInstance().getString("user_number", null));
        assertTrue(LoginRoutes.of(backend).user("fleetowner").consentAgreed);
        // A good sign-in agrees to consent exactly once and then fetches the dashboard once.
        assertEquals(1, count("POST /consent"));
        assertEquals(1, count("GET /dashboard"));
    }

    @Test
    public void wrongPasswordShowsBackendMessageAndHidesProgress() throws Exception {
        signIn("fleetowner", "wrong");
        // The progress dialog is shown synchronously by the click, before any response arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The toast shows the backend's message text, and the dialog is dismissed.
        waitFor(() -> "Invalid login id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, count("GET /consent"));
    }

    @Test
    public void failedConsentHidesProgressAndSaysSo() throws Exception {
        signIn("fleetowner", "secret123");
        // Stops the backend right after the sign-in is saved, so the consent call fails while the
        // screen is still up.
        stopBackendOnceSignedIn();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() {
        setOnline(false);
        signIn("fleetowner", "secret123");
        // Idling runs the click's posted work; being offline, it shows a toast and sends no
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("POST /login"));
    }

    @Test
    public void passwordToggleLinksAndOtherAccountsDialog() {
        EditText password = activity.findViewById(R.id.password);
        click(R.id.show_password);
        // No transformation means the password is shown as plain text; a second click masks it
        // again.
        assertNull(password.getTransformationMethod());
        click(R.id.show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(R.id.action_call_value);
        // Each click starts one intent, and getNextStartedActivity hands them out in order, so
        // each check reads the intent from the click just before it.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.ixlevio_phone_number), dial.getDataString());
        click(R.id.action_email_value);
        assertEquals("mailto:" + activity.getString(R.string.ixlevio_email), shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.forgot_password);
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFlowActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("forgot_password", forgot.getStringExtra("screen"));

        // The screen listens on the default EventBus; 100 ms of looper time delivers the event and
        // shows the dialog fragment.
        EventBus.getDefault().post(new OtpEvent("logout_from_other_accounts"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("logout_change_password_dialog_tag")).getDialog());

        click(R.id.open_mobile_number);
        // Switching to phone sign-in opens the number_login fragment and finishes this screen.
        assertEquals("number_login", shadowOf(activity).getNextStartedActivity().getStringExtra("sub_login_fragments"));
        assertTrue(activity.isFinishing());
    }
}
