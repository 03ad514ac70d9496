/*
 * Drives a change-password screen: onCreateView inflates the layout, builds the progress overlay
 * and binds the three input fields, so it must run before any click or result arrives. A click on
 * the update button checks the inputs, encodes both passwords and enqueues the update request with
 * an authentication header derived from a prebuilt request, then shows the overlay. onResult
 * handles request code 7 by saving the returned session token and going back, or broadcasting a
 * logout when no stored login exists; code 0 shows an error text. The overlay is dismissed on
 * every onResult path except an early return for a detached fragment.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.ChangePassResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the result listener for the BlinkApi instance created in onClick.
 */
public class ChangePasswordFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener {
    /**
     * These four fields stay null until onCreateView assigns them.
     */
    public AppCompatEditText currentPasswordField;
    public AppCompatEditText newPasswordField;
    public AppCompatEditText confirmPasswordField;
    public KProgressHUD progressHud;


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either button's action runs.
        Utility.hideSoftKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_update) {
            // Any empty field skips all other checks and shows the empty-field message.
            if (!currentPasswordField.getText().toString().equalsIgnoreCase("") &&
                    !newPasswordField.getText().toString().equalsIgnoreCase("") &&
                    !confirmPasswordField.getText().toString().equalsIgnoreCase("")) {
                // Checks run in order: length, then match, then difference, and the first failure
                // stops the request. For example, a 7-character new password is rejected here even
                // if the confirmation differs.
                if (newPasswordField.getText().toString().length() < 8) {
                    Toast.makeText(getActivity(), R.string.insufficient_password_length, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.passwords_does_not_match, Toast.LENGTH_SHORT).show();
                    return;
                } else if (currentPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.new_password_must_be_different_from_current_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                String encodedNewPassword = Utility.getEncodedValue(newPasswordField.getText().toString());
                String encodedCurrentPassword = Utility.getEncodedValue(currentPasswordField.getText().toString());
                BlinkApi blinkApi = new BlinkApi();
                blinkApi.listener = this;
                // Only the encoded values go into the request body.
                HashMap<String, String> changePassParam = MapBuilder.of(
                        "current_password", encodedCurrentPassword,
                        "new_password", encodedNewPassword
                );
                ApiService service = ApiClient.getService();
                // a first call without authentication is only built to derive the authentication header
                Call<ChangePassResponse> call = service.updatePassword("", changePassParam);
                // Only this second call is sent; its header comes from the first call's request.
                service.updatePassword(Utility.getAuthentication(call.request()), changePassParam).enqueue(new ChangePassResponseCallback(blinkApi));
                // Shown after the request is queued; onResult dismisses it.
                progressHud.show();
            } else {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();

            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int requestCode, Object result) {
        // A detached fragment returns here without dismissing the overlay.
        if (getActivity() == null) return;
        try {
            switch (requestCode) {
                // change password response
                case 7:
                    // A wrong result type throws ClassCastException, which the catch below turns
                    // into the generic error toast.
                    Response<ChangePassResponse> response = (Response<ChangePassResponse>) result;
                    // Status is compared as text, so only "200" counts as success. This path
                    // dismisses the overlay itself because the return skips the final dismiss. A
                    // null body throws and lands in the catch.
                    if (!response.body().getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), response.body().getMsg(), Toast.LENGTH_LONG).show();
                        progressHud.dismiss();
                        return;
                    }
                    LoginResponse.Data data = Utility.getLoggedInData(getContext());
                    if (data == null) {
                        progressHud.dismiss();
                        // Sent through the application-level context, so it works even though the
                        // fragment is about to be left.
                        LocalBroadcastManager.getInstance(MyApplication.a).sendBroadcast(new Intent("PUSH_LOGOUT"));
                        return;
                    }
                    // The stored token is replaced by the "Session" response header, which is null
                    // if the header is absent.
                    data.setToken(response.headers().get("Session"));
                    // The updated login data is stored before leaving the screen.
                    Utility.initSignInParam(getContext(), data);
                    Toast.makeText(getActivity(), "Password Updated", Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                    break;

                // error message
                case 0:
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception ex) {
            // Any failure in either case shows the generic message instead.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        // Reached after each break and after the catch.
        progressHud.dismiss();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Analytics.viewScreen("Change Password");
        FbEvent.viewScreen("Change Password");
        View rootView = inflater.inflate(R.layout.fragment_change_pass, container, false);
        // Not cancellable, so the overlay stays until onResult dismisses it.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        currentPasswordField = rootView.findViewById(R.id.text_password_current);
        newPasswordField = rootView.findViewById(R.id.text_password_new);
        confirmPasswordField = rootView.findViewById(R.id.text_confirm_new);
        // Both buttons share onClick, which dispatches by view id.
        rootView.findViewById(R.id.btn_update).setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        return rootView;
    }

}
