package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.RegistrationRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the sign-up answer to the presenter's listener as request type 13, the whole Response,
 * since the session comes in its "Session" header.
 */
public class RegisterCallback implements Callback<LoginResponse> {

    public final BlinkApi presenter;
    public final RegistrationRequest request;

    /**
     * The request is kept so its uid can be copied onto the new user's data.
     */
    public RegisterCallback(BlinkApi presenter, RegistrationRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // As for a login, the new user's data carries the push token it registered with.
        if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
            response.body().getData().setuId(request.getUid());
        }
        // Every answer reaches the handler, error codes and empty bodies included; the uid is
        // copied only on a 200 that has data.
        BlinkApi.handleCodedResponse(presenter, 13, response);
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        BlinkApi.handleFailure(presenter, t);
    }
}
