/*
 * Lets a signed-in user change their email and phone number. onClick validates the fields. It then
 * either sends an SMS code for a new phone number or asks BlinkApi to update the email directly.
 * Results reach onResult with a request code: 42 for the SMS, 78 for the update and 0 for a
 * network error. A sent SMS opens a verification dialog, whose submit calls updateDetails with the
 * code. A successful update saves the new values to the stored sign-in data, broadcasts
 * "UPDATE_DETAIL" and leaves the screen.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.UpdateDetailResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.HashMap;

/**
 * phoneField comes from PhoneInputView and is bound in onCreateView, so onClick and the dialog
 * need the view to exist.
 */
public class ProfileEditFragment extends PhoneInputView implements View.OnClickListener, BlinkApi.ResultListener {
    public EditText emailField;
    public CountryCodePicker countryPicker;
    /**
     * Shown when a request starts, and dismissed in every onResult branch and on dialog cancel.
     */
    public KProgressHUD progressHud;
    public BlinkApi presenter;
    public AlertDialog verificationDialog;

    @Override
    public void onClick(View v) {
        Utility.hideSoftKeyboard(getActivity());
        if(v.getId() == R.id.btn_update){
            // At least one of the two fields must be filled in.
            if(phoneField.getText().toString().equalsIgnoreCase("")
               && emailField.getText().toString().equalsIgnoreCase("")){
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the picker's check of the full international number, which works because the
            // picker is registered with phoneField.
            if(!TextUtils.isEmpty(phoneField.getText()) && !countryPicker.isValidFullNumber()){
                Toast.makeText(getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            // Email is checked against Patterns.EMAIL_ADDRESS only when present.
            if(!TextUtils.isEmpty(emailField.getText())
               && !Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()){
                Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
                return;
            }
            progressHud.show();
            // "1" when a social login id is stored, otherwise "0".
            String social = TextUtils.isEmpty(Global.SOCIAL_ID) ? "0" : "1";
            if(!TextUtils.isEmpty(phoneField.getText())) {
                // A new number is first checked by an SMS code; the answer (42) opens the
                // code dialog.
                HashMap<String, String> smsRequest = MapBuilder.of("number", countryPicker.getFullNumber().replace("+", ""), "type", "0");
                ApiService service = ApiClient.getService();
                // The inner sendSms call is never executed. It only builds a request so
                // Utility.getAuthentication can derive the auth value, which the real call then
                // sends with the same body.
                service.sendSms(Utility.getAuthentication(service.sendSms("", smsRequest).request()), smsRequest)
                        .enqueue(new SendSmsCallback2(presenter));
            }
            else
                presenter.updateDetails(social, emailField.getText().toString(), "", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Profile Edit");
        FbEvent.viewScreen("Profile Edit");

        View v = inflater.inflate(R.layout.fragment_detail_edit, container, false);

        // A new BlinkApi is created per view, with this fragment receiving its results.
        presenter = new BlinkApi();
        presenter.listener = this;

        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        TextView emailFieldTitle = v.findViewById(R.id.text_email);
        TextView phoneFieldTitle = v.findViewById(R.id.text_phone);

        emailField = v.findViewById(R.id.text_email_new);
        phoneField = v.findViewById(R.id.text_phone_new);
        countryPicker = v.findViewById(R.id.countryCodeHolder);

        emailFieldTitle.setText(Global.EMAIL);
        phoneFieldTitle.setText(Global.CONTACT_NUM);

        countryPicker.registerCarrierNumberEditText(phoneField);
        countryPicker.setNumberAutoFormattingEnabled(true);
        countryPicker.detectNetworkCountry(true);
        countryPicker.setPhoneNumberValidityChangeListener(new PhoneValidityListener(this));

        v.findViewById(R.id.btn_update).setOnClickListener(ProfileEditFragment.this);
        return v;
    }

    @Override
    public void onResult(int requestCode, Object result) {
        // Results arriving after the fragment detaches are dropped.
        if(getActivity() == null)
            return;
        switch (requestCode){
            case 42:  // verification code sent
                // A wrong result type or a missing field lands in the catch and shows the generic
                // error.
                try{
                    SendSmsResponse response = (SendSmsResponse)result;
                    if(!response.getStatus().equalsIgnoreCase("200"))
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getData().getDetails()), Toast.LENGTH_LONG).show();
                    else
                        showVerificationDialog();
                }catch (Exception e){
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                // Dismissed even when the dialog opens; submitting the code shows it again.
                progressHud.dismiss();
                break;
            case 78: // detail updated
                try{
                    UpdateDetailResponse response = (UpdateDetailResponse)result;
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getMsg()), Toast.LENGTH_SHORT).show();
                    // The message toast appears for success and failure alike; only status "200"
                    // goes on to save.
                    if(response.getStatus().equalsIgnoreCase("200")){
                        LoginResponse.Data userData = Utility.getLoggedInData(getActivity());
                        // Without stored sign-in data, "PUSH_LOGOUT" is broadcast and nothing is
                        // saved.
                        if(userData == null){
                            progressHud.dismiss();
                            LocalBroadcastManager.getInstance(MyApplication.a)
                                    .sendBroadcast(new Intent("PUSH_LOGOUT"));
                            return;
                        }
                        // Only filled-in fields overwrite stored values, and the phone is stored
                        // with a leading plus.
                        if(!TextUtils.isEmpty(emailField.getText()))
                            userData.setEmail(emailField.getText().toString());
                        if(!TextUtils.isEmpty(phoneField.getText()))
                            userData.setPhone("+"+countryPicker.getFullNumber());

                        // Saving first means the stored data already holds the new values when
                        // "UPDATE_DETAIL" is sent.
                        Utility.initSignInParam(getActivity(), userData);
                        LocalBroadcastManager.getInstance(MyApplication.a)
                                .sendBroadcast(new Intent("UPDATE_DETAIL"));
                        getActivity().onBackPressed();
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                progressHud.dismiss();
                break;

            case 0: // network failure
                try{
                    // For code 0 the result is expected to be the error text; any other type falls
                    // into the catch.
                    Toast.makeText(getActivity(), (String)result, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                progressHud.dismiss();
                break;

            default:
                progressHud.dismiss();
                break;
        }
    }

    /**
     * Shows the code dialog, which only its two buttons can close. The note shows the number
     * without a plus, while submit sends it with one.
     */
    public void showVerificationDialog() {
        View verificationLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);

        TextView submitBtn = verificationLayout.findViewById(R.id.btn_submit);
        TextView cancelBtn = verificationLayout.findViewById(R.id.btn_cancel);
        TextView textNote = verificationLayout.findViewById(R.id.text_note);

        String phone = Global.CONTACT_NUM;
        if(!TextUtils.isEmpty(phoneField.getText()))
            phone = countryPicker.getFullNumber();
        textNote.setText(getString(R.string.we_just_sent_you_a_code_via_sms_on)
                + " " + phone + ". "
                + getString(R.string.enter_it_to_verify_your_detail));

        TextView codeText = verificationLayout.findViewById(R.id.text_code);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(codeText.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = codeText.getText().toString();
                String social = TextUtils.isEmpty(Global.SOCIAL_ID) ? "0" : "1";
                Utility.hideSoftKeyboard(getActivity());
                // The dialog closes before the request, so a failed update reports through
                // onResult and does not reopen it.
                verificationDialog.dismiss();
                progressHud.show();

                // Falls back to the stored contact number when the field is empty.
                String phone = Global.CONTACT_NUM;
                if(!TextUtils.isEmpty(phoneField.getText()))
                    phone = '+' + countryPicker.getFullNumber();
                presenter.updateDetails(social, emailField.getText().toString(), phone, code);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
                verificationDialog.dismiss();
                progressHud.dismiss();
            }
        });

        // Assigned before show, so the button listeners above find it set when they run.
        verificationDialog = new AlertDialog.Builder(getActivity())
                .setView(verificationLayout)
                .setCancelable(false)
                .create();
        verificationDialog.show();
    }
}
