/*
 * Takes the answer to the promo-code request from Retrofit. Any HTTP reply, error statuses
 * included, goes to BlinkApi.handleSuccessResponse, so status checks happen there. A network or
 * conversion error goes to handleFailure, which gets no request type.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.PromoDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the promo-code check to the BlinkApi handlers as type 40.
 */
public class PromoDetailCallback implements Callback<PromoDetailResponse> {

    /**
     * The API object whose static handlers get both kinds of outcome.
     */
    public final BlinkApi presenter;

    public PromoDetailCallback(BlinkApi api) {
        this.presenter = api;
    }

    @Override
    public void onResponse(Call<PromoDetailResponse> call, Response<PromoDetailResponse> response) {
        BlinkApi.handleSuccessResponse(presenter, response, 40);
    }

    @Override
    public void onFailure(Call<PromoDetailResponse> call, Throwable t) {
        BlinkApi.handleFailure(presenter, t);
    }
}
