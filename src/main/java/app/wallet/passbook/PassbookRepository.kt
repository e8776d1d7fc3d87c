/*
 * Sends three passbook API requests and reports their results by posting PassbookDownloadEvent
 * objects on the default EventBus, not by returning values. Each request is enqueued
 * asynchronously with its own callback class. The success event of requestPassbookReport carries a
 * token, and that token is the input for requestDownloadUrl or sendReportToEmail. Subscribers such
 * as PassbookDownloadDialog tell the outcomes apart by the event's message string, and the second
 * field carries a token, URL, error text or response body.
 */
package app.wallet.passbook

import app.common.model.EmailResponse
import app.network.callback.BaseRetrofitCallback
import app.wallet.passbook.event.PassbookDownloadEvent
import com.ixlevio.network.http.service.HttpApiService
import com.ixlevio.wallet.model.PassbookDownloadUrlResponse
import com.ixlevio.wallet.model.PassbookReportResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class PassbookRepository(private val apiService: HttpApiService) {

    fun requestPassbookReport(
        filters: HashMap<String, String>,
        periodicReportType: List<String>?
    ) {
        // periodicReportType is passed on unchanged, null included.
        apiService.createPassbookReport(filters, periodicReportType)
            .enqueue(ReportCallback())
    }

    fun requestDownloadUrl(token: String) {
        apiService.getPassbookDownloadUrl(token)
            .enqueue(DownloadUrlCallback())
    }

    fun sendReportToEmail(token: String, email: String?) {
        // A null email returns without making a request or posting any event, so a subscriber
        // waiting for an email result hears nothing.
        if (email == null) return
        apiService.sendPassbookReportToEmail(token, email)
            .enqueue(EmailCallback())
    }

    class ReportCallback : BaseRetrofitCallback<PassbookReportResponse>() {

        override fun handleSuccess(
            call: Call<PassbookReportResponse>?,
            response: Response<PassbookReportResponse>?
        ) {

            // A null response or body posts no event, so that outcome stays silent.
            response?.body()?.apply {
                // Only an explicit true counts as success; null or false posts a partial failure
                // whose payload is the body's errors field.
                if (scheduled == true) {
                    EventBus.getDefault()
                        .post(
                            PassbookDownloadEvent(
                                "response_success_create_passbook_report",
                                token
                            )
                        )
                } else {
                    EventBus.getDefault()
                        .post(
                            PassbookDownloadEvent(
                                "response_partial_failure_create_passbook_report",
                                errors
                            )
                        )
                }
            }
        }

        /**
         * On transport failure the payload is the throwable's message, which may be null.
         */
        override fun handleFailure(call: Call<PassbookReportResponse>?, throwable: Throwable?) {
            EventBus.getDefault()
                .post(
                    PassbookDownloadEvent(
                        "response_failure_create_passbook_report",
                        throwable?.message
                    )
                )
        }
    }

    class DownloadUrlCallback : BaseRetrofitCallback<PassbookDownloadUrlResponse>() {
        override fun handleSuccess(
            call: Call<PassbookDownloadUrlResponse>?,
            response: Response<PassbookDownloadUrlResponse>?
        ) {
            response?.body()?.run {
                // When performed is null or false, no event is posted; only a transport failure
                // reports a URL error.
                if (performed == true) {
                    EventBus.getDefault()
                        .post(
                            PassbookDownloadEvent(
                                "response_success_get_passbook_url",
                                url
                            )
                        )
                }
            }
        }

        override fun handleFailure(call: Call<PassbookDownloadUrlResponse>?, throwable: Throwable?) {
            EventBus.getDefault()
                .post(
                    PassbookDownloadEvent(
                        "response_failure_get_passbook_url",
                        throwable?.message
                    )
                )
        }
    }

    class EmailCallback : BaseRetrofitCallback<EmailResponse>() {
        override fun handleSuccess(call: Call<EmailResponse>?, response: Response<EmailResponse>?) {
            // Unlike the other successes, this event carries the whole EmailResponse body rather
            // than one field.
            response?.body()?.run {
                EventBus.getDefault()
                    .post(
                        PassbookDownloadEvent(
                            "response_success_send_passbook_email",
                            this
                        )
                    )
            }
        }

        /**
         * The failure payload is the exception message, which the dialog shows as a toast.
         */
        override fun handleFailure(call: Call<EmailResponse>?, throwable: Throwable?) {
            EventBus.getDefault()
                .post(
                    PassbookDownloadEvent(
                        "response_failure_send_passbook_email",
                        throwable?.message
                    )
                )
        }
    }

}
