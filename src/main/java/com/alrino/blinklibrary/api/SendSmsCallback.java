/*
 * Retrofit callback for the send-SMS request: failures go to BlinkApi.handleFailure and every HTTP
 * response, successful or not, goes to BlinkApi.handleSuccessResponse with 42 as its third
 * argument.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.login.SendSmsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsCallback implements Callback<SendSmsResponse> {
    public final BlinkApi owner;

    public SendSmsCallback(BlinkApi handler) {
        this.owner = handler;
    }

    @Override
    public void onFailure(final Call<SendSmsResponse> call, final Throwable t) {
        BlinkApi.handleFailure(owner, t);
    }

    @Override
    public void onResponse(final Call<SendSmsResponse> call, final Response<SendSmsResponse> response) {
        BlinkApi.handleSuccessResponse(owner, response, 42);
    }
}
