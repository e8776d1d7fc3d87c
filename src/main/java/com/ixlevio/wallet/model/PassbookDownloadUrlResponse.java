/*
 * Boxed Boolean, so an absent performed flag stays null instead of false.
 */
package com.ixlevio.wallet.model;

/** Where a created passbook report can be downloaded, once performed. */
public class PassbookDownloadUrlResponse {
    public Boolean performed;
    public String url;
}
