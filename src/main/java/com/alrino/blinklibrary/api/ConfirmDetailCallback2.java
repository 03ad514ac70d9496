/*
 * Retrofit callback for a ConfirmDetailResponse request that forwards success and failure to
 * BlinkApi's shared static handlers, along with the stored BlinkApi.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.ConfirmDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmDetailCallback2 implements Callback<ConfirmDetailResponse> {

    public final BlinkApi listener;


    public ConfirmDetailCallback2(BlinkApi listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<ConfirmDetailResponse> call, final Response<ConfirmDetailResponse> response) {
        // Retrofit calls onResponse for any HTTP reply, error statuses included, so the handler
        // sees every non-network outcome.
        BlinkApi.handleSuccessResponse(listener, response, 51);
    }

    @Override
    public void onFailure(final Call<ConfirmDetailResponse> call, final Throwable t) {
        BlinkApi.handleFailure(listener, t);
    }
}
