/*
 * Handles completion of a string-producing Play services task for the phone login fragment. On
 * success it passes the fragment's phone number, the stored requestId and the task result to
 * presenter.loginWithOtp. On failure it shows a retry toast and dismisses the progress HUD.
 */
package com.alrino.blinklibrary.api;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alrino.blinklibrary.R;

public class TokenCompleteListener2 implements OnCompleteListener<String> {

    public final PhoneLoginFragment fragment;
    public final String requestId;

    public TokenCompleteListener2(PhoneLoginFragment fragment, String requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            Toast.makeText(fragment.getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
            fragment.progressHud.dismiss();
            return;
        }

        fragment.presenter.loginWithOtp(fragment.phoneNumber, requestId, task.getResult());
    }
}
