/*
 * Receives a deep link as a Uri, which may be null.
 */
package app.deeplink

import android.net.Uri

interface DeeplinkListener {
    fun onLink(deepLink: Uri?)
}
