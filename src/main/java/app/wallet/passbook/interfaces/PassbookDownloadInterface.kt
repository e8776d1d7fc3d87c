package app.wallet.passbook.interfaces

/** The passbook screen's side of PassbookDownloadDialog. */
interface PassbookDownloadInterface {
    /** The user asked for the report (download or e-mail): create it. */
    fun onDownloadRequested()

    /** The report exists; in e-mail mode it is sent to email. */
    fun onReportCreated(token: String, email: String?)
}
