/*
 * Retrofit callback that passes order-list responses to BlinkApi.handleSuccessResponse as type 16
 * and failures to BlinkApi.handleFailure. Both go to the BlinkApi given at construction.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.OrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a page of the order list to the BlinkApi handlers as type 16.
 */
public class OrdersCallback implements Callback<OrderResponse> {
    /**
     * Holds the BlinkApi passed in, whose handlers route each result.
     */
    public final BlinkApi listener;

    public OrdersCallback(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        BlinkApi.handleSuccessResponse(listener, response, 16);
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        BlinkApi.handleFailure(listener, t);
    }
}
