/*
 * Drives the passbook download dialog against a stub backend started through the report test
 * support. Each test builds PassbookActivity in setUp, opens the dialog with the download button
 * and checks what a submit leads to: a started download service, a permission request, an e-mail
 * request or a toast. The backend, application and activity controller are per-test fields
 * released in tearDown. Calls reaching the backend are counted by method and path through count.
 */
package app.wallet;

import static app.reports.ReportTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.*;
import android.widget.*;

import com.THANGJING1.R;
import com.ixlevio.wallet.PassbookDownloadService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.*;

import app.core.common.prefs.PreferenceStore;
import app.reports.ReportTestSupport;
import app.wallet.passbook.PassbookActivity;
import app.wallet.passbook.PassbookDownloadDialog;
import backend.StubBackend;

/** The passbook screen's download dialog creates the report, then downloads or e-mails it. */
@RunWith(RobolectricTestRunner.class)
public class PassbookDownloadTest {
    /**
     * The permission the download path needs. Tests either grant it on the application shadow
     * before submitting, or leave it out to see it requested.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private StubBackend backend;
    private Application app;
    private ActivityController<PassbookActivity> controller;
    private PassbookActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = ReportTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(PassbookActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // reportErrorsAreToasted stops the backend itself and sets the field to null, so this
        // check avoids a second stop.
        if (backend != null) backend.stop();
    }

    /**
     * Waits until a fragment is tagged passbook_download and returns its Dialog. The cast fails if
     * another fragment type holds the tag.
     */
    private Dialog openDialog() throws Exception {
        activity.findViewById(R.id.btn_passbook_download).performClick();
        waitFor(() -> !dialogGone());
        return ((PassbookDownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("passbook_download")).getDialog();
    }

    private boolean dialogGone() {
        return activity.getSupportFragmentManager().findFragmentByTag("passbook_download") == null;
    }

    @Test
    public void downloadCreatesTheReportAndTheServiceSavesIt() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        openDialog();
        // Recreating replaces the activity field, so the submit button is looked up through the
        // restored fragment of the new activity rather than through the dialog opened before.
        activity = controller.recreate().get(); // a rotation restores the dialog
        ((PassbookDownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("passbook_download"))
                .getDialog().findViewById(R.id.submitButton).performClick();

        // With the permission granted, a submit makes the report call and passes the stub's token
        // pb-1 to the service in the intent. The dialog is dismissed.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("pb-1", started.getStringExtra("DOWNLOAD_TOKEN"));
        assertEquals(true, dialogGone());

        // The service is run by hand from the captured intent. It saves the report as a file under
        // the downloads folder in its files directory and toasts when done; the stub's report has
        // six lines.
        PassbookDownloadService service = Robolectric.buildService(PassbookDownloadService.class, started).create().startCommand(0, 1).get();
        waitFor(() -> "Passbook downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(new File(service.getFilesDir(), "downloads"), "passbook_v1.pdf");
        assertEquals(6, Files.readAllLines(file.toPath()).size());
    }

    @Test
    public void withoutPermissionItAsksFirstAndStartsOnceGranted() throws Exception {
        // Without the permission, the submit only asks for it with request code 1003. The short
        // sleep gives any stray background call time to reach the backend before the count is
        // checked for zero.
        openDialog().findViewById(R.id.submitButton).performClick();
        assertEquals(1003, shadowOf(activity).getLastRequestedPermission().requestCode);
        Thread.sleep(200);
        assertEquals(0, count(backend, "POST /passbook/report"));

        shadowOf(app).grantPermissions(STORAGE);
        // Feeding back a granted result with the same code resumes the submit. It then makes
        // exactly one report call and starts the service.
        activity.onRequestPermissionsResult(1003, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, count(backend, "POST /passbook/report"));
    }

    @Test
    public void emailModeValidatesTheAddressThenSendsTheReport() throws Exception {
        // The stored address prefills the e-mail field, and switching to e-mail mode relabels the
        // submit button to Send.
        PreferenceStore.getInstance().putString("user_email", "owner@");
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.email_radio_button).performClick();
        TextView input = dialog.findViewById(R.id.input_username);
        assertEquals("owner@|Send", input.getText() + "|" + text(dialog.findViewById(R.id.submitButton), 0));

        // The prefilled value has nothing after the @, so the submit only shows the
        // invalid-address notice. Editing the text hides the notice at once, without another
        // submit.
        dialog.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_invalid_email).getVisibility());
        input.setText("owner@fleet.example");
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_invalid_email).getVisibility());

        // A valid address sends the report by e-mail: one call to the report's email path, a
        // confirmation toast, the dialog dismissed and no download service started.
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor(this::dialogGone);
        assertEquals("The report has been sent to your e-mail", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(backend, "POST /passbook/report/pb-1/email"));
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void reportErrorsAreToasted() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // These filters are written straight into the activity's map. The stub answers that no
        // transactions match; the answer is toasted and the dialog stays open.
        activity.getAppliedFilters().put("type", "credit");
        activity.getAppliedFilters().put("mode", "fuel");
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "No transactions match the selected filters".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.submitButton).getVisibility());

        // With the backend stopped, the second submit cannot connect. It must still toast,
        // bringing the count to two, and start no service.
        backend.stop();
        backend = null;
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
