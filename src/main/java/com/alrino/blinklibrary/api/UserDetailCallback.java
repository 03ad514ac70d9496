/*
 * Retrofit calls onResponse for any HTTP reply, error status codes included. It calls onFailure
 * when the call ends in an exception, such as a network error. Both simply forward to the static
 * BlinkApi handlers, passing the stored api as the listener.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.UserDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the user detail (wallet and loyalty) to the BlinkApi handlers as type 81.
 */
public class UserDetailCallback implements Callback<UserDetailResponse> {
    public final BlinkApi listener;

    public UserDetailCallback(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
        BlinkApi.handleSuccessResponse(listener, response, 81);
    }

    @Override
    public void onFailure(Call<UserDetailResponse> call, Throwable t) {
        BlinkApi.handleFailure(listener, t);
    }
}
