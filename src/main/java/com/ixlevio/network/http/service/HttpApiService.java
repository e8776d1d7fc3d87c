/*
 * Declares the backend's REST endpoints for Retrofit, which generates the implementation from
 * these annotations. Each method returns an unstarted Call that the caller runs with enqueue or
 * execute. Replies without a model come back as a Gson JsonObject or a raw ResponseBody for the
 * caller to read; the rest are converted into model classes. Form-encoded methods send their
 * @Field values as a form body, @Body methods serialize one object, and @Path and @Query values
 * are placed into the URL relative to the Retrofit base URL.
 */
package com.ixlevio.network.http.service;

import retrofit2.Call;
import retrofit2.http.*;

/** The app backend's REST API (Retrofit). */
public interface HttpApiService {

    @GET("brand/profile")
    Call<com.google.gson.JsonObject> getBrandProfile();

    @GET("app/init")
    Call<com.google.gson.JsonObject> getAppInit();

    @GET("app/version")
    Call<com.google.gson.JsonObject> getAppVersion();

    /**
     * Posts the whole Credentials object, device identifier included, as the serialized body
     * rather than as form fields.
     */
    @POST("login")
    Call<com.ixlevio.user.login.model.LoginData> validateUser(@Body com.ixlevio.user.login.model.Credentials credentials);

    /**
     * The reply's phoneId is the value that the OTP calls below send as phone_id.
     */
    @FormUrlEncoded
    @POST("login/number")
    Call<com.ixlevio.user.data.model.ValidateNumberResponse> validateNumber(@Field("country_code") String countryCode, @Field("phone_number") String phoneNumber);

    @FormUrlEncoded
    @POST("otp/send")
    Call<com.ixlevio.user.data.model.AddNumberResponse> getOTP(@Field("phone_id") Long phoneId);

    /**
     * Sends the phone id, the typed code and the device identifier together; the reply carries the
     * user and the sign-up flag.
     */
    @FormUrlEncoded
    @POST("otp/validate")
    Call<com.ixlevio.user.login.model.SignInOtpResponse> validateOtp(@Field("phone_id") Long phoneId, @Field("otp") String otp, @Field("device_identifier") String deviceIdentifier);

    @FormUrlEncoded
    @POST("user/phone")
    Call<com.ixlevio.user.data.model.AddNumberResponse> addPhoneNumber(@Field("verified") boolean verified, @Field("country_code") String countryCode, @Field("phone_number") String phoneNumber);

    @GET("country_codes")
    Call<java.util.List<com.ixlevio.common.model.CountryCodesModel>> getCountryCodes();

    @GET("consent")
    Call<app.core.consent.ConsentAgreement> getConsentAgreement();

    /**
     * Posts with no body at all; the reply is mapped to the same agreement type that the GET
     * returns.
     */
    @POST("consent")
    Call<app.core.consent.ConsentAgreement> postConsentAgreement();

    @GET("dashboard")
    Call<com.google.gson.JsonObject> getDashboard();

    @GET("drivers")
    Call<java.util.List<com.ixlevio.drivers.model.base.DriverModel>> getAllDrivers();

    /**
     * Only the listed drivers come back; the id list is serialized as the request body.
     */
    @POST("drivers/by-ids")
    Call<java.util.List<com.ixlevio.drivers.model.base.DriverModel>> getDrivers(@Body java.util.List<Long> ids);

    @GET("drivers/{driverId}")
    Call<com.ixlevio.drivers.model.base.DriverModel> getDriver(@Path("driverId") Long driverId);

    @POST("drivers")
    Call<com.ixlevio.drivers.model.creation.DriverCreateResponse> createDriverRequest(@Body com.ixlevio.drivers.model.creation.DriverCreateRequest request);

    /**
     * Create and update share one request type; an update names the driver in the path and uses
     * PUT.
     */
    @PUT("drivers/{driverId}")
    Call<com.ixlevio.drivers.model.creation.DriverCreateResponse> updateDriver(@Path("driverId") Long driverId, @Body com.ixlevio.drivers.model.creation.DriverCreateRequest request);

    /**
     * VehicleDetailActivity sends the current driver's id here to detach that driver, and sends
     * the picked driver's id to changeDriver.
     */
    @POST("vehicles/{vehicleId}/driver/remove")
    Call<com.ixlevio.drivers.model.creation.DriverCreateResponse> removeDriverRequest(@Path("vehicleId") Long vehicleId, @Body com.ixlevio.drivers.model.creation.ChangeDriverRequest request);

    @PUT("vehicles/{vehicleId}/driver")
    Call<com.ixlevio.drivers.model.creation.DriverCreateResponse> changeDriver(@Path("vehicleId") Long vehicleId, @Body com.ixlevio.drivers.model.creation.ChangeDriverRequest request);

    /**
     * Each call returns one page, chosen by the page query parameter.
     */
    @GET("vehicles")
    Call<app.databinding.vehicle.list.paging.VehiclePage> getVehicles(@Query("page") int page);

    @POST("vehicles/{id}/renewal")
    Call<com.google.gson.JsonObject> requestRenewal(@Path("id") long vehicleId);

    @GET("app-data")
    Call<com.google.gson.JsonObject> getAppData();

    /**
     * The request id is a String path segment rather than a numeric id.
     */
    @GET("taltazo/requests/{id}")
    Call<com.google.gson.JsonObject> getTaltazoRequest(@Path("id") String requestId);

    /**
     * The destination coordinates go out as lat and lng query parameters, next to the vehicle id
     * in the path.
     */
    @GET("vehicles/{id}/eta")
    Call<com.ixlevio.vehicle1.eta.model.ETAResponse> getEta(@Path("id") Long vehicleId, @Query("lat") double latitude, @Query("lng") double longitude);

    @GET("vehicles/{id}/device-details")
    Call<com.ixlevio.vehicle1.model.DeviceDetails> getDeviceDetails(@Path("id") long vehicleId);

    /**
     * The reply is mapped to the same DeviceDetails type that the GET above returns.
     */
    @FormUrlEncoded
    @POST("vehicles/{id}/display-number")
    Call<com.ixlevio.vehicle1.model.DeviceDetails> updateDisplayNumber(@Path("id") long vehicleId, @Field("display_number") String displayNumber);

    @GET("vehicles/{id}/icon")
    Call<com.ixlevio.vehicle1.model.VehicleIcon> getVehicleIcon(@Path("id") long vehicleId);

    @FormUrlEncoded
    @POST("vehicles/{id}/icon")
    Call<com.ixlevio.vehicle1.model.VehicleIcon> changeVehicleIcon(@Path("id") long vehicleId, @Field("icon_kind") int iconKind);

    /**
     * Sets one icon kind for every vehicle at once, with no vehicle id in the path.
     */
    @FormUrlEncoded
    @POST("vehicles/icon")
    Call<com.ixlevio.vehicle1.model.VehicleIcon> changeAllVehicleIcons(@Field("icon_kind") int iconKind);

    /**
     * Left as a raw ResponseBody; SensorInformationViewModel reads it as a string and parses it
     * with org.json, expecting a sensors array.
     */
    @GET("vehicles/{id}/sensors")
    Call<okhttp3.ResponseBody> getSensors(@Path("id") long vehicleId);

    /**
     * SensorInformationViewModel sends refresh=false on a first load and true on later ones, and
     * reads the reply's lastUpdated as epoch seconds.
     */
    @GET("vehicles/{id}/sensors/last-updated")
    Call<com.google.gson.JsonObject> getSensorsLastUpdated(@Path("id") long vehicleId, @Query("refresh") boolean refresh);

    /**
     * The range bounds go out as start_ts and end_ts query parameters, together with the chart
     * type.
     */
    @GET("reports/asset/{vehicleId}")
    Call<com.ixlevio.reports.asset.model.AssetInputResponse> getAssetReport(@Path("vehicleId") long vehicleId,
            @Query("chart_type") int chartType, @Query("start_ts") long startTs, @Query("end_ts") long endTs);

    @GET("reports/stoppage/{vehicleId}")
    Call<java.util.List<com.ixlevio.reports.stoppage.StoppageRequestResponse>> getStoppageReport(
            @Path("vehicleId") long vehicleId, @Query("start_ts") long startTs, @Query("end_ts") long endTs);

    /**
     * Each filters entry becomes its own form field, and each periodic report type is repeated
     * under periodic_report_type.
     */
    @FormUrlEncoded
    @POST("passbook/report")
    Call<com.ixlevio.wallet.model.PassbookReportResponse> createPassbookReport(@FieldMap java.util.Map<String, String> filters,
            @Field("periodic_report_type") java.util.List<String> periodicReportType);

    /**
     * The download URL and the email delivery both address a report by its token in the path.
     */
    @GET("passbook/report/{token}/url")
    Call<com.ixlevio.wallet.model.PassbookDownloadUrlResponse> getPassbookDownloadUrl(@Path("token") String token);

    @FormUrlEncoded
    @POST("passbook/report/{token}/email")
    Call<app.common.model.EmailResponse> sendPassbookReportToEmail(@Path("token") String token, @Field("email") String email);

    @GET("fuel/articles")
    Call<java.util.List<com.ixlevio.fuel.widget.model.Article>> getFuelArticles();

    /**
     * Unlike the other list endpoints, the regions list comes wrapped in an ApiResponse envelope.
     */
    @GET("regions")
    Call<app.core.ApiResponse<java.util.List<com.ixlevio.user.data.model.RegionsModel>>> fetchRegions();
}
