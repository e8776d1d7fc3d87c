// Stand-in for Firebase Dynamic Links (not served): the data of a resolved dynamic link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    /**
     * Only toString reads it; the real data also gives click time and minimum app version.
     */
    private final Uri url;
    private final Uri link;

    PendingDynamicLinkData(Uri url, Uri link) {
        this.url = url;
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "PendingDynamicLinkData{url=" + url + ", link=" + link + "}";
    }
}
