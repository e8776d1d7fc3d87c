/*
 * A started service that turns a passbook download token into a saved file. onStartCommand
 * registers for events and asks the repository for the download URL. The answer arrives as a
 * PassbookDownloadEvent: on success a background thread downloads the file, then shows the outcome
 * in a toast and stops the service on the main thread; on failure the event's text is shown and
 * the service stops.
 */
package com.ixlevio.wallet

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.core.common.di.component.ComponentFactory
import app.core.common.utils.ToastUtils
import app.download.FileDownloader
import app.utils.ViewUtils
import app.wallet.passbook.event.PassbookDownloadEvent
import com.THANGJING1.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Downloads a created passbook report: asks the backend for the download URL of the token in
 * "DOWNLOAD_TOKEN", then saves the file with FileDownloader and stops.
 */
class PassbookDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val token = intent?.getStringExtra("DOWNLOAD_TOKEN")
        // Without a token there is nothing to request, so the service stops at once and never
        // registers.
        if (token == null) {
            stopSelf()
        } else {
            ViewUtils.register(this)
            ComponentFactory.getAppComponent().passbookRepository().requestDownloadUrl(token)
        }
        // Not sticky, so if the process is killed the download is not restarted.
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookUrlEvent(event: PassbookDownloadEvent) {
        // Messages other than these two are ignored and leave the service running.
        when (event.message) {
            "response_success_get_passbook_url" -> {
                val url = event.`object` as String
                // The download runs off the main thread because this handler is delivered on MAIN;
                // any exception from it becomes the failure message.
                Thread {
                    val message = try {
                        FileDownloader(this, url, "passbook", 1).download()
                        getString(R.string.passbook_downloaded)
                    } catch (e: Exception) {
                        getString(R.string.passbook_download_failed)
                    }
                    // The toast and stopSelf are posted back to the main looper so they run where
                    // the event handler ran.
                    Handler(Looper.getMainLooper()).post {
                        ToastUtils.show(message)
                        stopSelf()
                    }
                }.start()
            }
            "response_failure_get_passbook_url" -> {
                ToastUtils.show(event.`object` as? String)
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        ViewUtils.unregister(this)
        super.onDestroy()
    }
}
