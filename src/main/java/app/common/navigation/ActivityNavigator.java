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
        intent.putExtra("sub_login_fragments", SubLoginActivity.LOGIN_FRAGMENT_NUMBER);
        context.startActivity(intent);
    }

    public void openHome(Activity activity) {
        openHome(activity, null);
    }

    /** The home screen; a targeted bundle (may be null) is handed on as its extras. */
    public void openHome(Activity activity, Bundle targetedBundle) {
        Intent intent = new Intent(activity, LandingActivity.class);
        if (targetedBundle != null) intent.putExtras(targetedBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
