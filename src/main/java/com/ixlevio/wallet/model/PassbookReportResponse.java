/*
 * Boxed scheduled stays null when absent; token and errors arrive as plain strings.
 */
package com.ixlevio.wallet.model;

/** Answer to a passbook report request: scheduled with a token, or the errors. */
public class PassbookReportResponse {
    public Boolean scheduled;
    public String token;
    public String errors;
}
