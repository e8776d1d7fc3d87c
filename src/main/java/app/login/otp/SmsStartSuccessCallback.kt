package app.login.otp

import com.google.android.gms.tasks.OnSuccessListener

/**
 * A success listener for starting the SMS Retriever; it takes no action.
 */
internal object SmsStartSuccessCallback : OnSuccessListener<Void?> {
  override fun onSuccess(aVoid: Void?) {
  }
}
