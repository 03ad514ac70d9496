/*
 * Retrofit callback for the card-deletion request that hands a reply or a failure on to the
 * presenter's shared handlers.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.DeleteCardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletion of a saved card; answers with code 56.
 */
public class DeleteCardCallback implements Callback<DeleteCardResponse> {
    public final BlinkApi presenter;

    public DeleteCardCallback(BlinkApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<DeleteCardResponse> call, Response<DeleteCardResponse> response) {
        // Retrofit calls onResponse for HTTP error statuses as well, so the shared handler sees
        // those too.
        BlinkApi.handleSuccessResponse(this.presenter, response, 56);
    }

    @Override
    public void onFailure(Call<DeleteCardResponse> call, Throwable t) {
        // Only network or conversion failures reach here.
        BlinkApi.handleFailure(this.presenter, t);
    }
}
