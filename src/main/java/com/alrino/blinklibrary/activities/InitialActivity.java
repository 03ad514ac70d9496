package com.alrino.blinklibrary.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.LocationSearchFragment;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * The first screen of a new user, opened by SplashActivity for result 62039. It hosts the location
 * choice, which saves the location and finishes this activity with RESULT_OK.
 */
public class InitialActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever locale it sets is already in
        // place when the layout inflates.
        Utility.changeLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        // After a recreation the fragment manager has restored the location screen already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, LocationSearchFragment.newInstance(false)).commit();
        }
    }
}
