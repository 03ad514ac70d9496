/*
 * Retrofit callback for a dish search page. Any HTTP reply, error statuses included, goes to
 * handleSuccessResponse, so status checks happen there. A network or conversion error goes to
 * handleFailure without a type.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.SearchResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a dish search page to the presenter's listener as request type 11.
 */
public class SearchCallback implements Callback<SearchResponse> {

    /**
     * Receives both the reply and the failure.
     */
    public final BlinkApi presenter;

    public SearchCallback(BlinkApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
        BlinkApi.handleSuccessResponse(presenter, response, 11);
    }

    @Override
    public void onFailure(Call<SearchResponse> call, Throwable t) {
        BlinkApi.handleFailure(presenter, t);
    }
}
