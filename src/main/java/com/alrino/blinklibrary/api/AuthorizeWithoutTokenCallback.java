package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.AuthorizeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Authorization of a card session that is not saved as a token; answers with code 54 as
 * AuthorizeCallback does.
 */
public class AuthorizeWithoutTokenCallback implements Callback<AuthorizeResponse> {
    public final BlinkApi presenter;

    public AuthorizeWithoutTokenCallback(BlinkApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<AuthorizeResponse> call, Throwable th) {
        // Network errors and unreadable responses go to the shared failure handler.
        BlinkApi.handleFailure(this.presenter, th);
    }

    @Override
    public void onResponse(Call<AuthorizeResponse> call, Response<AuthorizeResponse> response) {
        // Retrofit calls this for every HTTP response, error statuses included. 54 is the same
        // code AuthorizeCallback passes.
        BlinkApi.handleSuccessResponse(this.presenter, response, 54);
    }
}
