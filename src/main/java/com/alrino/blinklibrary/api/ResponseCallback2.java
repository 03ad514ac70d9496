/*
 * Retrofit callback for deleting the account, with the body read as a BasicResponse. Any HTTP
 * reply, error codes included, goes to handleSuccessResponse tagged 71, and a transport error goes
 * to handleFailure without a type.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.BasicResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the delete-account answer to the BlinkApi handlers as type 71.
 */
public class ResponseCallback2 implements Callback<BasicResponse> {
    /**
     * Receives both outcomes.
     */
    public final BlinkApi listener;

    public ResponseCallback2(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
        BlinkApi.handleSuccessResponse(listener, response, 71);
    }

    @Override
    public void onFailure(Call<BasicResponse> call, Throwable t) {
        BlinkApi.handleFailure(listener, t);
    }
}
