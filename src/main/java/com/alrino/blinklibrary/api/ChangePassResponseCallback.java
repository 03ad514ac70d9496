package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.ChangePassResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the password change to the BlinkApi handlers as type 7, with the whole Response.
 */
public class ChangePassResponseCallback implements Callback<ChangePassResponse> {
    /**
     * Receives both the type-7 responses and the failures.
     */
    public final BlinkApi listener;

    public ChangePassResponseCallback(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<ChangePassResponse> call, Response<ChangePassResponse> response) {
        // The whole Response goes on, as the new session token is in its headers.
        BlinkApi.handleCodedResponse(listener, 7, response);
    }

    @Override
    public void onFailure(Call<ChangePassResponse> call, Throwable t) {
        // Retrofit calls this when no response arrived or it could not be read. It goes to the
        // shared failure handler, not as type 7.
        BlinkApi.handleFailure(listener, t);
    }
}
