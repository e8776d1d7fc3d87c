package com.ixlevio.network.http.service;

import retrofit2.Call;
import retrofit2.http.*;

/** The app backend's REST API (Retrofit). */
public interface HttpApiService {

    // == core (start) ==
    @GET("brand/profile")
    Call<com.google.gson.JsonObject> getBrandProfile();

    @GET("app/init")
    Call<com.google.gson.JsonObject> getAppInit();

    @GET("app/version")
    Call<com.google.gson.JsonObject> getAppVersion();

    // == login ==

    // == drivers ==

    // == dashboard and vehicle list ==

    // == vehicle screens ==

    // == reports, passbook, fuel ==

    // == deeplinks, cards ==
}
