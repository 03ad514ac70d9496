/*
 * Completion listener for a task that yields a String. On success, it sends the result to the menu
 * presenter's reportUserLocation together with the current restaurant id, the city name, the fixed
 * value "2" and the name of the current language from Constant.languageList. A failed task is
 * ignored.
 */
package com.alrino.blinklibrary.api;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class TokenTaskListener implements OnCompleteListener<String> {

    public final RestaurantMenuFragment presenter;

    public TokenTaskListener(RestaurantMenuFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            presenter.menuPresenter.reportUserLocation(String.valueOf(Global.REST_ID), Global.CITY_NAME,
                    String.valueOf(2), Constant.languageList.get(Utility.getLanguageIndex()).getName(), task.getResult());
        }
    }

}
