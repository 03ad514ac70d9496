/*
 * Handles the dialog's retry button by sending a logout request and showing the fragment's
 * progress HUD while it runs. The result comes back through a BlinkApi.ResultListener, which
 * ResponseCallback feeds. That listener dismisses the HUD, then shows obj as a toast for request
 * code 0 or finishes the logout through ProfileFragment.logOut for code 70. Other codes only
 * dismiss the HUD.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Utility;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final ProfileFragment fragment;

    public RetryClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BlinkApi blinkApi = new BlinkApi();
        blinkApi.listener = new BlinkApi.ResultListener() {

            @Override
            public void onResult(int requestCode, Object obj) {

                // A detached fragment has no activity, so the result is dropped before any UI is
                // touched.
                if (fragment.getActivity() == null)
                    return;

                fragment.progressHud.dismiss();

                try {
                    switch (requestCode) {

                        case 0:
                            // If obj is not a String, the cast throws and the catch below shows
                            // the generic error toast instead.
                            Toast.makeText(fragment.getContext(), (String) obj, Toast.LENGTH_SHORT).show();
                            break;

                        case 70:
                            ProfileFragment.logOut(fragment);
                            break;
                    }

                } catch (Exception e) {
                    Toast.makeText(fragment.getContext(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

        };

        ApiService service = ApiClient.getService();
        // A throwaway logout call with an empty argument is built only to get its request for
        // Utility.getAuthentication; the real call then carries that value.
        service.logout(Utility.getAuthentication(service.logout("").request())).enqueue(new ResponseCallback(blinkApi));

        this.fragment.progressHud.show();
    }
}
