/*
 * Retrofit callback for an add-address request that keeps the BlinkApi it was built with and
 * passes each outcome to a BlinkApi static handler: a received response goes to
 * handleSuccessResponse with the fixed code 82, and a failure goes to handleFailure.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.address.AddAddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressCallback implements Callback<AddAddressResponse> {

    public final BlinkApi callerApi;

    public AddAddressCallback(BlinkApi context) {
        this.callerApi = context;
    }

    @Override
    public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
        BlinkApi.handleSuccessResponse(callerApi,response, 82);
    }

    @Override
    public void onFailure(Call<AddAddressResponse> call, Throwable t) {
        BlinkApi.handleFailure(callerApi,t);
    }
}
