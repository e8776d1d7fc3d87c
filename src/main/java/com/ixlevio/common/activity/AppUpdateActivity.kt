/*
 * Runs a version check with no layout of its own: it fetches the app version record and compares
 * its min_version with this build's versionCode. A pass finishes at once; otherwise a dialog that
 * cannot be cancelled waits for its one button, and only then is the result set.
 */
package com.ixlevio.common.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.core.common.di.component.ComponentFactory
import app.network.callback.BaseRetrofitCallback
import com.THANGJING1.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response

/**
 * Checks this build against the backend's minimum version and answers its caller:
 * RESULT_OK to go on, 1 when an update is required and the user leaves, 2 to check again after a
 * failed check.
 */
class AppUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentFactory.getAppComponent().httpApiService().appVersion.enqueue(object : BaseRetrofitCallback<JsonObject>() {
            override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A missing body or field counts as 0, so any build passes; with min_version 40
                // and versionCode 38, 38 >= 40 fails and the update dialog opens with code 1.
                val minVersion = response.body()?.get("min_version")?.asLong ?: 0
                if (versionCode() >= minVersion) answer(RESULT_OK) else ask(R.string.update_required, 1)
            }

            override fun handleFailure(call: Call<JsonObject>, t: Throwable) {
                ask(R.string.update_check_failed, 2)
            }
        })
    }

    /**
     * The int versionCode getter is deprecated; it is widened to Long to compare with min_version.
     */
    @Suppress("DEPRECATION")
    private fun versionCode(): Long = packageManager.getPackageInfo(packageName, 0).versionCode.toLong()

    private fun ask(message: Int, resultCode: Int) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(if (resultCode == 1) R.string.exit else R.string.retry) { _, _ -> answer(resultCode) }
            .show()
    }

    private fun answer(resultCode: Int) {
        setResult(resultCode)
        finish()
    }
}
