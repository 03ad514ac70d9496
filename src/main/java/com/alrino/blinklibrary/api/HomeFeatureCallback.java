package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.TrendingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the home features (trending rows) response to the given BlinkApi's listener as type 82,
 * and failures through handleFailure.
 */
public class HomeFeatureCallback implements Callback<TrendingResponse> {

    public final BlinkApi api;

    public HomeFeatureCallback(BlinkApi api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call<TrendingResponse> call, Response<TrendingResponse> response) {
        // 82 is the type the listener receives with this body; it must match what the listener
        // expects for trending rows.
        BlinkApi.handleSuccessResponse(api, response, 82);
    }

    @Override
    public void onFailure(Call<TrendingResponse> call, Throwable t) {
        BlinkApi.handleFailure(api, t);
    }

}
