/*
 * Stand-in for Firebase Performance's FirebasePerfOkHttpClient (not served here): runs the call
 * and logs its URL, status and duration to Logcat instead of sending a network trace.
 */
package com.google.firebase.perf.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        long start = System.currentTimeMillis();
        Response response = call.execute();
        Log.d("FirebasePerf", call.request().url() + " " + response.code() + " in "
                + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
