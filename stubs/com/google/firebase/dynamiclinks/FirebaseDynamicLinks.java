// Stand-in for Firebase Dynamic Links (not served): resolves a dynamic link locally, from the
// deep link that the intent's URL carries in its "link" query parameter.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    /**
     * Needs no FirebaseApp, unlike the real getInstance, which throws when the default app is not
     * initialized.
     */
    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * No URL in the intent: no pending link (null). A URL without "link": data without a link.
     * A "link" that is not an absolute URL: the task fails.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri url = intent == null ? null : intent.getData();
        if (url == null) {
            return Tasks.forResult(null);
        }
        String link = url.isHierarchical() ? url.getQueryParameter("link") : null;
        if (link == null) {
            return Tasks.forResult(new PendingDynamicLinkData(url, null));
        }
        Uri deepLink = Uri.parse(link);
        if (!deepLink.isAbsolute() || deepLink.getHost() == null) {
            return Tasks.forException(new IllegalArgumentException("Invalid deep link: " + link));
        }
        return Tasks.forResult(new PendingDynamicLinkData(url, deepLink));
    }
}
