/*
 * Retrofit callback for an order request that hands failures to BlinkApi.handleFailure and every
 * HTTP response, successful or not, to BlinkApi.handleSuccessResponse with 32 as its third
 * argument, along with the owning BlinkApi.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.OrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCallback implements Callback<OrderResponse> {
    public final BlinkApi owner;

    public OrderCallback(BlinkApi handler) {
        owner = handler;
    }

    @Override
    public void onFailure(final Call<OrderResponse> call, final Throwable t) {
        BlinkApi.handleFailure(owner, t);
    }

    @Override
    public void onResponse(final Call<OrderResponse> call, final Response<OrderResponse> response) {
        BlinkApi.handleSuccessResponse(owner, response, 32);
    }
}
