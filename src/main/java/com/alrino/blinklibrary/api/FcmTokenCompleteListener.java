/*
 * Handles the end of the FCM token request on the sign-up screen. If the request failed, the user
 * sees an error toast, the progress indicator closes and nothing is submitted. If it succeeded,
 * the token goes into the registration.
 */
package com.alrino.blinklibrary.api;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alrino.blinklibrary.R;

/**
 * Sends the sign-up once the FCM token task finishes, with the token as the user's uid.
 */
public class FcmTokenCompleteListener implements OnCompleteListener<String> {

    public final SignUpFragment fragment;

    public FcmTokenCompleteListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            Toast.makeText(fragment.getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
            // The progress indicator is dismissed here because no registration follows to close
            // it.
            fragment.progressHud.dismiss();
            return;
        }

        // getResult is safe to call only because the task succeeded.
        SignUpFragment.submitRegistration(fragment, task.getResult());
    }
}
