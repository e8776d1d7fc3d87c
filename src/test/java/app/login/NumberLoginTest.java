/*
 * Drives the phone-number sign-in screen inside SubLoginActivity against the stub backend. It
 * covers checking a number, refusing an invalid one locally, caching and picking calling codes,
 * and falling back to cached codes.
 */
package app.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import app.core.common.prefs.PreferenceStore;
import app.core.network.ApiClient;
import app.login.otp.LoginApiClient;
import backend.LoginRoutes;
import com.THANGJING1.R;
import com.ixlevio.network.http.service.HttpApiService;
import com.ixlevio.user.login.LoginFlowActivity;
import com.ixlevio.user.login.SubLoginActivity;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone sign-in (NumberLoginFragment) and its PhoneNumberController. */
public class NumberLoginTest extends LoginTestBase {

    private void openNumberLogin() throws Exception {
        open(SubLoginActivity.class, new Intent().putExtra("sub_login_fragments", "number_login"));
        // The screen is ready once the progress layout exists and is GONE, which is after the
        // calling codes have loaded.
        waitFor(() -> activity.findViewById(R.id.ll_progress) != null
                && activity.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
    }

    private ListView openPicker() {
        click(R.id.ll_country_code);
        // Idling lets the click show the dialog; the latest dialog is taken to be the picker.
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void validNumberIsCheckedOnceThenOtpScreenOpens() throws Exception {
        openNumberLogin();
        assertEquals("+91", text(R.id.country_code));
        type(R.id.et_number, "9876543210");
        click(R.id.next);
        // The second click lands while the first check is still pending; the count at the end
        // proves that it sends no second request.
        click(R.id.next);
        Intent otp = awaitStarted();
        assertEquals(LoginFlowActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("sign_in", otp.getStringExtra("source"));
        assertEquals("+91 9876543210", otp.getStringExtra("number"));
        // The id must be the one the backend holds for fleetowner's phone, so the number was
        // matched to that user.
        assertEquals(LoginRoutes.of(backend).user("fleetowner").phone.id, otp.getLongExtra("phone_id", 0));
        assertEquals("OTP sent to +91 9876543210", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("POST /login/number"));

        click(R.id.next);
        // Stops the screen while the third click's check is in flight, then consumes the OTP
        // screen it still opens; after resuming, the progress bar must be hidden.
        controller.pause().stop();
        awaitStarted();
        controller.restart().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // Calls the failure callback directly with an IOException, outside any screen flow, to
        // check its toast text.
        new LoginApiClient.NumberValidatedCallback().onFailure(
                ApiClient.create(HttpApiService.class).validateNumber("IN", "9876543210"), new IOException());
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidNumberIsRefusedBeforeAnyCallAndFlaggedAfterThePause() throws Exception {
        openNumberLogin();
        type(R.id.et_number, "12345");
        click(R.id.next);
        assertEquals(activity.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
        View invalid = activity.findViewById(R.id.tv_invalid_phone);
        // The invalid marker does not appear at once: it is still GONE at 1400 ms and VISIBLE by
        // 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.GONE, invalid.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, invalid.getVisibility());
        type(R.id.et_number, "9876543210");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Typing a valid number hides the marker as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, invalid.getVisibility());
        // The short number was refused locally, so nothing reached the backend.
        assertEquals(0, count("POST /login/number"));
    }

    @Test
    public void fetchedCodesAreCachedAndPickedInTheDialog() throws Exception {
        openNumberLogin();
        // The fetched list was stored in app preferences under KEY_COUNTRY_CODES; "AE" is one of
        // the stub's codes.
        assertTrue(PreferenceStore.getAppPreferences().getString("KEY_COUNTRY_CODES", "").contains("\"AE\""));
        ListView list = openPicker();
        // The stub serves two codes, and item 1 is the AE entry, so picking it sets +971 and that
        // entry's flag text.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+971", text(R.id.country_code));
        assertEquals("\uD83C\uDDE6\uD83C\uDDEA", text(R.id.tv_flag));
    }

    @Test
    public void singleCodeDisablesThePicker() throws Exception {
        // With only one code left the picker is off: the arrow is hidden and a click adds no
        // selector fragment.
        LoginRoutes.of(backend).countryCodes.remove("AE");
        openNumberLogin();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_down_arrow).getVisibility());
        click(R.id.ll_country_code);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("country code selector"));
    }

    @Test
    public void cachedCodesEnableThePickerWhenTheFetchFailsOrIsEmpty() throws Exception {
        PreferenceStore.getAppPreferences().putString("KEY_COUNTRY_CODES",
                "[{\"country_code\":\"IN\",\"calling_code\":\"+91\"},{\"country_code\":\"AE\",\"calling_code\":\"+971\"}]");
        // First pass: the fetch returns an empty list and the two cached codes are used.
        LoginRoutes.of(backend).countryCodes.clear();
        openNumberLogin();
        assertEquals(2, openPicker().getAdapter().getCount());
        // Second pass: with the backend stopped the fetch fails, and the cache still fills the
        // picker; backend is nulled so tearDown skips it.
        backend.stop();
        backend = null;
        openNumberLogin();
        assertEquals(2, openPicker().getAdapter().getCount());
    }
}
