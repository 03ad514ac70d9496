package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.MenuResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the menu sections response (grocery categories) to the given BlinkApi's listener as type
 * 60, and failures through handleFailure.
 */
public class MenuSectionsCallback implements Callback<MenuResponse> {

    public final BlinkApi api;

    public MenuSectionsCallback(BlinkApi api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
        // Type 60 tells the listener which request this is; it must match the type the listener
        // handles for menu sections.
        BlinkApi.handleSuccessResponse(api, response, 60);
    }

    @Override
    public void onFailure(Call<MenuResponse> call, Throwable t) {
        // Reached only when no HTTP response arrived at all.
        BlinkApi.handleFailure(api, t);
    }

}
