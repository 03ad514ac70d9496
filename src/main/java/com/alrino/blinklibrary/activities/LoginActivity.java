package com.alrino.blinklibrary.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.PhoneLoginFragment;

/**
 * Hosts the phone login. PhoneLoginFragment reads this activity's intent ("fromSplash",
 * "CART_INTENT") and finishes it with the result its caller expects; sign-up opens in the same
 * frame.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Added only on a first start; after a recreation the fragment manager restores
        // PhoneLoginFragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new PhoneLoginFragment()).commit();
        }
    }
}
