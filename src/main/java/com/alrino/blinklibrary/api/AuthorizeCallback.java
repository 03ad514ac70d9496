/*
 * Retrofit callback for an authorize request that passes both outcomes to static helpers on the
 * BlinkApi it was built with: a failed call goes to handleFailure, and any HTTP response goes to
 * handleSuccessResponse tagged 54.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.AuthorizeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorizeCallback implements Callback<AuthorizeResponse> {
    public final BlinkApi presenter;
    public AuthorizeCallback(BlinkApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<AuthorizeResponse> call, Throwable th) {
        BlinkApi.handleFailure(this.presenter, th);
    }

    @Override
    public void onResponse(Call<AuthorizeResponse> call, Response<AuthorizeResponse> response) {
        BlinkApi.handleSuccessResponse(this.presenter, response, 54);
    }
}
