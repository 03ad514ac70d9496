/*
 * Robolectric tests that drive the account flows through the app's real activities, fragments and
 * dialogs, against an in-process stub server whose shared StubState they read and change directly.
 * Each test starts from SplashActivity through startMain, which follows the intent the splash
 * starts into MainActivity; startMainSignedIn first stores a signed-in user whose token the stub
 * already knows. The app works asynchronously, so every check that waits goes through await, which
 * idles the main looper until a probe gives a non-null value or ten seconds pass. Assertions look
 * at both sides: toasts, the top fragment and shown dialogs in the UI, and otps, sessions, users,
 * orders and events on the stub. setUp snapshots the parts of the state and the process-wide
 * values that the tests change, and tearDown puts them back, so each test sees the seed data
 * whatever ran before it.
 */
package com.alrino.blinklibrary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alrino.blinklibrary.jobs.JobSteps.findText;
import static com.alrino.blinklibrary.jobs.JobSteps.idle;
import static com.alrino.blinklibrary.jobs.JobSteps.swipeLeft;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.activities.SplashActivity;
import com.alrino.blinklibrary.api.AddressListFragment;
import com.alrino.blinklibrary.api.AddressSaveFragment;
import com.alrino.blinklibrary.api.AlertDialog2;
import com.alrino.blinklibrary.api.CartFragment;
import com.alrino.blinklibrary.api.ChangePasswordFragment;
import com.alrino.blinklibrary.api.ContactFragment;
import com.alrino.blinklibrary.api.LanguageFragment;
import com.alrino.blinklibrary.api.OrderDetailFragment;
import com.alrino.blinklibrary.api.OrderListFragment;
import com.alrino.blinklibrary.api.ProfileEditFragment;
import com.alrino.blinklibrary.api.ProfileFragment;
import com.alrino.blinklibrary.api.SignUpFragment;
import com.alrino.blinklibrary.api.WebViewFragment;
import com.alrino.blinklibrary.firebase.MyFirebaseMessagingService;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.stubserver.StubState;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Login and account jobs as a user taps through them, from SplashActivity against the stub server:
 * phone login, sign-up, profile, editing details, password, logout, deleting the account, orders,
 * the last order's review, language, contact and web pages, a push's tap, analytics and a 401.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The seed user's number in its full form: country code 92 followed by the ten digits the
     * login tests type. The stub keys its OTP map and userByPhone lookups by this form, and the
     * profile shows it without a plus sign.
     */
    private static final String USER_PHONE = "923001234567";

    /**
     * Shared step helper: its setUp gives the live stub state, and its tearDown runs first in this
     * class's tearDown.
     */
    private final JobSteps steps = new JobSteps();
    private StubState state;
    /**
     * Deep copy of the seed taken before any test runs; tearDown restores only its users and
     * passwords entries from it.
     */
    private JsonObject seedBefore;
    /**
     * Copies of the orders the state held before setUp replaced them with the seed's; tearDown
     * puts these back.
     */
    private final List<JsonObject> ordersBefore = new ArrayList<>();
    /**
     * Process-wide values that the language and push tests change, saved so tearDown can restore
     * them.
     */
    private Locale localeBefore;
    private boolean appRunningBefore;

    @Before
    public void setUp() {
        // The returned state is the object the stub serves from, so writes here show up in the
        // app's next request and the app's writes show up here.
        state = steps.setUp().state;
        // Snapshot and reset happen under the state's lock, the same lock the orders setup and the
        // events scan below take.
        synchronized (state) {
            // Deep copies, so a test that edits a user or a password changes the live seed and
            // never the snapshot.
            seedBefore = state.seed.deepCopy();
            for (JsonObject order : state.orders) {
                ordersBefore.add(order.deepCopy());
            }
            // the user's order history is the seed's (8000 declined, 8001 delivered, not reviewed)
            state.orders.clear();
            for (int i = 0; i < state.seed.getAsJsonArray("orders").size(); i++) {
                // Each seed order is copied, so a review written into a live order does not change
                // the seed's array, which the next setUp copies again.
                state.orders.add(state.seed.getAsJsonArray("orders").get(i).getAsJsonObject().deepCopy());
            }
        }
        // Saved before any test runs; the language test changes the default locale and the push
        // test sets the running flag.
        localeBefore = Locale.getDefault();
        appRunningBefore = MyApplication.isAppRunning;
        // Stores the saved location that the splash starts with, before any activity is launched.
        Utility.setLocationData(RuntimeEnvironment.getApplication(), "12", "1", "101", "Karachi", "0");
    }

    @After
    public void tearDown() {
        // The step helper's own teardown runs before the state is restored.
        steps.tearDown();
        // the users, passwords and orders (reviews) go back to what they were
        synchronized (state) {
            // Only these two seed entries are restored: the tests register, edit and delete users
            // (wallet, email, phone) and change the password. Other seed entries stay as the tests
            // left them.
            for (String key : new String[]{"users", "passwords"}) {
                state.seed.add(key, seedBefore.get(key).deepCopy());
            }
            // Replaces the live orders with the pre-setUp copies, which drops the reviews and
            // extra pages the order tests add.
            state.orders.clear();
            state.orders.addAll(ordersBefore);
            // Drops every saved address of user 501, since the address tests add or put a list
            // under that key.
            state.addresses.remove("501");
        }
        // the language switch changes the process's locale
        Locale.setDefault(localeBefore);
        MyApplication.isAppRunning = appRunningBefore;
    }

    // ---- phone login and sign-up

    @Test
    public void phoneLoginWithTheSmsCodeSignsTheUserIn() {
        // Started without a session, so the profile button opens LoginActivity instead of the
        // profile.
        MainActivity main = startMain();
        LoginActivity login = openLogin(main);

        // The picker is set to +92 and the field gets ten digits, so the full number is
        // USER_PHONE, the key the stub issues the code under.
        enterPhone(login, R.id.text_contact, "3001234567");
        click(login, R.id.btn_login);
        // The code dialog appears only after the stub answers, so it is awaited rather than read
        // right after the click.
        Dialog codeDialog = awaitDialogWith(R.id.text_code);
        // The code is read straight from the stub, so the test works whatever code the server
        // generates.
        String otp = state.otps.get(USER_PHONE);
        assertNotNull("the server issued no code", otp);
        ((EditText) codeDialog.findViewById(R.id.text_code)).setText(otp);
        codeDialog.findViewById(R.id.btn_submit).performClick();

        // A successful verification finishes LoginActivity. The new session must map to the seed
        // user's id on the server, and the globals must hold that user's name.
        awaitFinishing(login);
        assertFalse(Global.SESSION.isEmpty());
        assertEquals("501", state.sessions.get(Global.SESSION));
        assertEquals("Ayesha Khan", Global.USERNAME);

        // back on the home the profile opens now
        click(main, R.id.btn_profile);
        assertTrue(top(main) instanceof ProfileFragment);
    }

    @Test
    public void anInvalidNumberIsRefusedBeforeAnyCodeIsSent() {
        LoginActivity login = openLogin(startMain());
        // The code count taken before the attempt; it must not grow.
        int codes = state.otps.size();

        // Only five digits: the phone check rejects this on the click, so the toast is read at
        // once with no waiting.
        enterPhone(login, R.id.text_contact, "30012");
        click(login, R.id.btn_login);

        assertEquals(login.getString(R.string.please_enter_correct_phone_number), ShadowToast.getTextOfLatestToast());
        // Time for any request to reach the stub before the count is checked, so a late request
        // would still show up.
        idleFor(300);
        assertEquals(codes, state.otps.size());
    }

    @Test
    public void aWrongSmsCodeKeepsTheUserSignedOut() {
        LoginActivity login = openLogin(startMain());
        enterPhone(login, R.id.text_contact, "3001234567");
        click(login, R.id.btn_login);
        Dialog codeDialog = awaitDialogWith(R.id.text_code);
        String otp = state.otps.get(USER_PHONE);

        ((EditText) codeDialog.findViewById(R.id.text_code)).setText(otp.equals("1000") ? "1001" : "1000");
        codeDialog.findViewById(R.id.btn_submit).performClick();

        // The stub's rejection shows this toast. The login stays open and the session stays empty,
        // the signed-out value.
        awaitToast("Invalid code");
        assertFalse(login.isFinishing());
        assertEquals("", Global.SESSION);
    }

    @Test
    public void aNewNumberSignsUpWithAPicture() throws Exception {
        MainActivity main = startMain();
        LoginActivity login = openLogin(main);
        // A number the seed has no user for, so the stub's answer leads the login to
        // SignUpFragment instead of a code dialog.
        enterPhone(login, R.id.text_contact, "3331112223");
        click(login, R.id.btn_login);
        SignUpFragment signUp = (SignUpFragment) await(() -> top(login) instanceof SignUpFragment ? top(login) : null);
        View form = signUp.getView();
        // The sign-up form's picker carries over the number typed on the login screen, in full
        // form.
        assertEquals("923331112223", signUp.countryCodePicker.getFullNumber());

        // the picture, from the gallery
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.profile_pic).performClick();
        idle();
        latestDialog().findViewById(R.id.btn_image).performClick();
        // Robolectric records the chooser request instead of running it, and the test answers that
        // request itself.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A content URI backed by a generated PNG. It is registered on the resolver before the
        // result arrives, so the app can open and decode it.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(login.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        // Delivers RESULT_OK for the recorded request, with the picture's URI as the data, as a
        // gallery would.
        shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        ImageView profilePic = form.findViewById(R.id.profile_pic);
        // A BitmapDrawable on the image view shows that the stream was read and decoded.
        assertTrue(profilePic.getDrawable() instanceof BitmapDrawable);

        ((EditText) form.findViewById(R.id.editText_name)).setText("Bilal Ahmed");
        ((EditText) form.findViewById(R.id.text_email)).setText("bilal@example.com");
        ((EditText) form.findViewById(R.id.text_password)).setText("secret123");
        ((EditText) form.findViewById(R.id.text_password_confirm)).setText("secret123");
        // The form's checks pass, so sign-up asks for a code sent to the new number, which is read
        // from the stub under its full form.
        form.findViewById(R.id.btn_sign_up).performClick();
        Dialog codeDialog = awaitDialogWith(R.id.text_code);
        ((EditText) codeDialog.findViewById(R.id.text_code)).setText(state.otps.get("923331112223"));
        codeDialog.findViewById(R.id.btn_submit).performClick();

        awaitFinishing(login);
        // The stub now holds a user under the new number, and the app's session maps to that
        // user's id.
        JsonObject user = state.userByPhone("923331112223");
        assertNotNull("no user was registered", user);
        assertEquals("Bilal Ahmed", user.get("fullname").getAsString());
        assertEquals(user.get("id").getAsString(), state.sessions.get(Global.SESSION));
        assertEquals("Bilal Ahmed", Global.USERNAME);
    }

    @Test
    public void signUpChecksTheEmailAndPasswordsBeforeSendingACode() {
        LoginActivity login = openLogin(startMain());
        enterPhone(login, R.id.text_contact, "3331112223");
        click(login, R.id.btn_login);
        SignUpFragment signUp = (SignUpFragment) await(() -> top(login) instanceof SignUpFragment ? top(login) : null);
        View form = signUp.getView();
        ((EditText) form.findViewById(R.id.editText_name)).setText("Bilal Ahmed");
        EditText email = form.findViewById(R.id.text_email);
        EditText password = form.findViewById(R.id.text_password);
        EditText confirm = form.findViewById(R.id.text_password_confirm);
        // Each of the three invalid attempts below is rejected on the click, and the latest toast
        // shows which check caught it. No code may be issued.
        int codes = state.otps.size();

        // Missing a top-level domain, so the email check fails first.
        email.setText("bilal@example");
        password.setText("secret123");
        confirm.setText("secret123");
        form.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(login.getString(R.string.please_enter_correct_email), ShadowToast.getTextOfLatestToast());

        email.setText("bilal@example.com");
        // Five characters, rejected as too short. "secret123", nine characters, passes the same
        // check.
        password.setText("short");
        confirm.setText("short");
        form.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(login.getString(R.string.insufficient_password_length), ShadowToast.getTextOfLatestToast());

        password.setText("secret123");
        // Passwords that differ only in the last character, so only the match check fails.
        confirm.setText("secret124");
        form.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(login.getString(R.string.passwords_does_not_match), ShadowToast.getTextOfLatestToast());

        // Gives a stray request time to reach the stub before the code count is checked.
        idleFor(300);
        assertEquals(codes, state.otps.size());
    }

    // ---- the profile and the account

    @Test
    public void theProfileShowsTheUsersDetailsLoyaltyAndWallet() {
        // Written into the live seed user before the start, so the profile's fetch returns a
        // balance of 250.
        state.userByPhone(USER_PHONE).addProperty("wallet_balance", "250");
        MainActivity main = startMainSignedIn();
        ProfileFragment profile = openProfile(main);
        View view = profile.getView();

        assertEquals("Ayesha Khan", ((TextView) view.findViewById(R.id.text_name)).getText().toString());
        assertEquals(USER_PHONE, ((TextView) view.findViewById(R.id.text_num)).getText().toString());
        TextView loyalty = view.findViewById(R.id.text_loyalty);
        // The loyalty line stays hidden until its data arrives, so its visibility is awaited
        // before its text is read.
        awaitTrue(() -> loyalty.getVisibility() == View.VISIBLE);
        // Both amounts are shown with two decimals: 250 becomes "Rs. 250.00", and the seed's 120
        // loyalty points become "120.00" plus the points label.
        assertEquals("120.00 " + main.getString(R.string.points), loyalty.getText().toString());
        assertEquals("Rs. 250.00", ((TextView) view.findViewById(R.id.text_wallet)).getText().toString());
    }

    @Test
    public void editingTheEmailSavesItAndRefreshesTheProfile() {
        MainActivity main = startMainSignedIn();
        ProfileFragment profile = openProfile(main);
        profile.getView().findViewById(R.id.btn_edit).performClick();
        idle();
        // The edit button replaces the profile with ProfileEditFragment on top.
        View edit = ((ProfileEditFragment) top(main)).getView();

        ((EditText) edit.findViewById(R.id.text_email_new)).setText("ayesha.k@example");
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals(main.getString(R.string.please_enter_correct_email), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.text_email_new)).setText("ayesha.k@example.com");
        edit.findViewById(R.id.btn_update).performClick();

        // A successful save returns to the profile. The new email must be on the stub's user and
        // in the globals.
        awaitTrue(() -> top(main) instanceof ProfileFragment);
        assertEquals("ayesha.k@example.com", state.userByPhone(USER_PHONE).get("email").getAsString());
        assertEquals("ayesha.k@example.com", Global.EMAIL);
    }

    @Test
    public void editingThePhoneNeedsTheSmsCodeSentToTheNewNumber() {
        MainActivity main = startMainSignedIn();
        openProfile(main).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        ProfileEditFragment edit = (ProfileEditFragment) top(main);

        // The fragment's picker and phone field are set directly, giving the full number
        // 923007654321.
        edit.countryPicker.setCountryForPhoneCode(92);
        edit.phoneField.setText("3007654321");
        edit.getView().findViewById(R.id.btn_update).performClick();
        // A new number needs a code, sent to the new number and read from the stub under its full
        // form.
        Dialog codeDialog = awaitDialogWith(R.id.text_code);
        ((EditText) codeDialog.findViewById(R.id.text_code)).setText(state.otps.get("923007654321"));
        codeDialog.findViewById(R.id.btn_submit).performClick();

        // After verification the stub finds the user under the new number. The app stores and
        // shows it with a leading plus, unlike the seed form USER_PHONE.
        awaitTrue(() -> top(main) instanceof ProfileFragment);
        assertNotNull(state.userByPhone("923007654321"));
        assertEquals("+923007654321", Global.CONTACT_NUM);
        assertEquals("+923007654321", ((TextView) top(main).getView().findViewById(R.id.text_num)).getText().toString());
    }

    @Test
    public void changingThePasswordChecksTheFieldsThenRenewsTheSession() {
        MainActivity main = startMainSignedIn();
        // Kept to check afterwards that the server ended it.
        String oldSession = Global.SESSION;
        openProfile(main).getView().findViewById(R.id.layout_password).performClick();
        idle();
        ChangePasswordFragment change = (ChangePasswordFragment) top(main);
        View form = change.getView();

        // The seed user's current password, used unchanged through all three attempts.
        change.currentPasswordField.setText("blink1234");
        // Six characters, rejected as too short. "newpass123" (ten) passes.
        change.newPasswordField.setText("new123");
        change.confirmPasswordField.setText("new123");
        form.findViewById(R.id.btn_update).performClick();
        assertEquals(main.getString(R.string.insufficient_password_length), ShadowToast.getTextOfLatestToast());

        change.newPasswordField.setText("newpass123");
        // Differs from the new password in the last character, so only the match check fails.
        change.confirmPasswordField.setText("newpass124");
        form.findViewById(R.id.btn_update).performClick();
        assertEquals(main.getString(R.string.passwords_does_not_match), ShadowToast.getTextOfLatestToast());

        change.confirmPasswordField.setText("newpass123");
        form.findViewById(R.id.btn_update).performClick();

        awaitTrue(() -> top(main) instanceof ProfileFragment);
        // The stub stores passwords in the form Utility.getEncodedValue produces, so the expected
        // value is encoded the same way.
        assertEquals(Utility.getEncodedValue("newpass123"), state.seed.getAsJsonObject("passwords").get("501").getAsString());
        // the old session is ended; the app goes on with the new one
        assertNull(state.sessions.get(oldSession));
        assertEquals("501", state.sessions.get(Global.SESSION));
    }

    @Test
    public void logoutEndsTheSessionAndLeavesTheHome() {
        MainActivity main = startMainSignedIn();
        String session = Global.SESSION;
        // Logout asks first, and Yes is picked in the confirmation alert.
        openProfile(main).getView().findViewById(R.id.layout_logout).performClick();
        idle();
        findText(awaitAlert(main.getString(R.string.are_you_sure_you_want_to_logout)), main.getString(R.string.yes)).performClick();

        // The home finishes with a result extra of "logOut". The session, the saved login data and
        // the server's session are all cleared.
        awaitFinishing(main);
        assertEquals("logOut", shadowOf(main).getResultIntent().getStringExtra("MainActivity"));
        assertEquals("", Global.SESSION);
        assertNull(Utility.getLoggedInData(main));
        assertFalse(state.sessions.containsKey(session));
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndLogsOut() {
        MainActivity main = startMainSignedIn();
        // The delete row asks for confirmation with the account-deletion note, and Delete is
        // picked.
        openProfile(main).getView().findViewById(R.id.layout_delete).performClick();
        idle();
        findText(awaitAlert(main.getString(R.string.account_delete_note)), main.getString(R.string.delete)).performClick();

        // The home finishes, the user is gone from the stub and the session is cleared.
        awaitFinishing(main);
        assertNull(state.userByPhone(USER_PHONE));
        assertEquals("", Global.SESSION);
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast());
    }

    // ---- addresses

    @Test
    public void anAddressIsAddedOnTheMapAndDeletedBySwiping() throws Exception {
        MainActivity main = startMainSignedIn();
        openProfile(main).getView().findViewById(R.id.layout_address).performClick();

        // no saved address yet: the list opens the form for a new one
        AddressSaveFragment form = (AddressSaveFragment) await(() -> top(main) instanceof AddressSaveFragment ? top(main) : null);
        View view = form.getView();
        // the app declares what the form's location check and the network check ask for
        assertTrue(Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)));
        // Saving with the address field empty is rejected with a toast, before any pin
        // confirmation.
        view.findViewById(R.id.btn_save).performClick();
        assertEquals(main.getString(R.string.field_cannot_be_left_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.editText_address)).setText("House 12, Street 4");
        view.findViewById(R.id.btn_save).performClick();
        // A filled field still asks to confirm the map pin before saving.
        findText(awaitAlert(main.getString(R.string.confirm_pin_location)), main.getString(R.string.confirm)).performClick();

        AddressListFragment list = (AddressListFragment) await(() -> top(main) instanceof AddressListFragment ? top(main) : null);
        // The stub holds one address for user 501 once the list is back on top.
        assertEquals(1, state.addresses.get("501").size());
        RecyclerView addresses = list.getView().findViewById(R.id.recyclerView);
        // Lays out the list at full screen size so its view holders exist;
        // findViewHolderForAdapterPosition needs them.
        measure(addresses);
        assertEquals(1, addresses.getAdapter().getItemCount());
        String shown = ((TextView) addresses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_address)).getText().toString();
        // Only the start is compared; the row's text begins with the house line typed above.
        assertTrue(shown, shown.startsWith("House 12, Street 4"));

        // a swipe to the left deletes it
        swipeLeft(addresses, 0);
        awaitTrue(() -> state.addresses.get("501").size() == 0);
        awaitTrue(() -> Global.getAddressList().isEmpty());
        assertEquals(0, addresses.getAdapter().getItemCount());
    }

    @Test
    public void aSecondDeleteWhileTheFirstIsPendingDeletesNothingElse() {
        // Three addresses with fresh stub ids, put under user 501 before the start so the list
        // opens showing them instead of the form.
        JsonArray saved = new JsonArray();
        for (String house : new String[]{"House 1", "House 2", "House 3"}) {
            JsonObject address = new JsonObject();
            address.addProperty("id", state.newId());
            address.addProperty("house_num", house);
            saved.add(address);
        }
        state.addresses.put("501", saved);
        MainActivity main = startMainSignedIn();
        openProfile(main).getView().findViewById(R.id.layout_address).performClick();
        AddressListFragment list = (AddressListFragment) await(() -> top(main) instanceof AddressListFragment ? top(main) : null);
        RecyclerView addresses = list.getView().findViewById(R.id.recyclerView);
        awaitTrue(() -> addresses.getAdapter().getItemCount() == 3);
        measure(addresses);
        // House 2's delete button is taken while House 1 is still at position 0, before the first
        // delete changes positions.
        View second = addresses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete);

        // House 1 is deleted, and House 2's delete is tapped before the server answers
        addresses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        // House 1's delete is confirmed, then House 2's is tapped with no idling in between, so
        // the first request is still pending.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.yes)).performClick();
        second.performClick();
        // The second tap may or may not show a confirmation; if it does, it is confirmed too.
        if (ShadowDialog.getLatestDialog().isShowing()) {
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.yes)).performClick();
        }

        // Once no row is selected and the global list has two entries, only House 1 is gone. House
        // 2 stays first, both in the app and on the stub.
        awaitTrue(() -> list.selectedIndex == -1 && Global.getAddressList().size() == 2);
        assertEquals("House 2", Global.getAddressList().get(0).getHouse_num());
        assertEquals(2, state.addresses.get("501").size());
        assertEquals("House 2", state.addresses.get("501").get(0).getAsJsonObject().get("house_num").getAsString());
    }

    @Test
    public void savedCardsThatCannotBeFetchedStopTheSpinnerAndSaySo() {
        MainActivity main = startMainSignedIn();
        ProfileFragment profile = openProfile(main);
        // Stops the stub so the cards request fails, and clears older toasts so the toast checked
        // below comes from that failure.
        StubServer.stop();
        ShadowToast.reset();
        profile.getView().findViewById(R.id.layout_payment).performClick();
        idle();
        // The failure must hide the fragment's spinner and show a toast.
        View loading = top(main).getView().findViewById(R.id.progress_loading);
        awaitTrue(() -> loading.getVisibility() == View.GONE);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- orders and the review

    @Test
    public void theOrdersListPagesAndOpensAnOrdersDetailWithItsStatus() {
        // ten newer orders besides the seed's two: two pages of ten
        synchronized (state) {
            // Ten copies of the seed's second order with ids 7000 to 7009, marked reviewed. With
            // the seed's two, that makes twelve orders: a first page of ten and a second of two.
            for (int i = 0; i < 10; i++) {
                JsonObject order = state.orders.get(1).deepCopy();
                order.addProperty("id", String.valueOf(7000 + i));
                order.addProperty("review_status", "1");
                state.orders.add(order);
            }
        }
        MainActivity main = startMainSignedIn();
        openProfile(main).getView().findViewById(R.id.layout_order).performClick();
        idle();
        OrderListFragment list = (OrderListFragment) top(main);
        RecyclerView orders = list.getView().findViewById(R.id.recyclerView);
        // The adapter is set only after the first page arrives, so both its presence and its ten
        // rows are awaited.
        awaitTrue(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 10);

        // scrolled to the end, the next page comes
        ViewGroup scroll = list.getView().findViewById(R.id.scrollView);
        // The scroll view is laid out at 1080 by 800 and scrolled to its child's full height, the
        // end of the list, which loads the second page: 10 + 2 = 12 rows.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 800);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        awaitTrue(() -> orders.getAdapter().getItemCount() == 12);
        measure(orders);

        // newest first: the last two are the delivered order 8001 and the declined 8000
        orders.findViewHolderForAdapterPosition(11).itemView.performClick();
        idle();
        OrderDetailFragment detail = (OrderDetailFragment) top(main);
        TextView status = detail.getView().findViewById(R.id.text_status);
        assertEquals("Sorry, the restaurant has declined your order.\nReason: Branch closing early", status.getText().toString());
    }

    @Test
    public void theLastDeliveredOrderAsksForAReviewOnTheHome() {
        MainActivity main = startMainSignedIn();
        // The seed's delivered order 8001 has no review, so the home shows a dialog with a rating
        // bar.
        Dialog review = awaitDialogWith(R.id.rating_bar);

        // Submitting with no stars is rejected with a toast, and the dialog stays open.
        review.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please add rating", ShadowToast.getTextOfLatestToast());

        com.iarcuschin.simpleratingbar.SimpleRatingBar stars = review.findViewById(R.id.rating_bar);
        stars.setRating(4f);
        ((EditText) review.findViewById(R.id.editText_comment)).setText("Hot and quick");
        review.findViewById(R.id.btn_submit).performClick();

        // The dialog closes on success. The order is then looked up by id in the live stub list.
        awaitTrue(() -> !review.isShowing());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        JsonObject order = null;
        for (JsonObject o : state.orders) {
            if (o.get("id").getAsString().equals("8001")) {
                order = o;
            }
        }
        // The stub marks 8001 reviewed and keeps the comment under the order's review object.
        assertEquals("1", order.get("review_status").getAsString());
        assertEquals("Hot and quick", order.getAsJsonObject("review").get("comment").getAsString());
    }

    @Test
    public void afterAnOrderTheAppAsksForARatingAndAHighOneOpensTheStore() {
        MainActivity main = startMainSignedIn();
        // one dish into the cart from the home's menu, then the cart bar
        View add = findText(main.getWindow().getDecorView(), "Double Smash Burger");
        // Walks up from the dish's name until an ancestor contains layout_add. findViewById
        // searches a view and its children, so this stops at the nearest container holding an add
        // button, the dish's own card.
        while (add.findViewById(R.id.layout_add) == null) {
            add = (View) add.getParent();
        }
        add.findViewById(R.id.layout_add).performClick();
        click(main, R.id.layout_cart);
        CartFragment cart = (CartFragment) top(main);

        // a delivery address, cash, and the order
        awaitTrue(() -> cart.selectAddressAction.getVisibility() == View.VISIBLE);
        cart.selectAddressAction.performClick();
        idle();
        // With no saved address the cart's action opens the new-address form. After saving, the
        // list comes back with the one address, and picking its row fills the cart's address.
        AddressSaveFragment form = (AddressSaveFragment) await(() -> top(main) instanceof AddressSaveFragment ? top(main) : null);
        ((EditText) form.getView().findViewById(R.id.editText_address)).setText("House 9");
        form.getView().findViewById(R.id.btn_save).performClick();
        findText(awaitAlert(main.getString(R.string.confirm_pin_location)), main.getString(R.string.confirm)).performClick();
        AddressListFragment list = (AddressListFragment) await(() -> top(main) instanceof AddressListFragment ? top(main) : null);
        RecyclerView addresses = list.getView().findViewById(R.id.recyclerView);
        awaitTrue(() -> addresses.getAdapter().getItemCount() == 1);
        measure(addresses);
        addresses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_address).performClick();
        awaitTrue(() -> cart.addressText.getText().toString().startsWith("House 9"));
        click(main, R.id.layout_payment);
        // The payment dialog lists methods. The cash label's parent row is the clickable item, and
        // Confirm applies it.
        View methods = latestDialog().getWindow().getDecorView();
        ((View) findText(methods, main.getString(R.string.cash_on_delivery)).getParent()).performClick();
        methods.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Placing the order asks for confirmation, then shows a success alert. Its OK leads to the
        // rating dialog.
        cart.placeOrderButton.performClick();
        idle();
        findText(latestDialog().getWindow().getDecorView(), main.getString(R.string.yes)).performClick();
        findText(awaitAlert(main.getString(R.string.success)), main.getString(R.string.ok_caps)).performClick();

        Dialog rating = awaitDialogWith(R.id.dialog_rating_bar);
        assertEquals(main.getString(R.string.how_was_your_experience_with_us),
                ((TextView) rating.findViewById(R.id.dialog_rating_title)).getText().toString());
        android.widget.RatingBar stars = rating.findViewById(R.id.dialog_rating_bar);
        // five stars, by a tap at the bar's right end
        measure(rating.getWindow().getDecorView());
        float x = stars.getWidth() - 1, y = stars.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a single tap.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();

        // A high rating closes the dialog and starts a market: intent for the app's own package.
        assertFalse(rating.isShowing());
        Intent store = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getString(R.string.app_package), store.getData().toString());
    }

    // ---- language, contact, web pages

    @Test
    public void choosingALanguageRestartsTheAppInIt() {
        MainActivity main = startMainSignedIn();
        openProfile(main).getView().findViewById(R.id.layout_language).performClick();
        idle();
        LanguageFragment languages = (LanguageFragment) top(main);
        RecyclerView list = languages.getView().findViewById(R.id.recyclerView);
        // The list is laid out so its rows exist; the Arabic label's parent row is the clickable
        // item.
        measure(list);
        ((View) findText(list, "العربية").getParent()).performClick();
        findText(awaitAlert(main.getString(R.string.are_you_sure)), main.getString(R.string.yes)).performClick();

        // Confirming restarts the app by starting SplashActivity for a result, and saves "ar" as
        // the language preference.
        Intent restart = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("ar", Utility.getLanguagePreferences());

        // the app, started again, shows the chosen language
        JobSteps.reset();
        Utility.initLoggedInParam(main);
        MainActivity again = startMain();
        // Arabic lays out right to left, both in the new activity's configuration and in its
        // window.
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getWindow().getDecorView().getLayoutDirection());
        ProfileFragment profile = openProfile(again);
        assertEquals("العربية", ((TextView) profile.getView().findViewById(R.id.text_language)).getText().toString());
    }

    @Test
    public void contactDialsTheBranchAndOpensThePrivacyPage() {
        // Contact works without signing in; the home's contact button shows ContactFragment on
        // top.
        MainActivity main = startMain();
        click(main, R.id.btn_contact);
        ContactFragment contact = (ContactFragment) top(main);

        contact.getView().findViewById(R.id.text_contact).performClick();
        // The phone line starts a dial intent with the branch number as a tel: URI.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021111222333", dial.getData().toString());

        contact.getView().findViewById(R.id.text_privacy_policy).performClick();
        // The privacy line opens a browser view intent. Only its http scheme is checked.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getData().toString(), web.getData().toString().startsWith("http"));
    }

    @Test
    public void theReturnsEntryOpensTheReturnsPageWithTheSession() {
        MainActivity main = startMainSignedIn();
        openProfile(main).getView().findViewById(R.id.layout_return).performClick();
        idle();

        WebViewFragment returns = (WebViewFragment) top(main);
        android.webkit.WebView web = returns.getView().findViewById(R.id.webView);
        // The returns page loads the web base URL plus "return/list", with the current session
        // sent as a Bearer Authorization header.
        assertEquals(main.getString(R.string.web_url) + "return/list", shadowOf(web).getLastLoadedUrl());
        assertEquals("Bearer " + Global.SESSION, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    // ---- push tap, analytics, 401

    @Test
    public void tappingAPushWhileTheAppRunsOpensTheHome() {
        startMain();
        // Set after the start, so the push is handled as if the app were running.
        MyApplication.isAppRunning = true;
        Bundle data = new Bundle();
        data.putString("title", "Your order is on its way");
        data.putString("body", "The rider left the branch");
        // A data-only message with a title and body, handed straight to the messaging service,
        // which posts a notification.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        // The intent saved inside the notification's content PendingIntent is the one a tap would
        // send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The home launched from that intent must load its menu and push a first back stack entry
        // named "HomeScreen".
        MainActivity opened = steps.launch(MainActivity.class, tap);
        awaitText(opened.getWindow().getDecorView(), "Classic Beef Burger");
        assertEquals("HomeScreen", opened.getSupportFragmentManager().getBackStackEntryAt(0).getName());
    }

    @Test
    public void openingAScreenLogsItsViewEventWithTheUser() {
        MainActivity main = startMainSignedIn();

        openProfile(main);

        // the analytics host (admin_url) records the profile's screen view
        JsonObject view = await(() -> {
            synchronized (state) {
                for (JsonObject event : state.events) {
                    if (event.toString().contains("\"Profile\"")) {
                        return event;
                    }
                }
                return null;
            }
        });
        // The event carries the screen-view name and the signed-in user's email.
        assertEquals("BlinkEventScreenView", view.get("eventName").getAsString());
        assertTrue(view.toString(), view.toString().contains("ayesha@example.com"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOutFromTheProfile() {
        MainActivity main = startMainSignedIn();
        // Ends every session on the stub, so the app's still-stored token is now unknown to the
        // server.
        state.sessions.clear();

        // The profile's request is refused, and the app logs out: the home finishes, and the
        // session and saved login are cleared.
        click(main, R.id.btn_profile);

        awaitFinishing(main);
        assertEquals("", Global.SESSION);
        assertNull(Utility.getLoggedInData(main));
    }

    // ---- steps

    /** Launches the splash with the saved location and opens the MainActivity it starts (the home). */
    private MainActivity startMain() {
        // The splash starts the home for a result, so that recorded request is awaited and its
        // intent is used to launch MainActivity.
        SplashActivity splash = steps.launch(SplashActivity.class, null);
        ShadowActivity.IntentForResult next = await(() -> shadowOf(splash).getNextStartedActivityForResult());
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        MainActivity main = steps.launch(MainActivity.class, next.intent);
        // The home counts as ready once a dish name from the stub's menu appears in its window.
        awaitText(main.getWindow().getDecorView(), "Classic Beef Burger");
        return main;
    }

    /** The seed user signed in (as a login leaves it), then the start. */
    private MainActivity startMainSignedIn() {
        // Data is an inner class, so it needs an outer LoginResponse instance.
        LoginResponse.Data user = new LoginResponse().new Data();
        user.setId("501");
        user.setFullname("Ayesha Khan");
        user.setEmail("ayesha@example.com");
        user.setPhone(USER_PHONE);
        // The token is a session the stub has just opened for user 501, so the server accepts the
        // app's requests. initSignInParam stores it the way a login would.
        user.setToken(state.openSession("501"));
        Utility.initSignInParam(RuntimeEnvironment.getApplication(), user);
        return startMain();
    }

    private LoginActivity openLogin(MainActivity main) {
        // Without a session the profile button starts LoginActivity. Robolectric only records
        // that, so the recorded intent is launched by hand.
        click(main, R.id.btn_profile);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return steps.launch(LoginActivity.class, intent);
    }

    private ProfileFragment openProfile(MainActivity main) {
        // With a session the profile button shows ProfileFragment at once; anything else fails
        // here.
        click(main, R.id.btn_profile);
        assertTrue(top(main) instanceof ProfileFragment);
        return (ProfileFragment) top(main);
    }

    /** Picks Pakistan (+92) in the screen's country picker and types the number. */
    private static void enterPhone(Activity activity, int field, String number) {
        ((CountryCodePicker) activity.findViewById(R.id.countryCodeHolder)).setCountryForPhoneCode(92);
        ((EditText) activity.findViewById(field)).setText(number);
    }

    private static void click(Activity activity, int id) {
        // Idles after the click so work it posted to the main looper has run before the caller
        // checks.
        activity.findViewById(id).performClick();
        idle();
    }

    private static Fragment top(FragmentActivity activity) {
        // Takes the last fragment the manager lists as the one on top; null when none is attached.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private static byte[] png() {
        // A 40 by 40 single-colour bitmap compressed to PNG bytes, enough for the picture to
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void measure(View view) {
        // Exact 1080 by 1920 measure and layout, so a detached or unmeasured tree gets sizes and a
        // RecyclerView creates view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * A value source that may answer null while the wanted state is not there yet.
     */
    private interface Probe<T> {
        T get();
    }

    /** Idles the main looper until probe answers non-null (at most 10 s). */
    private static <T> T await(Probe<T> probe) {
        // The deadline is wall-clock time. The probe is asked before each idle, so a value that is
        // already there returns without idling, and past the deadline the assertion fails with
        // "timed out".
        long deadline = System.currentTimeMillis() + 10000;
        T value;
        while ((value = probe.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
        }
        return value;
    }

    private static void awaitTrue(Probe<Boolean> probe) {
        // Turns false into null, so await keeps idling until the condition turns true.
        await(() -> probe.get() ? Boolean.TRUE : null);
    }

    private static void awaitFinishing(Activity activity) {
        // Finishing is how a screen that closes itself after a flow is detected.
        awaitTrue(activity::isFinishing);
    }

    private static void awaitToast(String text) {
        // Compares only the latest toast, so an earlier matching toast followed by another does
        // not count.
        awaitTrue(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void awaitText(View root, String text) {
        // Waits until findText finds a view with this text anywhere under the root.
        await(() -> findText(root, text));
    }

    /** The shown dialog holding a view with this id. */
    private static Dialog awaitDialogWith(int id) {
        // Looks through every dialog shown so far and skips those already dismissed, so a closed
        // earlier dialog holding the same id is not returned.
        return await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    return dialog;
                }
            }
            return null;
        });
    }

    /** The content of the shown AlertDialog2 holding this text. */
    private static View awaitAlert(String text) {
        // Only AlertDialog2 instances count. The decor view is returned so callers can find the
        // button by its text.
        return await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog2 && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                    return dialog.getWindow().getDecorView();
                }
            }
            return null;
        });
    }

    private static Dialog latestDialog() {
        // The most recently created dialog, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    private static void idleFor(long millis) {
        // Idles the looper over and over for this much wall-clock time, so posted work and stub
        // requests get a chance to run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }
}
