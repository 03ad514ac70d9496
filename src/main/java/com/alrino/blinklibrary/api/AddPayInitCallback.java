/*
 * A Retrofit callback that forwards both outcomes of the call to static BlinkApi handlers,
 * together with the presenter it was built with.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.AddPayInitialResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the AddPay payment page's start to the BlinkApi handlers as type 59.
 */
public class AddPayInitCallback implements Callback<AddPayInitialResponse> {

    public final BlinkApi presenter;

    public AddPayInitCallback(BlinkApi api) {
        this.presenter = api;
    }

    @Override
    public void onResponse(Call<AddPayInitialResponse> call, Response<AddPayInitialResponse> response) {
        // Retrofit also delivers non-2xx HTTP replies here rather than to onFailure, so the
        // handler gets those with type 59 too.
        BlinkApi.handleSuccessResponse(presenter, response, 59);
    }

    @Override
    public void onFailure(Call<AddPayInitialResponse> call, Throwable t) {
        BlinkApi.handleFailure(presenter, t);
    }
}
