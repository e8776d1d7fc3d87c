/*
 * Handles the SMS retriever broadcast and returns quietly on a wrong action, missing extras, a
 * non-success status or a message without a code.
 */
package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.greenrobot.eventbus.EventBus

/** Receives the SMS that the SMS retriever caught and posts the 4-digit OTP in it. */
class OtpSmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        // The \b boundaries keep the match to a standalone run of four digits: "code 1234" gives
        // 1234, while "123456" gives nothing. The first match wins.
        val otp = Regex("\\b\\d{4}\\b").find(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: "")?.value ?: return
        EventBus.getDefault().post(ReadOtpEvent("read_otp", otp))
    }
}
