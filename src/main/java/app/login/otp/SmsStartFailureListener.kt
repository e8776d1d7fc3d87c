package app.login.otp

import com.google.android.gms.tasks.OnFailureListener

/**
 * Prints the stack trace when the SMS Retriever fails to start.
 */
internal object SmsStartFailureListener : OnFailureListener {
  override fun onFailure(e: Exception) {
    e.printStackTrace()
  }
}
