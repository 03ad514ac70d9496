/*
 * Receives a string task result and, if the task succeeded, sends it through the registrar's
 * presenter along with the restaurant id, city name and current language name.
 */
package com.alrino.blinklibrary.api;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class TokenCompleteListener implements OnCompleteListener<String> {
    public final RestaurantRegistrar registrar;
    public TokenCompleteListener(RestaurantRegistrar registar)
    {
        this.registrar = registar;
    }
    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A failed task is ignored; the "2" argument is passed as it stands.
        if (task.isSuccessful()){
            registrar.presenter.reportUserLocation(String.valueOf(Global.REST_ID), Global.CITY_NAME, String.valueOf(2), Constant.languageList.get(Utility.getLanguageIndex()).getName(), task.getResult());
        }
    }
}
