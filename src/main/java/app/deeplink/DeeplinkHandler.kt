/*
 * Routes a deeplink string either to one of the app's activities or to an outside viewer.
 * handleUrl first checks that the string is a web URL. For the app's own host it picks the target
 * activity by exact path and hands the full URI to launchActivity. Links on other hosts go to any
 * installed activity that can view them. Strings that are not web URLs are only logged.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import app.common.ErrorLogger
import app.common.navigation.ActivityNavigator
import com.THANGJING1.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.detailpages.DetailPageActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.requestform.RequestFormActivity
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.webview.WebViewActivity

/**
 * The context starts every activity. Both launch paths set FLAG_ACTIVITY_NEW_TASK, so it need not
 * be an Activity.
 */
class DeeplinkHandler(private val context: Context) {

    /**
     * Used only to read the host and path strings from resources, taken once from
     * LocoApplication.getInstance() when the handler is built.
     */
    private val application: LocoApplication = LocoApplication.getInstance()

    fun handleUrl(deepLink: String?) {
        // A null or empty input returns with no launch and no log.
        if (!deepLink.isNullOrEmpty()) {
            // The whole string must match Patterns.WEB_URL; a string that only contains a URL goes
            // to the logging branch.
            if (Patterns.WEB_URL.matcher(deepLink).matches()) {
                val deepLinkUri = Uri.parse(deepLink)
                // The host is compared by exact string equality with the resource value; a null
                // host never matches and falls to the external branch.
                if (deepLinkUri.host == application.getString(R.string.ixlevio_deeplink_host)) {
                    // Paths are compared by equality, and the first matching branch wins; a null
                    // path or an unlisted path ends the call with nothing launched or logged.
                    when (deepLinkUri.path) {
                        application.getString(R.string.deeplink_web) ->
                            if (deepLinkUri.getQueryParameter("handler") == "chrome") {
                                ActivityNavigator.openUrl(
                                    context,
                                    false,
                                    deepLinkUri.getQueryParameter("url"),
                                    null
                                )
                            } else {
                                launchActivity(
                                    deepLinkUri,
                                    WebViewActivity::class.java
                                )
                            }
                        application.getString(R.string.deeplink_market) ->
                            launchActivity(
                                deepLinkUri,
                                RequestFormActivity::class.java
                            )
                        // Three paths share one target activity, which receives the full URI and
                        // can tell them apart by its path.
                        application.getString(R.string.deeplink_vehicle_passbook), application.getString(R.string.deeplink_vehicle), application.getString(R.string.deeplink_history_passbook) ->
                            launchActivity(
                                deepLinkUri,
                                VehicleDetailActivity::class.java
                            )
                        application.getString(R.string.deeplink_apply_taltazo), application.getString(R.string.deeplink_hometab), application.getString(R.string.deeplink_service_dialog) ->
                            launchActivity(
                                deepLinkUri,
                                LandingActivity::class.java
                            )
                        // Unlike the deeplink_apply_taltazo path above, this exact path goes to
                        // DetailPageActivity rather than LandingActivity.
                        application.getString(R.string.deeplink_taltazo) ->
                            launchActivity(
                                deepLinkUri,
                                DetailPageActivity::class.java
                            )
                        application.getString(R.string.deeplink_pg_status), application.getString(R.string.deeplink_yes_wallet) ->
                            launchActivity(
                                deepLinkUri,
                                DashboardActivity::class.java
                            )
                        application.getString(R.string.deeplink_kyc) ->
                            launchActivity(
                                deepLinkUri,
                                UserPropertyActivity::class.java
                            )
                    }
                } else {
                    // Links of other hosts are opened by any app that can view them
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data = Uri.parse(deepLink)
                    }.takeIf { it.resolveActivity(context.packageManager) != null }
                    if (intent != null) context.startActivity(intent)
                }
            } else {
                // The raw string becomes the throwable message, so the rejected input is visible
                // in the log.
                ErrorLogger.logException(Throwable(deepLink))
            }
        }
    }

    /**
     * Passes the deeplink URI unchanged as intent data, so the target reads its path and query
     * parameters itself.
     */
    fun launchActivity(data: Uri, activity: Class<*>) {
        val intent = Intent(context, activity).apply {
            setData(data)
            // This is the same extra DeeplinkRouter.dispatch reads; when it is set, dispatch
            // passes the data on directly and skips dynamic-link resolution.
            putExtra("DECODED_LINK", true)
            // The assignment replaces any other flags; NEW_TASK is required when context is not an
            // Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
