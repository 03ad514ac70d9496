/*
 * Retrofit callback for a token-creation call that passes each outcome to a static BlinkApi
 * method, along with the BlinkApi given at construction.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.CreateTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTokenCallback implements Callback<CreateTokenResponse> {

    public final BlinkApi presenter;

    public CreateTokenCallback(BlinkApi api) {
        super();
        this.presenter = api;
    }

    @Override
    public void onFailure(Call<CreateTokenResponse> call, Throwable t) {
        BlinkApi.handleFailure(this.presenter, t);
    }

    @Override
    public void onResponse(Call<CreateTokenResponse> call, Response<CreateTokenResponse> response) {
        // Retrofit calls this for any HTTP response, including error statuses, and the fixed value
        // 53 is passed through unchanged.
        BlinkApi.handleSuccessResponse(this.presenter, response, 53);
    }
}
