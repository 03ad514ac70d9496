/*
 * A Retrofit callback that forwards both outcomes of the call to static BlinkApi handlers,
 * together with the presenter it was built with.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.address.GetAddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes the user's saved addresses to the BlinkApi handlers as type 14.
 */
public class AddressListCallback implements Callback<GetAddressResponse> {

    public final BlinkApi presenter;

    public AddressListCallback(BlinkApi api) {
        this.presenter = api;
    }

    @Override
    public void onResponse(Call<GetAddressResponse> call, Response<GetAddressResponse> response) {
        // Retrofit also delivers non-2xx HTTP replies here rather than to onFailure, so the
        // handler gets those with type 14 too.
        BlinkApi.handleSuccessResponse(presenter, response, 14);
    }

    @Override
    public void onFailure(Call<GetAddressResponse> call, Throwable t) {
        BlinkApi.handleFailure(presenter, t);
    }
}
