/*
 * Starts the app's screens and outside apps by building explicit or action intents and firing them
 * from the caller's context or activity. The login entry points and openUrl are static; the rest
 * are called on an instance. The sign-in screens share LoginFlowActivity and are told apart by the
 * "screen" extra. Each target reads its inputs from the extra names used here, so renaming one
 * needs the same change on the reading side.
 */
package app.common.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.login.SubLoginActivity;

/** Opens the app's screens. */
public class ActivityNavigator {

    /** The login screen: sign-in by phone number. */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, SubLoginActivity.class);
        // SubLoginActivity's own constant goes under "sub_login_fragments"; openLoginId passes
        // LOGIN_FRAGMENT_USERNAME under the same key.
        intent.putExtra("sub_login_fragments", SubLoginActivity.LOGIN_FRAGMENT_NUMBER);
        context.startActivity(intent);
    }

    /** Opens a web page in a browser (packageName, if not null, picks the app). */
    public static void openUrl(Context context, boolean finishCaller, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With a package set, only that app may handle the link; if no installed app can,
        // startActivity throws ActivityNotFoundException.
        if (packageName != null) intent.setPackage(packageName);
        context.startActivity(intent);
        // The caller is finished only when asked and only when it is an activity, right after the
        // browser is started.
        if (finishCaller && context instanceof Activity) ((Activity) context).finish();
    }

    /**
     * Asks the app's place picker for a destination; the picked Place comes
     * back under "selected_place_model" for request 2779.
     */
    public void openPlacePicker(Activity activity) {
        Intent intent = new Intent(activity, com.ixlevio.vehicle1.eta.PlacePickerActivity.class);
        // Started from the activity, so the result reaches that activity's onActivityResult rather
        // than a fragment's.
        activity.startActivityForResult(intent, 2779);
    }

    /** The login screen: sign-in by login id and password. */
    public static void openLoginId(Context context) {
        Intent intent = new Intent(context, SubLoginActivity.class);
        intent.putExtra("sub_login_fragments", SubLoginActivity.LOGIN_FRAGMENT_USERNAME);
        context.startActivity(intent);
    }

    /** The OTP screen for the number (phone id phoneId) that an OTP was sent to. */
    public void openOtp(Activity activity, String number, long phoneId, String source) {
        // The number and the phone id travel together, the id as a long under "phone_id", with the
        // caller's source name under "source".
        activity.startActivity(new Intent(activity, com.ixlevio.user.login.LoginFlowActivity.class)
                .putExtra("screen", "enter_otp").putExtra("number", number)
                .putExtra("phone_id", phoneId).putExtra("source", source));
    }

    /** The screen that verifies or adds the user's phone number. */
    public void openNumberVerification(Activity activity, String source) {
        activity.startActivity(new Intent(activity, com.ixlevio.user.login.LoginFlowActivity.class)
                .putExtra("screen", "verify_phone").putExtra("source", source));
    }

    /** A sign-in screen by name ("forgot_password") with its arguments. */
    public void openScreen(Activity activity, String screen, Bundle args) {
        // args go in first, so the screen parameter overrides any "screen" key inside them.
        activity.startActivity(new Intent(activity, com.ixlevio.user.login.LoginFlowActivity.class)
                .putExtras(args).putExtra("screen", screen));
    }

    public void dial(Context context, String number) {
        // ACTION_DIAL only fills in the dialer; no call is placed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + number)));
    }

    public void sendEmail(Context context, String address) {
        // A mailto: SENDTO intent is offered only to apps that handle e-mail.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + address)));
    }

    public void openHome(Activity activity) {
        openHome(activity, null);
    }

    /** The home screen; a targeted bundle (may be null) is handed on as its extras. */
    public void openHome(Activity activity, Bundle targetedBundle) {
        Intent intent = new Intent(activity, LandingActivity.class);
        if (targetedBundle != null) intent.putExtras(targetedBundle);
        // CLEAR_TASK together with NEW_TASK empties the current task, so LandingActivity becomes
        // its only screen and Back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** The drivers screen. */
    public void openDrivers(Context context) {
        context.startActivity(new Intent(context, com.ixlevio.drivers.DriversActivity.class));
    }

    /** The wallet passbook. */
    public void openPassbook(Context context) {
        context.startActivity(new Intent(context, app.wallet.passbook.PassbookActivity.class));
    }

    /** The driver form: edits driver, or creates a driver when it is null. */
    public void openEditDriver(Context context, com.ixlevio.drivers.model.base.DriverModel driver) {
        Intent intent = new Intent(context, app.driver.edit.EditDriverComponent.class);
        // The driver travels as a Gson JSON string under "driver", not as a Parcelable.
        if (driver != null) intent.putExtra("driver", new com.google.gson.Gson().toJson(driver));
        context.startActivity(intent);
    }

    /** The driving licence check. */
    public void openDriverVerify(Context context) {
        context.startActivity(new Intent(context, app.driver.verify.DriverVerifyActivity.class));
    }

    /** The map of the fleet's vehicles. */
    public void openMap(Context context) {
        context.startActivity(new Intent(context, com.ixlevio.assetlocator.NearestAssetLocator.class));
    }

    /** The taltazo page in its buy flow, for the vehicle number if one is given. */
    public void openBuyTaltazo(Context context, String vehicleNumber) {
        // A null vehicle number is still put, as a null extra.
        context.startActivity(new Intent(context, com.ixlevio.detailpages.DetailPageActivity.class)
                .putExtra("taltazo_flow", "buy").putExtra("vehicle_number", vehicleNumber));
    }

    /** The taltazo page in its flow that adds a vehicle. */
    public void openAddTaltazo(Context context) {
        context.startActivity(new Intent(context, com.ixlevio.detailpages.DetailPageActivity.class)
                .putExtra("taltazo_flow", "add"));
    }

    /** The vehicle's sensors screen. */
    public void openVehicle(Context context, long vehicleId) {
        // vehicle_id goes as a long extra.
        context.startActivity(new Intent(context, com.ixlevio.sensor.activities.SensorInformationActivity.class)
                .putExtra("vehicle_id", vehicleId));
    }
}
