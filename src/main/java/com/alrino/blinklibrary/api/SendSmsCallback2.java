/*
 * Retrofit callback for the SMS-sending request that hands every outcome, together with the stored
 * BlinkApi, to BlinkApi's static handlers.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.login.SendSmsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsCallback2 implements Callback<SendSmsResponse>
{
    public final BlinkApi listener;

    public SendSmsCallback2(BlinkApi api) {
        this.listener = api;
    }

    @Override
    public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
        // Retrofit calls onResponse for any HTTP reply, so every status code, including errors,
        // reaches handleSuccessResponse with the tag 42.
        BlinkApi.handleSuccessResponse(listener,response,42);
    }

    @Override
    public void onFailure(Call<SendSmsResponse> call, Throwable t) {
        BlinkApi.handleFailure(listener,t);
    }
}
