/*
 * Retrofit callback for the logout call, with the body read as an org.json JSONObject. Every HTTP
 * reply, whatever its status, goes to handleSuccessResponse, and a transport error goes to
 * handleFailure.
 */
package com.alrino.blinklibrary.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the logout answer to the BlinkApi handlers as type 70.
 */
public class ResponseCallback implements Callback<JSONObject> {
    /**
     * Receives both the reply and the failure.
     */
    public final BlinkApi listener;

    public ResponseCallback(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        BlinkApi.handleSuccessResponse(listener, response, 70);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        BlinkApi.handleFailure(listener, t);
    }
}
