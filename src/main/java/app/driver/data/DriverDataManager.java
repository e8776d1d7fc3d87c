/*
 * Wraps the driver calls of HttpApiService. Each public method enqueues one asynchronous Retrofit
 * request and returns at once, with nothing handed back to the caller. Its callback later turns
 * the outcome into an event keyed by a fixed message string, so callers learn results only by
 * subscribing for that message. apiService must be assigned before any method runs, because every
 * method dereferences it first. Failure events carry the throwable's message text, which may be
 * null, while success events carry a payload.
 */
package app.driver.data;

import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.drivers.model.creation.DriverCreateRequest;
import com.ixlevio.drivers.model.creation.DriverCreateResponse;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.network.http.service.HttpApiService;

import java.util.List;

import app.driver.event.DriverResultEvent;
import app.network.callback.BaseRetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Results are never returned to the caller. Each callback builds an event and hands it to
 * EventBus.getDefault().post. Fetches use DataManagerEvent, while create, update, remove and change use
 * DriverResultEvent.
 */
public class DriverDataManager {

    /**
     * Assigned from outside this class; no method here checks it for null.
     */
    public HttpApiService apiService;

    /**
     * Requests the full driver list. Both outcomes share the "data_driver_manager_refreshed"
     * prefix and end in _success or _failure, which is how subscribers tell them apart.
     */
    public void fetchAllDrivers() {
        apiService.getAllDrivers().enqueue(new BaseRetrofitCallback<List<DriverModel>>() {
            @Override
            public void handleFailure(Call<List<DriverModel>> call, Throwable t) {
                EventBus.getDefault().post(new DataManagerEvent("data_driver_manager_refreshed_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<List<DriverModel>> call, Response<List<DriverModel>> response) {
                // The success payload is the value from response.body(), passed on unchanged.
                EventBus.getDefault().post(new DataManagerEvent("data_driver_manager_refreshed_success", response.body()));
            }
        });
    }

    /**
     * Fetches only the drivers whose ids are listed. Results use the batch-updated message keys,
     * so a subscriber for a full refresh does not react to them.
     */
    public void fetchDriversByIds(List<Long> ids) {
        apiService.getDrivers(ids).enqueue(new BaseRetrofitCallback<List<DriverModel>>() {
            @Override
            public void handleFailure(Call<List<DriverModel>> call, Throwable t) {
                EventBus.getDefault().post(new DataManagerEvent("data_driver_batch_updated_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<List<DriverModel>> call, Response<List<DriverModel>> response) {
                EventBus.getDefault().post(new DataManagerEvent("data_driver_batch_updated_success", response.body()));
            }
        });
    }

    /**
     * Fetches one driver by id. On success the whole response body becomes the payload under the
     * single-driver message keys.
     */
    public void fetchDriver(Long driverId) {
        apiService.getDriver(driverId).enqueue(new BaseRetrofitCallback<DriverModel>() {
            @Override
            public void handleFailure(Call<DriverModel> call, Throwable t) {
                EventBus.getDefault().post(new DataManagerEvent("data_single_driver_updated_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverModel> call, Response<DriverModel> response) {
                String message = "handleSuccess: " + response.body().getName();
                EventBus.getDefault().post(new DataManagerEvent("data_single_driver_updated_success", response.body()));
            }
        });
    }

    /**
     * Sends the removal together with the ChangeDriverRequest body. On success the payload is the
     * DriverCreateResponse body.
     */
    public void removeDriver(Long driverId, ChangeDriverRequest changeDriverRequest) {
        apiService.removeDriverRequest(driverId, changeDriverRequest).enqueue(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {
                EventBus.getDefault().post(new DriverResultEvent("remove_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                EventBus.getDefault().post(new DriverResultEvent("remove_driver_success", response.body()));
            }
        });
    }

    /**
     * Assigns a driver to the asset with this id. Unlike the other write methods, success posts
     * the driver id read from changeDriverRequest rather than the response body, and both outcomes
     * use the change_vehicle message keys. The callback captures the request object, so changing
     * it before the response arrives changes the id that is posted.
     */
    public void changeDriver(Long assetId, ChangeDriverRequest changeDriverRequest) {
        apiService.changeDriver(assetId, changeDriverRequest).enqueue(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {

                EventBus.getDefault().post(new DriverResultEvent("change_vehicle_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                EventBus.getDefault().post(new DriverResultEvent("change_vehicle_success", changeDriverRequest.getDriverId()));
            }
        });
    }

    /**
     * Creates a driver from the request. On success the response body is posted under
     * create_driver_success.
     */
    public void createDriver(DriverCreateRequest driverCreateRequest) {
        apiService.createDriverRequest(driverCreateRequest).enqueue(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {

                EventBus.getDefault().post(new DriverResultEvent("create_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                EventBus.getDefault().post(new DriverResultEvent("create_driver_success", response.body()));
            }
        });
    }

    /**
     * Updates the driver with driverId, using the same request type as creation. Results are
     * posted under the update_driver message keys.
     */
    public void updateDriver(Long driverId, DriverCreateRequest driverCreateRequest) {
        apiService.updateDriver(driverId, driverCreateRequest).enqueue(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {

                EventBus.getDefault().post(new DriverResultEvent("update_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                EventBus.getDefault().post(new DriverResultEvent("update_driver_success", response.body()));
            }
        });
    }
}
