/*
 * Handles the confirm button of a dialog owned by a ProfileFragment by sending a deleteUser
 * request through ApiClient and showing the owner's progress HUD. ResponseCallback2 passes the
 * outcome to a BlinkApi.ResultListener. That listener dismisses the HUD, shows the reply's
 * message, and logs the user out when the status is "200".
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alrino.blinklibrary.models.BasicResponse;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Utility;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ProfileFragment owner;

    public ConfirmClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface d, int pos) {
        BlinkApi blinkApi = new BlinkApi();
        blinkApi.listener = new BlinkApi.ResultListener() {
            @Override
            public void onResult(int responseCode, Object response) {
                // A reply that arrives after the fragment has left its activity is dropped, so no
                // HUD or toast is touched on a detached fragment.
                if (owner.getActivity() == null) {
                    return;
                }
                owner.progressHud.dismiss();

                // Code 71 carries a BasicResponse and code 0 carries a plain String message. Any
                // other code only dismisses the HUD. A failed cast falls into the catch and shows
                // the generic error.
                switch (responseCode) {
                    case 71:
                        try {
                            BasicResponse basicResponse = (BasicResponse) response;
                            Toast.makeText(owner.getContext(), Utility.getCurrentLanguageValue(basicResponse.getMsg()), Toast.LENGTH_SHORT).show();
                            if (basicResponse.getStatus().equalsIgnoreCase("200")) {
                                ProfileFragment.logOut(owner);
                            }
                        } catch (Exception ignored) {
                            Toast.makeText(owner.getContext(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 0:
                        try {
                            Toast.makeText(owner.getContext(), (String) response, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(owner.getContext(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        ApiService apiService = ApiClient.getService();
        // The inner deleteUser("") call is built only so its request can be handed to
        // Utility.getAuthentication. The enqueued call takes that result as its argument.
        apiService.deleteUser(Utility.getAuthentication(apiService.deleteUser("").request())).enqueue(new ResponseCallback2(blinkApi));
        // The HUD is shown once the request is queued and is dismissed in onResult.
        owner.progressHud.show();
    }
}
