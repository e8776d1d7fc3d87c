/*
 * Wraps the backend service so that a call's result becomes a callback call. The Retrofit call is
 * enqueued and runs off the calling thread, and its response is checked before the body is handed
 * on.
 */
package app.api.repository;

import com.ixlevio.network.http.service.HttpApiService;
import com.ixlevio.user.data.model.RegionsModel;

import java.util.List;

import app.common.ErrorLogger;
import app.core.ApiResponse;
import app.core.network.ApiCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Requests of the backend whose results go to an {@link ApiCallback}. */
public class ApiRepository {

    private final HttpApiService apiService;

    public ApiRepository(HttpApiService apiService) {
        this.apiService = apiService;
    }

    /** The callback gets the regions on success only. */
    public void fetchRegions(ApiCallback<ApiResponse<List<RegionsModel>>> callback) {
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread.
        apiService.fetchRegions().enqueue(new Callback<ApiResponse<List<RegionsModel>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<RegionsModel>>> call, Response<ApiResponse<List<RegionsModel>>> response) {
                // A non-2xx status or a null body leads to no callback call at all.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<RegionsModel>>> call, Throwable t) {
                // A network or parsing failure is only logged.
                ErrorLogger.logException(t);
            }
        });
    }
}
