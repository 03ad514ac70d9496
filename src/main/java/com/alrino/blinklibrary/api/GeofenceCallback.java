package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the geofence request. It passes both outcomes to static BlinkApi handlers
 * along with the target API object.
 */
public class GeofenceCallback implements Callback<RestaurantGeofenceResponse> {
    public final BlinkApi target;

    public GeofenceCallback(BlinkApi target) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<RestaurantGeofenceResponse> call, Response<RestaurantGeofenceResponse> response) {
        // Retrofit calls this for any HTTP response, including error statuses, so the handler
        // receives it together with the fixed value 65.
        BlinkApi.handleSuccessResponse(target, response, 65);
    }
    @Override
    public void onFailure(Call<RestaurantGeofenceResponse> call, Throwable t) {
        BlinkApi.handleFailure(target, t);
    }
}
