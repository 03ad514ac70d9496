/*
 * Retrofit callback for a checkout request that keeps its BlinkApi and passes each outcome to a
 * BlinkApi static handler: a received response goes to handleSuccessResponse with the fixed code
 * 79, and a failure goes to handleFailure.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.CheckoutResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutCallback implements Callback<CheckoutResponse> {

    public final BlinkApi callerApi;

    public CheckoutCallback(BlinkApi context) {
        this.callerApi = context;
    }

    @Override
    public void onResponse(Call<CheckoutResponse> call, Response<CheckoutResponse> response) {
        BlinkApi.handleSuccessResponse(callerApi, response, 79);
    }

    @Override
    public void onFailure(Call<CheckoutResponse> call, Throwable t) {
        BlinkApi.handleFailure(callerApi, t);
    }
}
