package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Global;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 401 response broadcasts PUSH_LOGOUT; any other response and any failure go through BlinkApi's
 * handlers, so a 200 body reaches the listener with request code 55 and the rest as an error (0).
 */
public class CardResponseCallback implements Callback<CardResponse> {
    public final BlinkApi loader;

    public CardResponseCallback(BlinkApi loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {
        if (response.code() == 401)
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("PUSH_LOGOUT"));
        else
            BlinkApi.handleSuccessResponse(this.loader, response, 55);
    }

    @Override
    public void onFailure(Call<CardResponse> call, Throwable t) {
        BlinkApi.handleFailure(this.loader, t);
    }
}
