/*
 * Wraps BlinkApi's shared handlers in a reusable Retrofit callback for geofence responses. A
 * received response goes through handleSuccessResponse under code 77, and a failure through
 * handleFailure; both reach the given api's listener.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantGeofenceCallback implements Callback<RestaurantGeofenceResponse> {

    public final BlinkApi api;

    public RestaurantGeofenceCallback(BlinkApi api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call<RestaurantGeofenceResponse> call, Response<RestaurantGeofenceResponse> response) {
        BlinkApi.handleSuccessResponse(api, response, 77);
    }

    @Override
    public void onFailure(Call<RestaurantGeofenceResponse> call, Throwable t) {
        BlinkApi.handleFailure(api, t);
    }

}
