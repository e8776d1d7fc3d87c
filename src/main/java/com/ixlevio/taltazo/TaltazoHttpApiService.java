package com.ixlevio.taltazo;

/** The backend's taltazo API (Retrofit); ConfirmAddVehiclesDialog holds it. */
public interface TaltazoHttpApiService {
}
