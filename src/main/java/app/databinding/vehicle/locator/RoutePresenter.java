/*
 * setDestination starts an ETA request from the vehicle to the given point and answers only
 * through the default EventBus, as an AssetLocatorEvent. Success carries the ETAResponse. Failure
 * carries a message string, whether it came from an HTTP error or from a network failure.
 */
package app.databinding.vehicle.locator;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixlevio.network.http.service.HttpApiService;
import com.ixlevio.vehicle1.eta.model.ETAResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Asks the backend for the route from a vehicle to a destination and posts the outcome. */
public class RoutePresenter {
    private final HttpApiService apiService;

    public RoutePresenter(HttpApiService apiService) {
        this.apiService = apiService;
    }

    public void setDestination(Long vehicleId, LatLng destination) {
        apiService.getEta(vehicleId, destination.latitude, destination.longitude).enqueue(new Callback<ETAResponse>() {
            @Override
            public void onResponse(Call<ETAResponse> call, Response<ETAResponse> response) {
                // A successful status with an empty body is treated as a failure.
                if (response.isSuccessful() && response.body() != null) {
                    post("on_nal_response_success", response.body());
                } else {
                    post("on_nal_response_failure", errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<ETAResponse> call, Throwable t) {
                // The throwable's message may be null.
                post("on_nal_response_failure", t.getMessage());
            }
        });
    }

    private static String errorMessage(Response<?> response) {
        try {
            // Reads the "message" field of the JSON error body. Any problem, e.g. no body, text
            // that is not JSON or no such field, falls back to the HTTP status message.
            return new Gson().fromJson(response.errorBody().string(), JsonObject.class).get("message").getAsString();
        } catch (Exception e) {
            return response.message();
        }
    }

    private static void post(String message, Object object) {
        EventBus.getDefault().post(new AssetLocatorEvent(message, object));
    }
}
