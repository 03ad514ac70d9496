package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.utilities.Global;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saving the paid card after the order is confirmed. The order does not wait on it: the saved
 * cards are read again when next needed, so only a 401 (log out) is acted on.
 */
public class SaveCardCallback implements Callback<JSONObject> {
    public final BlinkApi presenter;

    public SaveCardCallback(BlinkApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // Only a 401 is acted on. The broadcast asks for a logout, and every other code is
        // ignored.
        if (response.code() == 401)
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("PUSH_LOGOUT"));
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
    }
}
