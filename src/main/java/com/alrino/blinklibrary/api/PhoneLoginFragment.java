/*
 * Runs phone-number login. A valid number typed with the country picker is sent as a login-code
 * request, and the answer either opens sign-up for an unknown number or shows a verification
 * dialog. In the dialog the user can resend the code by SMS after a 45-second countdown, ask for
 * it by call or e-mail, or submit it; submitting fetches a messaging token and hands the typed
 * code to a token listener or thread. Requests report back through the presenter's listener as
 * onResult with a numeric code, and most results close the spinner the click handlers opened. A
 * verified login stores the user data and then either returns to the caller or opens the main
 * screen.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the presenter's listener in onCreateView, so onResult can only be reached after a
 * view has been created.
 */
public class PhoneLoginFragment extends Fragment implements View.OnClickListener,
        BlinkApi.ResultListener {


    // Variables.
    public BlinkApi presenter;

    /**
     * Bound to the number field in onCreateView; onClick reads its validity and full number, so it
     * must not be used before the view exists.
     */
    public CountryCodePicker countryCodePicker;


    public KProgressHUD progressHud;
    /**
     * Assigned only after the login button passes validation, and read later for the sign-up
     * argument, the dialog text and every resend request, so all of these use the last number
     * submitted.
     */
    public String phoneNumber = "";


    // Dialog.
    public AlertDialog verificationDialog;
    /**
     * Replaced each time the dialog is built; the resend handler restarts whatever timer this
     * field holds, and the cancel button stops it.
     */
    public CountDownTimer resendTimer;

    public PhoneLoginFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Login");
        FbEvent.viewScreen("Login");

        View view = inflater.inflate(R.layout.fragment_main_phone, container, false);

        // Each view gets its own presenter, and results for this fragment come back through its
        // listener.
        presenter = new BlinkApi();
        presenter.listener = this;


        // Not cancellable, so the spinner stays until code dismisses it: onResult after a handled
        // result, or the dialog's cancel button.
        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait)).setCancellable(false)
                .setAnimationSpeed(2).setDimAmount(0.5f);


        countryCodePicker = view.findViewById(R.id.countryCodeHolder);
        final EditText editText = view.findViewById(R.id.text_contact);
        // Registering the field lets the picker format and validate the typed number against the
        // chosen country; isValidFullNumber and getFullNumber in onClick depend on this link.
        countryCodePicker.registerCarrierNumberEditText(editText);
        countryCodePicker.setNumberAutoFormattingEnabled(true);
        ((TextView) view.findViewById(R.id.text_skip)).setOnClickListener(this);
        // Asks the picker to preselect the country from the mobile network instead of relying on a
        // manual choice.
        countryCodePicker.detectNetworkCountry(true);
        countryCodePicker.setPhoneNumberValidityChangeListener(new PhoneValidityListener2(this, editText));


        Button loginBtn = view.findViewById(R.id.btn_login);

        loginBtn.setOnClickListener(this);


        return view;
    }

    public final void navigateAfterLogin() {
        // A launch flagged fromSplash continues into MainActivity; any other launch finishes the
        // activity and returns to its caller.
        if (getActivity().getIntent().getBooleanExtra("fromSplash", false)) {
            Intent i = new Intent(getActivity(), MainActivity.class);
            startActivityForResult(i, Constant.MAIN_ACTIVITY_INTENT);
        } else {
            // A non-empty CART_INTENT extra is sent back with RESULT_OK; without it finish leaves
            // the activity's result unset.
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("CART_INTENT"))) {
                Intent intent = new Intent();
                intent.putExtra("CART_INTENT", "CART_INTENT");
                getActivity().setResult(Activity.RESULT_OK, intent);
            }

            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Skip reuses the post-login navigation without any request.
        if (i == R.id.text_skip) {
            navigateAfterLogin();

        } else if (i == R.id.btn_login) {
            // An invalid number stops here with a toast, before phoneNumber changes or any request
            // is sent.
            if (!countryCodePicker.isValidFullNumber()) {
                Toast.makeText(getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }


            // The number including its country code, as the picker builds it from the selected
            // country and the typed digits.
            String phone = countryCodePicker.getFullNumber();
            phoneNumber = phone;

            BlinkApi api = presenter;
            // Fails at once with NullPointerException if no presenter exists; api is the reference
            // the callbacks below use.
            Objects.requireNonNull(api);
            HashMap<String, String> map = new HashMap<>();
            map.put("number", phone);
            // Type "0" is the same value the resend button later passes for SMS delivery.
            map.put("type", "0");
            ApiService service = ApiClient.getApiService();
            // The inner requestLoginOtp call is only built to obtain its Request for the
            // authentication value; the outer call with that value is the one enqueued.
            // The login code (numberLoginOtp) is answered as 45, where an unknown number (404)
            // goes on to sign-up.
            service.requestLoginOtp(Utility.getAuthentication(service.requestLoginOtp("", map).request()), map)
                    .enqueue(new Callback<SendSmsResponse>() {
                        @Override
                        public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
                            BlinkApi.handleCodedResponse(api, 45, response);
                        }

                        @Override
                        public void onFailure(Call<SendSmsResponse> call, Throwable t) {
                            // Network failures go to the presenter's shared failure handling
                            // instead of reaching case 45.
                            BlinkApi.handleFailure(api, t);
                        }
                    });

            // The spinner opens after the request is queued; the answer arrives asynchronously
            // through onResult, which closes it.
            Utility.hideSoftKeyboard(getActivity());
            progressHud.show();
        }
    }

    @Override
    public void onResult(int i, Object o) {
        // Results can arrive after the fragment is detached; returning here also skips the dismiss
        // at the end, since there is no screen left to update.
        if (getActivity() == null) {
            return;
        }

        switch (i) {

            // Error message.
            case 0: {
                try {
                    // A payload that isn't a String throws ClassCastException, and the generic
                    // error text is shown instead.
                    Toast.makeText(getActivity(), (String) o, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;


            // Login code sent; an unknown number goes on to sign up.
            case 45: {
                try {
                    Response<SendSmsResponse> response = (Response<SendSmsResponse>) o;

                    // A 404 marks a number with no account: sign-up is added over this fragment
                    // with the number as its argument, and no code dialog opens.
                    if (response.code() == 404) {
                        FragmentTransaction tx = getFragmentManager().beginTransaction();
                        tx.addToBackStack("MainFragment");
                        SignUpFragment signUpFragment = new SignUpFragment();
                        Bundle bundle = new Bundle(1);
                        bundle.putString(signUpFragment.numberKey, phoneNumber);
                        signUpFragment.setArguments(bundle);
                        // commitAllowingStateLoss lets this asynchronous result commit even after
                        // the activity has saved its state, at the cost of the change being lost
                        // if that state is restored.
                        tx.add(R.id.frameLayout, signUpFragment).commitAllowingStateLoss();
                    } else {
                        // For unsuccessful codes other than 404 Retrofit's body() is null, so
                        // getStatus throws and the catch shows the generic error.
                        SendSmsResponse res = (SendSmsResponse) response.body();

                        // The body's status is a string; anything but "200" is shown as a
                        // localized message and the dialog stays closed.
                        if (!res.getStatus().equalsIgnoreCase("200")) {
                            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(res.getMsg()), Toast.LENGTH_LONG).show();
                        } else {
                            showVerificationDialog();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;


            // Code verified.
            case 12: {
                try {
                    Response<LoginResponse> response = (Response<LoginResponse>) o;

                    // A 401 carries its reason in the error body, whose JSON msg field becomes the
                    // toast.
                    if (response.code() == 401) {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        LoginResponse res = (LoginResponse) response.body();

                        // Statuses other than "500" and "200" do nothing here except close the
                        // spinner at the end.
                        if (res.getStatus().equalsIgnoreCase("500")) {
                            Toast.makeText(getActivity(), res.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (res.getStatus().equalsIgnoreCase("200")) {
                            // The session token comes from the Session response header, not the
                            // body, and must be set before initSignInParam stores the user data.
                            res.getData().setToken(response.headers().get("Session"));

                            Utility.initSignInParam(getActivity(), res.getData());

                            //analytics
                            Analytics.userLogin(((LoginResponse) response.body()).getData().getuId());
                            FirebaseAnalytics.userLogin();

                            // Navigation runs last, after the sign-in data is stored and the login
                            // events are recorded.
                            navigateAfterLogin();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;


            // Code resent by SMS, call or e-mail.
            case 46: {
                try {
                    Response<SendSmsResponse> response = (Response<SendSmsResponse>) o;

                    // On a resend, a 404 shows the error body's msg field instead of opening
                    // sign-up.
                    if (response.code() == 404) {
                        Toast.makeText(getActivity(), new JSONObject(response.errorBody().string()).getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        SendSmsResponse res = (SendSmsResponse) response.body();

                        // A successful resend shows nothing, and the dialog stays open for the
                        // code.
                        if (!res.getStatus().equalsIgnoreCase("200")) {
                            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(res.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;


        }

        // Reached after every case, including codes this switch does not handle, so the result
        // ends the spinner shown for its request.
        progressHud.dismiss();
    }


    public void showVerificationDialog() {
        View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);

        TextView submitBtn = promptsView.findViewById(R.id.btn_submit);
        TextView cancelBtn = promptsView.findViewById(R.id.btn_cancel);
        TextView callBtn = promptsView.findViewById(R.id.btn_call_me);
        TextView emailBtn = promptsView.findViewById(R.id.btn_send_mail);
        TextView resendBtn = promptsView.findViewById(R.id.btn_resend_sms);
        TextView note = promptsView.findViewById(R.id.text_note);

        // The note names the number the code went to, e.g. the sent-code text, a space,
        // phoneNumber, a period and the verify prompt.
        String message = getString(R.string.we_just_sent_you_a_code_via_sms_on) + " " + phoneNumber + ". " + getString(R.string.enter_it_to_verify_your_phone);
        note.setText(message);

        EditText codeT = promptsView.findViewById(R.id.text_code);

        // The e-mail option's layout is always made visible when the dialog is built.
        promptsView.findViewById(R.id.layout_email).setVisibility(View.VISIBLE);



        // 45000 ms in 1000 ms steps; with 30500 ms left the button reads "(30)" after the resend
        // text, and resend only becomes clickable in onFinish.
        resendTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The timer keeps running after the fragment detaches, and getString on a detached
                // fragment throws, so ticks are ignored then.
                if (getActivity() == null) {
                    return;
                }

                resendBtn.setText(getString(R.string.resend_sms) + " (" + String.valueOf(millisUntilFinished / 1000) + ")");
            }

            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }

                resendBtn.setText(getString(R.string.resend_sms));
                // The colour set here marks the button as active; clicking sets a different colour
                // and removes the listener.
                resendBtn.setTextColor(0xff2979ff);

                resendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.show();
                        presenter.sendSms(phoneNumber, "0");
                        resendBtn.setTextColor(0xff999999);
                        // Removing the listener blocks further resends until the restarted
                        // countdown finishes and installs it again.
                        resendBtn.setOnClickListener(null);

                        if (resendTimer != null) {
                            // start restarts the full 45-second countdown on the same timer.
                            resendTimer.start();
                        }
                    }
                });
            }
        };


        // Call and e-mail requests have no countdown and no lockout, unlike resend by SMS; all
        // three use sendSms with type "1", "2" or "0".
        callBtn.setOnClickListener(v -> {
            progressHud.show();
            presenter.sendSms(phoneNumber, "1");
        });


        emailBtn.setOnClickListener(v -> {
            progressHud.show();
            presenter.sendSms(phoneNumber, "2");
        });

        submitBtn.setOnClickListener(v -> {
            // Only a completely empty field is rejected; a code of spaces passes this check.
            if (codeT.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
            } else {
                Utility.hideSoftKeyboard(getActivity());
                // The dialog is closed before the token fetch, and the typed code is read
                // afterwards from the view that still exists.
                verificationDialog.dismiss();

                progressHud.show();
                String code = codeT.getText().toString();
                // Without Google Play services the token is fetched on a separate thread.
                if (GmsAvailability.isAvailable(getContext())) {
                    // Inside the lambda this is the fragment, not the button, so both paths get
                    // the fragment and the typed code.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener2(this, code));
                } else {
                    new TokenFetchThread2(this, code).start();
                }
            }
        });

        // The dialog is not cancelable, so back and outside taps do nothing; this button and
        // submit are the only ways to close it.
        cancelBtn.setOnClickListener(v -> {
            Utility.hideSoftKeyboard(getActivity());
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            // Closing the spinner as well matters when a call or e-mail request is still pending.
            verificationDialog.dismiss();
            progressHud.dismiss();
        });

        // The click handlers read this field only when clicked, and by then it is assigned.
        verificationDialog =
                new AlertDialog.Builder(getActivity()).setView(promptsView).setCancelable(false).create();

        verificationDialog.show();

        // The countdown starts after the dialog is shown, so resend is locked for the first 45
        // seconds.
        resendTimer.start();
    }

}
