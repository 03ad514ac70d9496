package com.alrino.blinklibrary.api;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Location is off while the address map is open: where Play services can fix that, the user is
 * asked to turn it on (the answer comes back to the fragment as request code 100).
 */
public class LocationFailureListener implements OnFailureListener {
    public final AddressSaveFragment fragment;

    public LocationFailureListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Other failures are left alone: no dialog is shown.
        if (e instanceof ResolvableApiException) {
            try {
                // Uses the fragment's own call, so the answer comes to that fragment with request
                // code 100.
                fragment.startIntentSenderForResult(((ResolvableApiException) e).getResolution().getIntentSender(), 100, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
