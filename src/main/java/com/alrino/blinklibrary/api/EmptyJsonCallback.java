/*
 * Retrofit callback for JSONObject calls that does nothing on response or failure, so any result
 * or error is dropped.
 */
package com.alrino.blinklibrary.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyJsonCallback implements Callback<JSONObject> {

    @Override
    public void onResponse(Call<JSONObject> call,
                           Response<JSONObject> response) {

    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {

    }

}
