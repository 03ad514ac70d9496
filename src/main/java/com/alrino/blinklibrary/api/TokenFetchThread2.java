/*
 * Fetches an HMS push token on its own thread and, when one comes back, starts the owning
 * PhoneLoginFragment's OTP login with it. The app id is read from the services config under
 * client/app_id and used with the HCM scope. An empty token or any exception ends in an error
 * toast and a dismissed HUD, as long as the fragment still has an activity.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hms.aaid.HmsInstanceId;
import com.alrino.blinklibrary.R;

public class TokenFetchThread2 extends Thread {

    public final PhoneLoginFragment fragment;
    public final String channel;

    public TokenFetchThread2(PhoneLoginFragment fragment, String channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void run() {
        try {
            ServicesConfig config = (ServicesConfig) ConfigProvider.fromContext(fragment.getContext());
            String appId = config.getString("client/app_id", null);
            String pushToken = HmsInstanceId.getInstance(fragment.getContext()).getToken(appId, "HCM");

            if (TextUtils.isEmpty(pushToken)) {
                final Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                // Toasts and the HUD are touched only inside runOnUiThread, because this code runs
                // off the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                        fragment.progressHud.dismiss();
                    }
                });
                return;
            }
            // The login is started from this background thread. It receives the phone number held
            // by the fragment, the channel given to the constructor, and the new token.
            fragment.presenter.loginWithOtp(fragment.phoneNumber, channel, pushToken);
        } catch (Exception e) {
            // If the fragment has already left its activity, there is nothing to show the
            // error on.
            final Activity activity = fragment.getActivity();
            if (activity == null) {
                e.printStackTrace();
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                    fragment.progressHud.dismiss();
                }
            });
            e.printStackTrace();
        }
    }
}
