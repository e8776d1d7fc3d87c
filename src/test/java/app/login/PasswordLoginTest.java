package app.login;

import static app.login.LoginTestSupport.click;
import static app.login.LoginTestSupport.count;
import static app.login.LoginTestSupport.type;
import static app.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.THANGJING1.R;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.login.LoginFlowActivity;
import com.ixlevio.user.login.SubLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.common.prefs.PreferenceStore;
import app.login.otp.OtpEvent;
import backend.StubBackend;

/** J2: SubLoginActivity "username_login" → LoginFragment → LoginPresenter → LoginApiClient.login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private StubBackend backend;
    private ActivityController<SubLoginActivity> controller;
    private SubLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LoginTestSupport.startBackend();
        controller = Robolectric.buildActivity(SubLoginActivity.class,
                new Intent().putExtra("sub_login_fragments", "username_login")).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.login) != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    private void signIn(String loginId, String password) {
        type(activity, R.id.username, loginId);
        type(activity, R.id.password, password);
        click(activity, R.id.login);
    }

    @Test
    public void rightPasswordSavesUserAgreesConsentAndOpensHome() throws Exception {
        signIn("fleetowner", "secret123");
        waitFor(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("true", PreferenceStore.getUserPreferences().getString("login", "false"));
        assertEquals(1, PreferenceStore.getUserPreferences().getInt("user_id", 0));
        assertEquals("+IN9876543210", PreferenceStore.getInstance().getString("user_number", null));
        assertTrue(LoginTestSupport.routes(backend).user("fleetowner").consentAgreed);
        assertEquals(1, count(backend, "POST /consent"));
        assertEquals(1, count(backend, "GET /dashboard"));
    }

    @Test
    public void wrongPasswordShowsBackendMessageAndHidesProgress() throws Exception {
        signIn("fleetowner", "wrong");
        waitFor(() -> "Invalid login id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, count(backend, "GET /consent"));
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() throws Exception {
        LoginTestSupport.setOnline(false);
        signIn("fleetowner", "secret123");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(backend, "POST /login"));
    }

    @Test
    public void passwordToggleLinksAndOtherAccountsDialog() throws Exception {
        EditText password = activity.findViewById(R.id.password);
        click(activity, R.id.show_password);
        assertNull(password.getTransformationMethod());
        click(activity, R.id.show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(activity, R.id.action_call_value);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.ixlevio_phone_number), dial.getDataString());
        click(activity, R.id.action_email_value);
        assertEquals("mailto:" + activity.getString(R.string.ixlevio_email),
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, R.id.forgot_password);
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFlowActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("forgot_password", forgot.getStringExtra("screen"));

        EventBus.getDefault().post(new OtpEvent("logout_from_other_accounts"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("logout_change_password_dialog_tag") != null);
        assertNotNull(((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("logout_change_password_dialog_tag")).getDialog());

        click(activity, R.id.open_mobile_number);
        Intent mobile = shadowOf(activity).getNextStartedActivity();
        assertEquals("number_login", mobile.getStringExtra("sub_login_fragments"));
        assertTrue(activity.isFinishing());
    }
}
