package app.login.otp

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Receives successful starts of the SMS Retriever and does nothing.
 */
internal object SmsStartSuccessListener : OnSuccessListener<Void?> {
  override fun onSuccess(aVoid: Void?) {
  }
}
