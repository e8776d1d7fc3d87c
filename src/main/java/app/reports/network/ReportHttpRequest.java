/*
 * Sends report calls through the injected HttpApiService and turns each asynchronous Retrofit
 * result into a ReportEvent on the default EventBus, so screens subscribe instead of passing
 * callbacks. Each request posts one event: a "_received" message with the parsed body or a
 * "_failed" message with the throwable's message. Failures pass through BaseRetrofitCallback, so a
 * non-2xx reply carries the backend's error message or the HTTP status line.
 */
package app.reports.network;

import com.ixlevio.network.http.service.HttpApiService;
import com.ixlevio.reports.asset.model.AssetInputResponse;
import com.ixlevio.reports.stoppage.StoppageRequestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.network.callback.BaseRetrofitCallback;
import app.reports.ReportEvent;
import retrofit2.Call;
import retrofit2.Response;

/** Report requests; each result is posted as a ReportEvent. */
public class ReportHttpRequest {
    private final HttpApiService apiService;

    public ReportHttpRequest(HttpApiService apiService) {
        this.apiService = apiService;
    }

    /** chartType 0 asks for fuel readings, 2 for temperature readings. */
    public void getAssetReportDetails(long vehicleId, int chartType, long startTs, long endTs) {
        apiService.getAssetReport(vehicleId, chartType, startTs, endTs).enqueue(new BaseRetrofitCallback<AssetInputResponse>() {
            @Override
            public void handleSuccess(Call<AssetInputResponse> call, Response<AssetInputResponse> response) {
                // body() can be null, for example on a 204 reply, and is then posted as null.
                EventBus.getDefault().post(new ReportEvent("asset_report_received", response.body()));
            }

            @Override
            public void handleFailure(Call<AssetInputResponse> call, Throwable t) {
                // t.getMessage() may be null, for an exception created without a message.
                EventBus.getDefault().post(new ReportEvent("asset_report_failed", t.getMessage()));
            }
        });
    }

    public void getStoppageReport(long vehicleId, long startTs, long endTs) {
        apiService.getStoppageReport(vehicleId, startTs, endTs).enqueue(new BaseRetrofitCallback<List<StoppageRequestResponse>>() {
            @Override
            public void handleSuccess(Call<List<StoppageRequestResponse>> call, Response<List<StoppageRequestResponse>> response) {
                EventBus.getDefault().post(new ReportEvent("stoppage_report_received", response.body()));
            }

            @Override
            public void handleFailure(Call<List<StoppageRequestResponse>> call, Throwable t) {
                EventBus.getDefault().post(new ReportEvent("stoppage_report_failed", t.getMessage()));
            }
        });
    }
}
