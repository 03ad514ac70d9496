package com.alrino.blinklibrary.api;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Location is off. Where Play services can fix that, the user is asked to turn it on, and the
 * answer comes back to LocationSearchFragment.onActivityResult as request code 100; otherwise the
 * lists are filled without a preselection.
 */
public class SettingsFailureListener implements OnFailureListener {
    public final LocationSearchFragment fragment;

    public SettingsFailureListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Only a resolvable failure can show the system dialog; any other failure goes straight to
        // the fallback.
        if (e instanceof ResolvableApiException) {
            try {
                // Started from the fragment so that the answer reaches its onActivityResult. The
                // fragment must check for the same request code, 100.
                fragment.startIntentSenderForResult(((ResolvableApiException) e).getResolution().getIntentSender(), 100, null, 0, 0, 0, null);
                return;
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        // Reached for an unresolvable failure, and also when the resolution cannot be started.
        fragment.resetSelections();
    }
}
