/*
 * Runs a driver-verification screen that shows a licence lookup page in a WebView, reads the
 * result out of that page with injected jQuery, and lets the user attach a phone number. Control
 * loops through the event bus: a "Check" click on the page calls app.makeToast, which posts a
 * scrap-task event, and the main-thread handler for that event injects a reading script that calls
 * app.logData. logData then either shows the parsed result or posts the event again. An origin
 * flag, updated in the WebViewClient callbacks, gates both JavaScript entry points.
 */
package app.driver.verify

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.THANGJING1.R as AppR
import com.ixlevio.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.common.widget.LocoTextInputEditText

import app.core.common.utils.ToastUtils
import app.core.common.analytics.AnalyticsTracker
import app.databinding.common.animation.TickInterpolator
import core.app.common.extensions.gone
import core.app.common.extensions.registerEventBus
import core.app.common.extensions.setVisible
import core.app.common.extensions.unregisterEventBus
import core.app.common.extensions.visible
import app.common.task.BackgroundTask
import app.driver.verify.model.AfterScrapConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Build this on the main thread, since WebView calls must run there. Every widget is looked up by
 * id inside view on each use and never cached.
 */
class DriverVerifyScreen(
    var context: Context,
    val view: View,
    url:String?) {

    /**
     * Assigned only when logData sees a "Current" result. The submit button and showScrapSuccess
     * read it, and reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var afterScrapConfig: AfterScrapConfig

    /**
     * Origin of the URL last passed to loadUrl. It stays null if loadUrl only ever gets null,
     * which keeps pageFromExpectedOrigin false for every page.
     */
    private var expectedOrigin: String? = null

    /**
     * Written from WebViewClient callbacks on the main thread and read from JavaScript-interface
     * calls, which WebView runs on a different thread, so it is volatile.
     */
    @Volatile
    private var pageFromExpectedOrigin = false

    /** Set by the one reload a load error gets, so a page that keeps failing is not reloaded again. */
    private var reloadedOnError = false

    /**
     * Order matters here. The bus subscription and the JavaScript bridge must exist before the
     * first page loads, and the client must already be set so that this first load's callbacks
     * update the origin flag and the loader.
     */
    init {
        registerEventBus()
        setupWebView()
        setupWebViewClient()
        loadUrl(url)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Re-running verification reloads the page and brings back the number form.
        view.findViewById<TextView>(R.id.verify_driver).setOnClickListener{showVerifyAgainView()}
        view.findViewById<CardView>(R.id.manage_driver).setOnClickListener {
            EventBus.getDefault().post(DriverWebViewEvent("open_driver_page"))
            AnalyticsTracker.logEvent("Verify_Driver_Manage_Driver")
        }
        view.findViewById<LocoButton>(R.id.single_button).setOnClickListener {
            if (checkNumberValid()) {
                AnalyticsTracker.logEvent("Verfiy_Driver_Number_Submit")
                // Saves the raw field text that passed the length check, together with the config
                // from the last successful scrap.
                afterScrapConfig.phoneNumber = view.findViewById<LocoTextInputEditText>(R.id.number_text).text.toString()
                EventBus.getDefault().post(DriverWebViewEvent("save_driver",afterScrapConfig))
            } else {
                ToastUtils.showToast(context.getString(AppR.string.correct_number_enter))
            }
        }
        view.findViewById<FrameLayout>(R.id.image_view).setOnClickListener{playBounceAnimation()}
    }

    fun loadUrl(url: String?) {
        if (url != null) {
            // Each call replaces the expected origin, so later pages pass the origin check only if
            // they match the most recent URL given here.
            expectedOrigin = originOf(url)
            view.findViewById<WebView>(R.id.web_tnc).loadUrl(url)
        }
    }

    private fun originOf(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        val host = uri.host ?: return null
        return "${uri.scheme}://$host:${uri.port}"
    }

    private fun updatePageOrigin(url: String?) {
        val origin = originOf(url)
        // A null origin never matches, even when expectedOrigin is also null.
        pageFromExpectedOrigin = origin != null && origin == expectedOrigin
    }

    fun showLoading(visible: Boolean) {
        // The loader and the WebView are always put in opposite states.
        view.findViewById<LoadingIndicatorView>(R.id.progress_bar).setVisible(visible)
        view.findViewById<WebView>(R.id.web_tnc).setVisible(visible.not())
    }


    fun checkNumberValid() :Boolean{
        val number = view.findViewById<LocoTextInputEditText>(R.id.number_text).text.toString()
        // Only the character count is checked: any ten characters pass, while nine or eleven fail.
        return number.length == 10
    }

    /**
     * Swaps the entry form for a read-only copy of the entered number.
     */
    fun showPhoneNumber() {
        view.findViewById<LinearLayout>(R.id.phone_number_layout).visible()
        view.findViewById<TextView>(R.id.phone_number).text =
            view.findViewById<LocoTextInputEditText>(R.id.number_text).text.toString()
        view.findViewById<RelativeLayout>(R.id.save_layout).gone()
        view.findViewById<TextView>(R.id.add_driver_text).gone()
    }

    private fun setupWebView() {
        val tncWeb = view.findViewById<WebView>(R.id.web_tnc)
        val webSettings: WebSettings = tncWeb.settings
        webSettings.javaScriptEnabled = true
        // The page scripts call back into WebAppInterface under the name "app".
        tncWeb.addJavascriptInterface(WebAppInterface(), "app")
    }

    // Hides the site's navigation, header and footer, and hooks the "Check" button.
    private fun hidePageElements() {
        // Runs after every finished load, so the hiding and the click hook are applied again after
        // each reload.
        view.findViewById<WebView>(R.id.web_tnc).loadUrl("javascript:" +
                "$('.skip-navigation-section,.logo-header-section,.navbar>.container,.vahan-footer-section," +
                ".navigation-background-nav,.navbar-header,.navbar-default,.borderstyle,.header-main')" +
                ".css({'display':'none'});\n" + "$('nav').css('cssText'," + "\"display: none !important;\" );")

        // jQuery's text(function) runs its callback once per element matching #mymain. Each match
        // therefore makes one app.makeToast call, which starts one scrap round per click.
        view.findViewById<WebView>(R.id.web_tnc).loadUrl("javascript:$('span:contains(\"Check\")')" +
                ".click(function () {\n$( \"#mymain\" ).text(function( index ) {\napp.makeToast" +
                "(\"Toast displayed\");});\n});")
    }

    fun onDestroy() {
        // Pairs with the registration done in init.
        unregisterEventBus()
        view.findViewById<ImageView>(R.id.image_disc).clearAnimation()
    }

    private fun reloadTncPage() {
        // Reloads whatever page the WebView currently shows, not necessarily the URL that was
        // given to loadUrl.
        view.findViewById<WebView>(R.id.web_tnc).reload()
    }

    private fun showVerifyAgainView() {
        // Stops the disc animation left over from showScrapSuccess before returning to the page.
        view.findViewById<ImageView>(R.id.image_disc).clearAnimation()
        reloadTncPage()
        view.findViewById<WebView>(R.id.web_tnc).visible()
        view.findViewById<LinearLayout>(R.id.after_scrap_view).gone()
        view.findViewById<LinearLayout>(R.id.phone_number_layout).gone()
        view.findViewById<RelativeLayout>(R.id.save_layout).visible()
        view.findViewById<TextView>(R.id.add_driver_text).visible()
        AnalyticsTracker.logEvent("Verify_Driver_Again_Verify")
    }

    fun postScrapTask() {
        // Posting instead of scripting the WebView directly lets callers on the JavaScript bridge
        // thread hand the work to the MAIN-mode subscriber.
        EventBus.getDefault().post(DriverWebViewEvent("run_data_scrap_task"))
    }

    fun playBounceAnimation() {
        val bounceAnimation: Animation =
            AnimationUtils.loadAnimation(context, AppR.anim.bounce_animation)
        bounceAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
            }
            // When the bounce ends, the tick rotates to the configured angle. The rotation is
            // absolute, so later plays do not turn it any further.
            override fun onAnimationEnd(animation: Animation) {
                val rotation = context.resources.getInteger(AppR.integer.tick_image_rotation_angle)
                val duration = context.resources.getInteger(AppR.integer.tick_image_rotation_duration)
                view.findViewById<ImageView>(R.id.tick)
                    .animate()
                    .rotation(rotation.toFloat())
                    .setDuration(duration.toLong()).start()
            }
            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        // Bounce timing is shaped by TickInterpolator, using integer amplitude and frequency
        // values from resources.
        val interpolator = TickInterpolator(
            context.resources.getInteger(AppR.integer.tick_image_rotation_amplitude),
            context.resources.getInteger(AppR.integer.tick_image_rotation_frequency))
        bounceAnimation.interpolator = interpolator
        view.findViewById<ImageView>(R.id.image_disc).startAnimation(bounceAnimation)
    }

    private fun setupWebViewClient() {
        view.findViewById<WebView>(R.id.web_tnc).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                updatePageOrigin(url)
                showLoading(false)
                hidePageElements()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The origin is re-checked at both start and finish, so navigating to another
                // origin clears the flag before that page's scripts can reach the bridge.
                updatePageOrigin(url)
                showLoading(true)
                super.onPageStarted(view, url, favicon)
            }

            // Reloads the whole page on the first reported error, including errors for subresources.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                super.onReceivedError(view, request, error)
                if (!reloadedOnError) {
                    reloadedOnError = true
                    reloadTncPage()
                }
            }

        }
    }

    /**
     * Exposed to page scripts under the name "app". Both bridge methods first drop calls from
     * pages whose origin differs from the loaded URL's.
     */
    inner class WebAppInterface {
        // Receives the licence fields read from the page; retries the scrap until the page shows a result.
        @JavascriptInterface
        fun logData(
            details: String,
            status: String,
            name: String,
            dateOfIssue: String,
            lastTransactionAt: String,
            startDate: String,
            endDate: String,
            licenseNumber: String,
            dateOfBirth: String,
        ) {
            if (!pageFromExpectedOrigin) {
                return
            }
            // No text yet posts the scrap task again, so the page is read repeatedly until it shows
            // a result; a result other than "Current" ends the reading.
            if (details.contains("Current")) {
                // Pairs with the registration in onScrapCompleted, so scrap events posted while
                // the result is being finished are not handled here.
                this@DriverVerifyScreen.unregisterEventBus()
                afterScrapConfig =
                    AfterScrapConfig(status,
                        name,
                        dateOfIssue,
                        lastTransactionAt,
                        endDate,
                        startDate,
                        licenseNumber,
                        dateOfBirth)
                // onScrapCompleted runs through BackgroundTask. It registers the screen again and
                // then shows the result.
                BackgroundTask({ onScrapCompleted() }, true)
                return
            }
            if (details.isBlank()) postScrapTask()
        }

        @JavascriptInterface
        fun makeToast(message: String) {
            if (!pageFromExpectedOrigin) {
                return
            }
            // The message argument is ignored; any call from a matching page starts one scrap
            // round.
            postScrapTask()
        }

        private fun onScrapCompleted() {
            this@DriverVerifyScreen.registerEventBus()
            showScrapSuccess()
        }
    }

    /**
     * Hides both the WebView and the loader, then fills the result panel. The validity line is the
     * start and end dates joined by one space, giving "A B".
     */
    fun showScrapSuccess() {
        playBounceAnimation()
        view.findViewById<LinearLayout>(R.id.after_scrap_view).visible()
        view.findViewById<WebView>(R.id.web_tnc).gone()
        view.findViewById<LoadingIndicatorView>(R.id.progress_bar).gone()
        view.findViewById<TextView>(R.id.status).text = afterScrapConfig.status
        view.findViewById<TextView>(R.id.name).text = afterScrapConfig.name
        view.findViewById<TextView>(R.id.validity_from_to).text = StringBuilder().append(afterScrapConfig.startDate).append(" ").append(afterScrapConfig.endDate).toString()
        view.findViewById<TextView>(R.id.last_transaction_place).text = afterScrapConfig.lastTransactionAt
        view.findViewById<TextView>(R.id.license_number).text =  afterScrapConfig.licenseNumber
        view.findViewById<TextView>(R.id.dob).text =  afterScrapConfig.dateOfBirth
        AnalyticsTracker.logEvent("Verify_Driver_Scrap_Success")
    }

    /**
     * Acts only on "run_data_scrap_task"; other messages such as "save_driver" and
     * "open_driver_page" are ignored here. MAIN mode is needed because the handler calls
     * WebView.loadUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmitButtonClicked(event: DriverWebViewEvent) {
        if (event.message == "run_data_scrap_task") {
            AnalyticsTracker.logEvent("Verify_Driver_Click_Submit")
            // The script reads fixed positions in the page's output tables. The rows of the second
            // table give status, name, issue date and last transaction, and the first row of the
            // fourth table gives the start and end dates. If that layout shifts, Details comes
            // back empty and logData keeps posting this event again.
            view.findViewById<WebView>(R.id.web_tnc).loadUrl("javascript:" +
                    "$('.ui-outputpanel > .table:nth-child(5)').css(\"display\",\"none\");\n" +
                    "$('.ui-datatable-tablewrapper > table').css(\"display\",\"none\");" +
                    "\n$('.borderstyle,.header-main,.vahan-footer-section').css({'display':'none'});" +
                    "\n$('.font-bold:contains(\"Class\")').css(\"display\",\"none\");" +
                    "\n$('.ui-outputpanel > .table:nth-child(4) tr td:first-child').css(\"display\",\"none\");" +
                    "var Details = $('.ui-outputpanel > .table:nth-child(2) tr').text();" +
                    "var LicenseStatus = $('.ui-outputpanel > .table:nth-child(2) tr:first-child td:last-child').text();" +
                    "\nvar Name = $('.ui-outputpanel > .table:nth-child(2) tr:nth-child(2) td:last-child').text();" +
                    "\nvar DateOfIssue = $('.ui-outputpanel > .table:nth-child(2) tr:nth-child(3) td:last-child').text();" +
                    "var LastTransactionAt = $('.ui-outputpanel > .table:nth-child(2) tr:nth-child(4) td:last-child').text();" +
                    "var StartDate = $('.ui-outputpanel > .table:nth-child(4) tr:nth-child(1) td:nth-child(2)').text();" +
                    "var EndDate = $('.ui-outputpanel > .table:nth-child(4) tr:nth-child(1) td:nth-child(3)').text();" +
                    "var LicenseNumber = $('.input').val();" +
                    "var DateOfBirth = $('.ui-calendar input').val();" +
                    "app.logData(Details,LicenseStatus,Name,DateOfIssue," +
                    "LastTransactionAt,StartDate,EndDate,LicenseNumber,DateOfBirth);")
        }
    }
}
