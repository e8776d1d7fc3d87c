/*
 * onCreate passes the launching intent's data URL, which may be null, to DeeplinkHandler and then
 * finishes at once without showing anything.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle

/** The start of a tapped app link: its URL goes to [DeeplinkHandler], which opens the linked screen. */
class DeeplinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeeplinkHandler(this).handleUrl(intent.dataString)
        finish()
    }
}
