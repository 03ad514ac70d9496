/*
 * Retrofit callback for the version request that forwards the body of a 200 response to the API's
 * listener, with -1 as the code argument.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.VersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionCallback implements Callback<VersionResponse>
{
    public final BlinkApi listener;


    public VersionCallback(BlinkApi listener)
    {
        this.listener = listener;
    }


    @Override
    public void onFailure(Call<VersionResponse> call, Throwable t)
    {}


    @Override
    public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response)
    {
        int code = response.code();

        // Only an exact 200 is forwarded; 201, 304 or any other code returns without a callback.
        if(code != 200)
        {
            return;
        }

        listener.listener.onResult(-1, response.body());
    }
}
