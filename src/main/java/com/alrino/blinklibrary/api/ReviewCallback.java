/*
 * Retrofit callback for the review request, with the body read as a ReviewResponse. Every HTTP
 * reply, whatever its status, goes to handleSuccessResponse, and a network or conversion error
 * goes to handleFailure.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.review.ReviewResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the review answer to the BlinkApi handlers as type 23.
 */
public class ReviewCallback implements Callback<ReviewResponse> {
    /**
     * Receives both outcomes.
     */
    public final BlinkApi listener;

    public ReviewCallback(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<ReviewResponse> call, Response<ReviewResponse> response) {
        BlinkApi.handleSuccessResponse(listener, response, 23);
    }

    @Override
    public void onFailure(Call<ReviewResponse> call, Throwable t) {
        BlinkApi.handleFailure(listener, t);
    }
}
