/*
 * Retrofit callback for a confirm-detail request that forwards the response, or any network or
 * conversion failure, together with the stored BlinkApi, to that class's static handlers.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.ConfirmDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmDetailCallback implements Callback<ConfirmDetailResponse> {

    public final BlinkApi api;

    public ConfirmDetailCallback(BlinkApi api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call<ConfirmDetailResponse> call,
                           Response<ConfirmDetailResponse> response) {
        // The constant 51 is handed unchanged to the shared success handler.
        BlinkApi.handleSuccessResponse(api,response,51);
    }

    @Override
    public void onFailure(Call<ConfirmDetailResponse> call,
                          Throwable t) {
        BlinkApi.handleFailure(api,t);
    }
}
