package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Global;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 401 response broadcasts PUSH_LOGOUT and a 200 response passes the body to the listener with
 * request code 55; any other code and any failure are ignored.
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
        else if (response.code() == 200)
            this.loader.listener.onResult(55, response.body());
    }

    @Override
    public void onFailure(Call<CardResponse> call, Throwable t) {
    }
}
