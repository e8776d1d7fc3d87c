package com.ixlevio.network.http.service;

import retrofit2.Call;
import retrofit2.http.*;

/** The app backend's REST API (Retrofit). */
public interface HttpApiService {

    // == core (start) ==

    // == login ==

    // == drivers ==

    // == dashboard and vehicle list ==

    // == vehicle screens ==

    // == reports, passbook, fuel ==

    // == deeplinks, cards ==
}
