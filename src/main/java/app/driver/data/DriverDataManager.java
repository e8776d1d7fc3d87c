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

import x.d;
import x.s_2;

/**
 * Results are never returned to the caller. Each callback builds an event and hands it to
 * w.a.a.c.d().b. Fetches use DataManagerEvent, while create, update, remove and change use
 * DriverResultEvent.
 */
public class DriverDataManager {

    /**
     * Every method calls through this field, so it must be set before any of them runs.
     */
    public HttpApiService apiService;

    public void fetchAllDrivers() {
        apiService.getAllDrivers().a(new BaseRetrofitCallback<List<DriverModel>>() {
            @Override
            public void handleFailure(d<List<DriverModel>> call, Throwable t) {
                // Failure events carry only the throwable's message, which may be null. Listeners
                // match on the message string exactly.
                w.a.a.c.d().b(new DataManagerEvent("data_driver_manager_refreshed_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<List<DriverModel>> call, s_2<List<DriverModel>> response) {
                // The success payload is the value from response.a(), passed on unchanged.
                w.a.a.c.d().b(new DataManagerEvent("data_driver_manager_refreshed_success", response.a()));
            }
        });
    }

    public void fetchDriversByIds(List<Long> ids) {
        apiService.getDrivers(ids).a(new BaseRetrofitCallback<List<DriverModel>>() {
            @Override
            public void handleFailure(d<List<DriverModel>> call, Throwable t) {
                w.a.a.c.d().b(new DataManagerEvent("data_driver_batch_updated_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<List<DriverModel>> call, s_2<List<DriverModel>> response) {
                w.a.a.c.d().b(new DataManagerEvent("data_driver_batch_updated_success", response.a()));
            }
        });
    }

    public void fetchDriver(Long driverId) {
        apiService.getDriver(driverId).a(new BaseRetrofitCallback<DriverModel>() {
            @Override
            public void handleFailure(d<DriverModel> call, Throwable t) {
                w.a.a.c.d().b(new DataManagerEvent("data_single_driver_updated_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<DriverModel> call, s_2<DriverModel> response) {
                String message = "handleSuccess: " + response.a().getName();
                w.a.a.c.d().b(new DataManagerEvent("data_single_driver_updated_success", response.a()));
            }
        });
    }

    public void removeDriver(Long driverId, ChangeDriverRequest changeDriverRequest) {
        apiService.removeDriverRequest(driverId, changeDriverRequest).a(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(d<DriverCreateResponse> call, Throwable t) {
                w.a.a.c.d().b(new DriverResultEvent("remove_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<DriverCreateResponse> call, s_2<DriverCreateResponse> response) {
                w.a.a.c.d().b(new DriverResultEvent("remove_driver_success", response.a()));
            }
        });
    }

    public void changeDriver(Long assetId, ChangeDriverRequest changeDriverRequest) {
        apiService.changeDriver(assetId, changeDriverRequest).a(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(d<DriverCreateResponse> call, Throwable t) {

                // Listeners subscribe to these exact strings, so renaming one breaks them without
                // any error.
                w.a.a.c.d().b(new DriverResultEvent("change_vehicle_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<DriverCreateResponse> call, s_2<DriverCreateResponse> response) {
                // Unlike the other mutations, success here carries the requested driver id rather
                // than the response value.
                w.a.a.c.d().b(new DriverResultEvent("change_vehicle_success", changeDriverRequest.getDriverId()));
            }
        });
    }

    public void createDriver(DriverCreateRequest driverCreateRequest) {
        apiService.createDriverRequest(driverCreateRequest).a(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(d<DriverCreateResponse> call, Throwable t) {

                w.a.a.c.d().b(new DriverResultEvent("create_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<DriverCreateResponse> call, s_2<DriverCreateResponse> response) {
                w.a.a.c.d().b(new DriverResultEvent("create_driver_success", response.a()));
            }
        });
    }

    public void updateDriver(Long driverId, DriverCreateRequest driverCreateRequest) {
        apiService.updateDriver(driverId, driverCreateRequest).a(new BaseRetrofitCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(d<DriverCreateResponse> call, Throwable t) {

                w.a.a.c.d().b(new DriverResultEvent("update_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(d<DriverCreateResponse> call, s_2<DriverCreateResponse> response) {
                w.a.a.c.d().b(new DriverResultEvent("update_driver_success", response.a()));
            }
        });
    }
}
