/*
 * Turns an incoming intent into a DeeplinkEvent posted on the default EventBus. Each route pairs
 * one link listener with one failure listener. dispatch either hands an already decoded link
 * straight to the listener or asks Firebase Dynamic Links to resolve the intent, in which case the
 * listener runs later from the task callback. Each listener picks the event message from the
 * link's path or from its screen query parameter. Because every route posts the same event type,
 * that message is all that tells routes apart. Failure listeners log the original intent data.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import app.common.ErrorLogger
import com.THANGJING1.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.ixlevio.notification.LocoNotificationManager
import org.greenrobot.eventbus.EventBus

object DeeplinkRouter {

    fun routeKyc(intent: Intent) {
        // Every call builds fresh listeners, and the failure listener captures the intent so its
        // data can still be logged after resolution fails.
        dispatch(intent, KycListener(), KycFailureListener(intent))
    }

    fun routeGeneral(intent: Intent) {
        // Failures on general links are discarded without any log.
        dispatch(intent, GeneralDeeplinkListener(), NoOpFailureListener)
    }

    fun routeServiceRequest(intent: Intent) {
        dispatch(intent, ServiceRequestListener(), MarketFailureListener(intent))
    }

    fun routeVehicleDetail(intent: Intent) {
        dispatch(intent, VehicleDetailListener(), VehicleFailureListener(intent))
    }

    fun routeWallet(intent: Intent) {
        dispatch(intent, WalletListener(), WalletFailureListener(intent))
    }

    fun routeWebView(intent: Intent) {
        dispatch(intent, WebViewListener(), WebViewFailureListener(intent))
    }

    fun dispatch(
        intent: Intent,
        successListener: DeeplinkListener,
        failureListener: OnFailureListener
    ) {
        // Links that were already decoded are handed over directly, others are resolved as dynamic links
        if (intent.getBooleanExtra("DECODED_LINK", false)) {
            // This runs synchronously with intent.data, which may be null, so each listener must
            // accept a null link.
            successListener.onLink(intent.data)
        } else {
            // This path is asynchronous: the listener fires after the task completes, so code
            // after dispatch cannot assume the event is already posted.
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(ResolveSuccessListener(successListener, failureListener))
                .addOnFailureListener(failureListener)
        }
    }

    fun logFailure(
        url: String,
        message: String
    ) {
        // Example: an intent without data on the market route logs "Failed deeplink : , message :
        // Market request Onfailure".
        ErrorLogger.logException(RuntimeException("Failed deeplink : $url, message : $message"))
    }

    /**
     * Adapts the Firebase result to a DeeplinkListener. A result whose link is null goes to the
     * route's failure listener, with the result's toString as the exception message.
     */
    internal class ResolveSuccessListener(private val successListener: DeeplinkListener, private val failureListener: OnFailureListener) :
        OnSuccessListener<PendingDynamicLinkData> {

        override fun onSuccess(dynamicLinkData: PendingDynamicLinkData?) {
            // A null result reaches neither listener, so nothing is posted or logged.
            if (dynamicLinkData != null) {
                val deepLink = dynamicLinkData.link
                if (deepLink != null) {
                    successListener.onLink(deepLink)
                } else {
                    failureListener.onFailure(java.lang.Exception(dynamicLinkData.toString()))
                }
            }
        }
    }

    internal class KycListener : DeeplinkListener {
        override
        fun onLink(deepLink: Uri?) {
            // Posts only when the path contains the kyc resource string as a substring; any other
            // link, or a null one, is ignored.
            if (deepLink != null &&
                deepLink.path != null &&
                deepLink.path!!.contains(LocoNotificationManager.context.getString(R.string.deeplink_kyc))
            ) {
                EventBus.getDefault().post(DeeplinkEvent("kyc_form", deepLink))
            }
        }
    }

    internal class KycFailureListener(private val intent: Intent) : OnFailureListener {
        override
        fun onFailure(e: Exception) {
            logFailure(
                intent.data?.toString()?:"",
                "Web Url Onfailure"
            )
        }
    }

    internal class GeneralDeeplinkListener : DeeplinkListener {
        override
        fun onLink(deepLink: Uri?) {
            // Checks run in order and the first hit returns, so a path that contains both the home
            // tab string and a later one posts a home tab event.
            if (deepLink?.path != null &&
                deepLink.path!!.contains(LocoNotificationManager.context.getString(R.string.hometab_deeplink_path))
            ) {
                // The nullable equals treats a missing screen parameter as false, so such a link
                // posts home_tab.
                if (deepLink
                        .getQueryParameter("screen")
                        .equals(
                            LocoNotificationManager.context.getString(R.string.taltazo_list_deeplink_path)
                        )
                ) {
                    EventBus.getDefault().post(DeeplinkEvent("open_taltazo_list", deepLink))
                } else {
                    EventBus.getDefault().post(DeeplinkEvent("home_tab", deepLink))
                }
                return
            }
            if (deepLink?.path != null &&
                deepLink.path!!.contains(LocoNotificationManager.context.getString(R.string.service_dialog_deeplink_path))
            ) {
                EventBus.getDefault().post(DeeplinkEvent("service_dailog", deepLink))
            } else if (deepLink?.path != null &&
                deepLink.path!!.contains(LocoNotificationManager.context.getString(R.string.deeplink_apply_taltazo))
            ) {
                EventBus.getDefault().post(
                    DeeplinkEvent("apply_taltazo_payment_status", deepLink)
                )
            } else {
                // This fallback is also taken for a null link, which becomes the event data.
                EventBus.getDefault().post(DeeplinkEvent("other_deeplink", deepLink))
            }
        }
    }

    internal class MarketFailureListener(private val intent: Intent) : OnFailureListener {
        override fun onFailure(e: Exception) {
            logFailure(intent.data?.toString()?:"", "Market request Onfailure")
        }
    }

    object NoOpFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
        }
    }

    internal class ServiceRequestListener : DeeplinkListener {
        override fun onLink(deepLink: Uri?) {
            // Posts unconditionally, including a null link from the decoded path.
            EventBus.getDefault().post(DeeplinkEvent("service_request", deepLink))
        }
    }

    internal class VehicleDetailListener : DeeplinkListener {
        override fun onLink(deepLink: Uri?) {
            EventBus.getDefault().post(DeeplinkEvent("vehicle_detail", deepLink))
        }
    }

    internal class VehicleFailureListener(private val intent: Intent) : OnFailureListener {
        override fun onFailure(e: Exception) {
            logFailure(intent.data?.toString()?:"", "vehicle details Onfailure")
        }
    }

    internal class WalletListener : DeeplinkListener {
        override
        fun onLink(deepLink: Uri?) {
            // A null link or a missing screen makes the nullable equals false. So
            // screen=load_money_request_page gives load_money_request, and every other case gives
            // wallet_passbook.
            if (deepLink?.getQueryParameter("screen")
                .equals("load_money_request_page")
            ) {
                EventBus.getDefault().post(DeeplinkEvent("load_money_request", deepLink))
            } else {
                EventBus.getDefault().post(DeeplinkEvent("wallet_passbook", deepLink))
            }
        }
    }

    internal class WalletFailureListener(private val intent: Intent) : OnFailureListener {
        override fun onFailure(e: Exception) {
            logFailure(intent.data?.toString()?:"", "wallet passbook Onfailure")
        }
    }

    internal class WebViewListener : DeeplinkListener {
        override fun onLink(deepLink: Uri?) {
            // Posts unconditionally like the service request and vehicle routes; only the message
            // differs.
            EventBus.getDefault().post(DeeplinkEvent("web_view", deepLink))
        }
    }

    internal class WebViewFailureListener(private val intent: Intent) : OnFailureListener {
        override fun onFailure(e: Exception) {
            logFailure(intent.data?.toString()?:"", "Web Url Onfailure")
        }
    }
}
