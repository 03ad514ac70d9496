package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.OrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the latest-order response (the home screens' review check) to the given BlinkApi's
 * listener as type 16, and failures through handleFailure.
 */
public class OrderListCallback implements Callback<OrderResponse> {

    public final BlinkApi api;

    public OrderListCallback(BlinkApi api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        // This shares type 16 with OrdersCallback, so the listener cannot tell the two answers
        // apart by type alone.
        BlinkApi.handleSuccessResponse(api, response, 16);
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        // Reached only when no HTTP response arrived.
        BlinkApi.handleFailure(api, t);
    }

}
