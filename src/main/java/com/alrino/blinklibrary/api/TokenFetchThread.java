/*
 * Runs the HMS push token fetch on a background thread because getToken blocks, using the app_id
 * read from the fragment's config. All UI work is posted back through runOnUiThread. An empty
 * token or any exception shows a retry toast and dismisses the HUD, and a non-empty token goes to
 * SignUpFragment.submitRegistration. If the fragment has lost its activity, nothing is posted.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hms.aaid.HmsInstanceId;
import com.alrino.blinklibrary.R;

public class TokenFetchThread extends Thread {
    public final SignUpFragment fragment;

    public TokenFetchThread(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void run() {
        try {
            ConfigReader configReader = (ConfigReader) ConfigProvider.get(this.fragment.getContext());
            String appId = configReader.getString("client/app_id", null);
            // This blocking call is the reason the work runs on its own thread instead of the UI
            // thread.
            final String token = HmsInstanceId.getInstance(this.fragment.getContext()).getToken(appId, "HCM");

            // getActivity can return null if the fragment has detached, so nothing is posted then.
            final Activity activity = this.fragment.getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty token counts as a failure, the same as an exception.
                    if (TextUtils.isEmpty(token)) {
                        Toast.makeText(activity, R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                        fragment.progressHud.dismiss();
                        return;
                    }

                    SignUpFragment.submitRegistration(fragment, token);
                }
            });

        } catch (Exception e) {
            // The catch covers both the config read and the token fetch, so a failure in either
            // ends here with the same detached-fragment check.
            final Activity activity = this.fragment.getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                    fragment.progressHud.dismiss();
                }
            });
        }
    }
}
