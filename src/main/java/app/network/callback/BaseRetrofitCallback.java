/*
 * Routes every Retrofit result to two hooks: handleSuccess for 2xx responses, and handleFailure
 * for other responses and for network or conversion errors. handleFailure does nothing by default,
 * so a subclass that must report failures overrides it.
 */
package app.network.callback;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split into success and failure. A response outside 2xx is a failure whose
 * message is the backend's error JSON {@code message} (else the HTTP status line).
 */
public abstract class BaseRetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            handleSuccess(call, response);
        } else {
            handleFailure(call, new Exception(errorMessage(response)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleFailure(call, t);
    }

    public abstract void handleSuccess(Call<T> call, Response<T> response);

    public void handleFailure(Call<T> call, Throwable t) {
    }

    /**
     * Reads the error body as JSON. If anything fails along the way (no body, non-JSON text, no
     * message key), it falls back to the status line, for example "404 Not Found".
     */
    static String errorMessage(Response<?> response) {
        try {
            return new JSONObject(response.errorBody().string()).getString("message");
        } catch (Exception e) {
            return response.code() + " " + response.message();
        }
    }
}
