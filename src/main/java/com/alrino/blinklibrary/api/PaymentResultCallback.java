package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.ProcessResultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements a {@link Callback} for loading the payment process result.
 */
public class PaymentResultCallback implements Callback<ProcessResultResponse> {

    public final BlinkApi handler;

    public PaymentResultCallback(BlinkApi handler) {
        this.handler = handler;
    }

    /** Handles request failures. */
    @Override
    public void onFailure(Call<ProcessResultResponse> call, Throwable error) {
        // Retrofit calls this only for network or conversion failures; HTTP error statuses arrive
        // in onResponse instead.
        BlinkApi.handleFailure(handler, error);
    }

    /** Handles server-side HTTP responses. */
    @Override
    public void onResponse(Call<ProcessResultResponse> call, Response<ProcessResultResponse> response) {
        // Non-2xx responses also reach this method, not onFailure.
        BlinkApi.handleSuccessResponse(handler, response, 52);
    }
}
