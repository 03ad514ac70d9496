/*
 * Registration screen that collects name, email, phone number, password and an optional profile
 * picture, validates them and asks the backend to send a verification code. BlinkApi results come
 * back through onResult as typed codes. Code 42 opens the verification dialog. Code 43 reports
 * resend and call requests. Code 13 carries the registration response, and code 0 carries a plain
 * message. The dialog runs a 45-second resend countdown. Submitting a code fetches a push token,
 * after which submitRegistration sends the request. On success the session is stored and the
 * screen either opens the main activity or finishes. In Facebook mode, set from the arguments, the
 * info layout is hidden, name and email are prefilled from Global and the password checks are
 * skipped.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.RegistrationRequest;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

public class SignUpFragment extends PhoneInputView  implements View.OnClickListener, BlinkApi.ResultListener, ImagePickerDialog.ImagePickerListener {

    public EditText nameField, emailField, codeField;
    public AppCompatEditText passwordField, passwordConfirmField;
    public CountryCodePicker countryCodePicker;
    public CircleImageView profileImage;
    public CountDownTimer resendTimer;
    /**
     * The two keys name the fragment arguments. phoneNumber starts as an optional prefill and is
     * replaced with the picker's full number when sign-up is pressed.
     */
    public String phoneNumber, forFacebookKey = "FOR_FACEBOOK", numberKey = "NUMBER";
    /**
     * Selects the social sign-up path. It skips the password checks and sends Facebook as the
     * social platform with the social id as credentials.
     */
    public boolean fromFacebook = false;

    /**
     * Created in onCreateView with this fragment as its listener, so every API result arrives in
     * onResult.
     */
    public BlinkApi presenter;
    public KProgressHUD progressHud;
    /**
     * Built anew by each showVerificationDialog call and dismissed by its submit or cancel
     * buttons.
     */
    public AlertDialog verificationDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: normal sign-up and no prefilled number.
        if (getArguments() != null) {
            fromFacebook = getArguments().getBoolean(forFacebookKey, false);
            phoneNumber = getArguments().getString(numberKey, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Registration");
        FbEvent.viewScreen("Registration");
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        presenter = new BlinkApi();
        presenter.listener = this;
        // The HUD is not cancellable. It is shown before each request and dismissed at the end of
        // onResult, so a result that never arrives leaves it on screen.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        countryCodePicker = view.findViewById(R.id.countryCodeHolder);
        phoneField = view.findViewById(R.id.text_contact);
        profileImage = view.findViewById(R.id.profile_pic);
        nameField = view.findViewById(R.id.editText_name);
        emailField = view.findViewById(R.id.text_email);
        passwordField = view.findViewById(R.id.text_password);
        passwordConfirmField = view.findViewById(R.id.text_password_confirm);
        profileImage.setImageResource(R.drawable.place_holder_person);

        Button signUp = view.findViewById(R.id.btn_sign_up);
        signUp.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        // Registering the phone field lets the picker format the number and judge its validity.
        // isValidFullNumber and getFullNumber in onClick depend on this link.
        countryCodePicker.registerCarrierNumberEditText(phoneField);
        countryCodePicker.setNumberAutoFormattingEnabled(true);
        countryCodePicker.detectNetworkCountry(true);
        countryCodePicker.setPhoneNumberValidityChangeListener(new PhoneValidityListener(this));

        if (!TextUtils.isEmpty(phoneNumber)) {
            countryCodePicker.setFullNumber(phoneNumber);
        }

        // The Picasso load runs only for a non-empty picture URL. resize(300, 0) scales to a width
        // of 300 pixels and keeps the aspect ratio.
        if (fromFacebook) {
            LinearLayout info = view.findViewById(R.id.layout_info);
            info.setVisibility(View.GONE);

            nameField.setText(Global.USERNAME);
            emailField.setText(Global.EMAIL);

            if (!Global.PROFILE_PIC_URL.equalsIgnoreCase("")) {
                Picasso.get()
                        .load(Global.PROFILE_PIC_URL)
                        .placeholder(R.drawable.place_holder_person) //this is optional the image to display while the url image is downloading
                        .error(R.drawable.place_holder_person)         //this is also optional if some error has occurred in downloading the image
                        .resize(300, 0).into(profileImage);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The SMS permission is requested through the activity with request code 1. The gallery
        // permission uses the same code, which onRequestPermissionsResult maps to openGallery.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            String[] smsPermission = new String[]{Manifest.permission.RECEIVE_SMS};
            ActivityCompat.requestPermissions(getActivity(), smsPermission, 1);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including taps on the profile image.
        Utility.hideSoftKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.btn_sign_up) {
            // The checks run in order: empty name, email or phone, then phone validity, then email
            // format. The first failure shows a toast and returns before any request is sent.
            if (phoneField.getText().toString().equalsIgnoreCase("") || nameField.getText().toString().equalsIgnoreCase("") || emailField.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                return;
            } else if (!countryCodePicker.isValidFullNumber()) {
                Toast.makeText(getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
                return;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {//check for valid email format
                Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
                return;
            }

            String passText = passwordField.getText().toString();
            String passTextConfirm = passwordConfirmField.getText().toString();

            // These checks run only for non-Facebook sign-up. The empty tests compare against "",
            // so case does not matter there. The confirmation must match exactly: "abc12345" and
            // "ABC12345" pass the length test but fail the match.
            if (!fromFacebook) {
                if (passText.equalsIgnoreCase("") || passTextConfirm.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (passText.length() < 8) {
                    Toast.makeText(getActivity(), R.string.insufficient_password_length, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!passTextConfirm.equals(passText)) {
                    Toast.makeText(getActivity(), R.string.passwords_does_not_match, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            progressHud.show();
            // The stored number is replaced with the picker's full number. The verification note
            // and later resends and calls use this value.
            phoneNumber = countryCodePicker.getFullNumber();
            String source = fromFacebook ? "Facebook" : null;
            // The first code is answered as 42, which opens the code dialog; resends go through
            // sendSmsWithEmail (43).
            HashMap<String, String> smsRequest = MapBuilder.of("type", "0", "number", phoneNumber, "email", emailField.getText().toString());
            // socialPlatform is added only for Facebook sign-up, and normal sign-up leaves the key
            // out.
            if (source != null) smsRequest.put("socialPlatform", source);
            ApiService service = ApiClient.getService();
            // The authentication value is computed from a call built with an empty one. The real
            // call is then enqueued with the same map.
            service.sendSms(Utility.getAuthentication(service.sendSms("", smsRequest).request()), smsRequest).enqueue(new SendSmsCallback2(presenter));
        } else if (id == R.id.profile_pic) {
            // The picker dialog wires btn_image to picking from the gallery, btn_camera to
            // capturing and btn_cancel to dismissing. It is not cancelable, so a button is the
            // only way out. The transparent window background lets the layout's own background
            // show.
            ImagePickerDialog imagePicker = new ImagePickerDialog(getActivity());
            imagePicker.listener = this;
            View imagePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_profile, null);
            Button capture = imagePickerView.findViewById(R.id.btn_image);
            Button pickImage = imagePickerView.findViewById(R.id.btn_video);
            Button btnCamera = imagePickerView.findViewById(R.id.btn_camera);
            Button cancel = imagePickerView.findViewById(R.id.btn_cancel);

            capture.setOnClickListener(new PickImageClickListener(imagePicker));
            btnCamera.setOnClickListener(new CaptureImageClickListener(imagePicker));
            cancel.setOnClickListener(new DismissClickListener2(imagePicker));

            imagePicker.dialog = new AlertDialog.Builder(imagePicker.context)
                    .setView(imagePickerView)
                    .setCancelable(false)
                    .create();
            imagePicker.dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            imagePicker.dialog.show();
        }
    }

    @Override
    public void onImageSourceSelected(int source) {
        // Source 0 opens the gallery and 2 opens the camera, and any other value does nothing.
        switch (source) {
            case 0: openGallery(); break;
            case 2: openCamera(); break;
        }
    }

    public void openGallery() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            String[] galleryPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), galleryPermission, 1);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 1);
    }

    /**
     * The camera permission is requested through the fragment with code 2. The capture intent has
     * no output URI, so onActivityResult receives a bitmap in the "data" extra.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
            requestPermissions(cameraPermission, 2);
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data are ignored, and the placeholder or previous
        // image stays.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        switch (requestCode) {
            case 1:
                // A gallery image is loaded from its content URI and passed through
                // Utility.scaleBitmap before it is shown. A load failure shows a toast and leaves
                // the image unchanged.
                Uri selectedImage = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    profileImage.setImageBitmap(Utility.scaleBitmap(bitmap));
                } catch (IOException e) {
                    Toast.makeText(getActivity(), R.string.unable_to_load_image, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case 2:
                // A camera result is shown as returned, without scaling.
                Bundle extras = data.getExtras();
                Bitmap photo = (Bitmap) extras.get("data");
                profileImage.setImageBitmap(photo);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty or denied result is ignored. A grant retries the action that matches the
        // request code: 1 for the gallery and 2 for the camera.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            return;

        switch (requestCode) {
            case 1: openGallery(); break;
            case 2: openCamera(); break;
        }
    }

    /**
     * Inflates and shows the code-entry dialog and starts the resend countdown. It is called from
     * onResult when code 42 carries status "200". Each call replaces codeField, resendTimer and
     * verificationDialog.
     */
    public void showVerificationDialog() {
        View verificationView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);

        final TextView submit = verificationView.findViewById(R.id.btn_submit);
        TextView cancel = verificationView.findViewById(R.id.btn_cancel);
        TextView callMe = verificationView.findViewById(R.id.btn_call_me);
        final TextView resendSms = verificationView.findViewById(R.id.btn_resend_sms);
        TextView noteTv = verificationView.findViewById(R.id.text_note);
        noteTv.setText(getString(R.string.we_just_sent_you_a_code_via_sms_on)
                + " " + phoneNumber + ". " + getString(R.string.enter_it_to_verify_your_phone));

        codeField = verificationView.findViewById(R.id.text_code);

        // The timer counts down 45 seconds in 1-second ticks. Both callbacks return early once the
        // fragment is detached, because the timer can outlive the view.
        resendTimer = new CountDownTimer(45 * 1000, 1000) {
            public void onFinish() {
                if (getActivity() == null)
                    return;

                // At the end of the countdown the resend link gets its label and colour and
                // becomes clickable. A click sends type "0" again, dims the link, removes the
                // listener and restarts the same 45-second timer, so resends are at least 45
                // seconds apart.
                resendSms.setText(getString(R.string.resend_sms));
                resendSms.setTextColor(-14059009);
                resendSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.show();
                        String source = fromFacebook ? "Facebook" : null;
                        presenter.sendSmsWithEmail(emailField.getText().toString(), phoneNumber, "0", source);
                        resendSms.setTextColor(-6710887);
                        resendSms.setOnClickListener(null);
                        if (resendTimer != null)
                            resendTimer.start();
                    }
                });
            }
            // With 12,400 ms left, 12400 / 1000 is 12 by integer division, so the link shows the
            // resend label followed by " (12)".
            public void onTick(long millisUntilFinished) {
                if (getActivity() == null)
                    return;

                resendSms.setText(getString(R.string.resend_sms) + " (" +
                        String.valueOf(millisUntilFinished / 1000) + ")");
            }
        };

        // The call-me link sends type "1" with the same email, number and social source, and it
        // has no countdown.
        callMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHud.show();
                String source = fromFacebook ? "Facebook" : null;
                presenter.sendSmsWithEmail(emailField.getText().toString(), phoneNumber, "1", source);
            }
        });

        // An empty code shows a toast and keeps the dialog open. Otherwise the dialog closes and
        // the HUD shows a registration label. The push token comes from Firebase Messaging when
        // GmsAvailability reports it available, and from TokenFetchThread otherwise.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeField.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                Utility.hideSoftKeyboard(getActivity());
                verificationDialog.dismiss();
                progressHud.setLabel(getString(R.string.registration_in_progress));
                progressHud.show();
                if (GmsAvailability.isAvailable(getContext()))
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenCompleteListener(SignUpFragment.this));
                else
                    new TokenFetchThread(SignUpFragment.this).start();
            }
        });

        // Cancel stops the countdown and closes both the dialog and the HUD, leaving the user on
        // the form.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
                if (resendTimer != null)
                    resendTimer.cancel();

                verificationDialog.dismiss();
                progressHud.dismiss();
            }
        });

        // The dialog is not cancelable, so only submit or cancel close it.
        verificationDialog = new AlertDialog.Builder(getActivity())
                .setView(verificationView)
                .setCancelable(false)
                .create();
        verificationDialog.show();

        // The countdown starts with the dialog, so the resend link stays inactive for the first 45
        // seconds.
        resendTimer.start();
    }

    /**
     * Builds the registration request from the fragment's current fields and the given push token,
     * sent as the uid. codeField must already be set by showVerificationDialog. The phone is sent
     * with its plus prefix, and the description carries the app code. Facebook sign-up uses the
     * social id as username, password and social id. Normal sign-up uses the email as username and
     * the encoded password. The response goes to RegisterCallback with the fragment's presenter
     * and this request.
     */
    public static void submitRegistration(SignUpFragment fragment, String fcmToken) {
        RegistrationRequest request = new RegistrationRequest();
        request.setFullname(fragment.nameField.getText().toString());
        request.setDescription(Constant.APP_CODE);
        request.setPhone(fragment.countryCodePicker.getFullNumberWithPlus());
        request.setEmail(fragment.emailField.getText().toString());
        request.setUid(fcmToken);
        request.setCode(fragment.codeField.getText().toString());

        if (fragment.fromFacebook) {
            request.setUsrname(Global.SOCIAL_ID);
            request.setPwd(Global.SOCIAL_ID);
            request.setSocialId(Global.SOCIAL_ID);
            request.setSocialPlatform("Facebook");
        } else {
            request.setUsrname(fragment.emailField.getText().toString());
            request.setPwd(Utility.getEncodedValue(fragment.passwordField.getText().toString()));
            request.setSocialId("");
            request.setSocialPlatform("");
        }

        // the authentication value is computed from a call built with an empty one
        ApiService service = ApiClient.getService();
        service.registerUser(Utility.getAuthentication(service.registerUser("", request).request()), request)
                .enqueue(new RegisterCallback(fragment.presenter, request));
    }

    /**
     * Results that arrive after the fragment is detached are dropped, and the HUD is not dismissed
     * for them. Any exception, such as a failed cast or a null body, shows the generic error
     * toast. The HUD is dismissed after every handled result type.
     */
    @Override
    public void onResult(int resultType, Object result) {
        if (getActivity() == null) return;

        try {
            switch (resultType) {
                // SMS request: status "200" opens the verification dialog. Any other status shows
                // the server message in the current language.
                case 42:
                    SendSmsResponse smsResponse = (SendSmsResponse) result;
                    if (smsResponse.getStatus().equalsIgnoreCase("200")) {
                        showVerificationDialog();
                    } else {
                        Toast.makeText(getActivity(),
                                Utility.getCurrentLanguageValue(smsResponse.getMsg()),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                // Resend or call request: only a failure is shown, and a success needs no change
                // in the open dialog.
                case 43:
                    SendSmsResponse callResponse = (SendSmsResponse) result;
                    if (!callResponse.getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(),
                                Utility.getCurrentLanguageValue(callResponse.getMsg()),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                // Registration: "500" shows the server message. "200" stores the "Session"
                // response header as the user's token before initialising the sign-in state, logs
                // the registration and navigates. Any other status only dismisses the HUD.
                case 13:
                    Response<LoginResponse> response = (Response<LoginResponse>) result;
                    if (response.body().getStatus().equalsIgnoreCase("500")) {
                        Toast.makeText(getActivity(),
                                Utility.getCurrentLanguageValue(response.body().getMsg()),
                                Toast.LENGTH_SHORT).show();

                    } else if (response.body().getStatus().equalsIgnoreCase("200")) {
                        response.body().getData().setToken(response.headers().get("Session"));
                        Utility.initSignInParam(getActivity(), response.body().getData());
                        Analytics.userRegister(response.body().getData().getuId());
                        FbEvent.userRegister();
                        FirebaseAnalytics.userRegister();
                        openMainOrFinish();
                    }
                    break;
                case 0:
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        progressHud.dismiss();
    }

    /**
     * When the host activity was started with fromSplash, this starts MainActivity for a result.
     * Otherwise it finishes the host. When a non-empty CART_INTENT extra was passed in, it first
     * sets RESULT_OK with CART_INTENT so the caller can continue its flow.
     */
    public final void openMainOrFinish() {
        Intent intent = getActivity().getIntent();
        if (intent.getBooleanExtra("fromSplash", false)) {
            startActivityForResult(new Intent(getActivity(), MainActivity.class), Constant.MAIN_ACTIVITY_INTENT);
        } else {
            String cartIntent = intent.getStringExtra("CART_INTENT");
            if (!TextUtils.isEmpty(cartIntent)) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("CART_INTENT", "CART_INTENT");
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
            }
            getActivity().finish();
        }
    }
}
