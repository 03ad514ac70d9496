/*
 * Hosts the app's main screen in a single fragment container and reacts to app-wide events sent
 * over LocalBroadcastManager. onCreate adds a start fragment, chosen by a layout-mode string
 * resource, under the back-stack name "HomeScreen"; onBackPressed reads that name to decide
 * between an exit prompt and a normal pop. The same update check appears in onActivityResult,
 * onResume and the "ShowNotificationDialog" event: it compares Global.VERSION_RESPONSE with the
 * installed version resource and opens the store dialog. popPending and isResumed let returnToHome
 * wait until the activity is resumed, and much of the app-wide Global state is filled in or
 * cleared here.
 */
package com.alrino.blinklibrary.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.ApiClient;
import com.alrino.blinklibrary.api.KeyedParams;
import com.alrino.blinklibrary.api.AlertDialog2;
import com.alrino.blinklibrary.api.RestaurantRegistrar;
import com.alrino.blinklibrary.api.RestaurantMenuFragment;
import com.alrino.blinklibrary.api.ExitDialogListener;
import com.alrino.blinklibrary.models.VersionResponse;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.GooglePayUtil;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * returnToHome sets popPending when it runs while paused, and onResume replays it; isResumed
     * is true only between onResume and onPause.
     */
    public boolean popPending = false;
    public boolean isResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale call runs before super.onCreate and setContentView.
        Utility.changeLocale(this);
        super.onCreate(savedInstanceState);
        MyApplication.isForeground = true;
        setContentView(R.layout.activity_main);
        // Both receivers are unregistered in onDestroy, so they only hear broadcasts while this
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(logOutReceiver, new IntentFilter("PUSH_LOGOUT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("EVENT_UPDATE"));
        // The start fragment is added, not replaced, under "HomeScreen", so onBackPressed offers
        // to exit while it is the top entry.
        if ("GROCERY".equalsIgnoreCase(getString(R.string.layout_mode))) {
            getSupportFragmentManager().beginTransaction().addToBackStack("HomeScreen").add(R.id.frameLayout, new RestaurantRegistrar()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().addToBackStack("HomeScreen").add(R.id.frameLayout, new RestaurantMenuFragment()).commit();
        }
    }

    @Override
    public void onStart() {
        // Runs only when ORDER_MODE is empty, and runs before super.onStart(). It reloads the
        // login parameters, order mode and cart from stored data.
        if (TextUtils.isEmpty(Global.ORDER_MODE)) {
            Utility.initLoggedInParam(MainActivity.this);
            Global.ORDER_MODE = Utility.getLocationData(MainActivity.this).get("orderMode");
            Utility.setCartItems(MainActivity.this);
        }
        super.onStart();
    }

    /**
     * Nulls the selected location, global selection, restaurant and version response. Every list
     * or map it touches gets a new empty container, and the stored cart is removed too.
     */
    public final void resetGlobalState() {
        Global.setSelectedLocation(null);
        Global.setSelectedGlobal(null);
        Global.setRestaurant(null);
        Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
        Global.BRANCH_RESPONSE = new LinkedHashMap<>();
        Global.setMenu(new ArrayList<>());
        Global.setTrendingDish(new ArrayList<>());
        Global.setFavouriteDish(new ArrayList<>());
        Global.setFavouriteDishIds(new ArrayList<>());
        Global.setAddressList(new ArrayList<>());
        Global.CARD_LIST = new ArrayList<>();
        Global.CART_ITEM = new LinkedHashMap<>();
        Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
        Global.VERSION_RESPONSE = null;
        Utility.removeCartItems(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.UPDATE_INTENT) {
            try {
                // Example: a server version of "12" against an installed version of 11 gives 12 >
                // 11, so a forced update prompts again after returning from the store. A version
                // string that will not parse is caught and ignored.
                if ((Global.VERSION_RESPONSE != null) && (Integer.parseInt(Global.VERSION_RESPONSE.getData().getVersion()) > getResources().getInteger(R.integer.version))) {
                    if (Global.VERSION_RESPONSE.getData().getForceUpdate().equalsIgnoreCase("1")) {
                        String title = Utility.getCurrentLanguageValue(Global.VERSION_RESPONSE.getData().getTitle());
                        String descr = Utility.getCurrentLanguageValue(Global.VERSION_RESPONSE.getData().getDescr());
                        showUpdateDialog(title, descr, true);
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (requestCode == GooglePayUtil.LOAD_PAYMENT_DATA_REQUEST_CODE) {
            // A null result is replaced with an empty Intent, so the result code is still relayed.
            // Receivers of "EVENT_UPDATE" get it in the "RequestCode" and "ResultCode" extras.
            if (data == null)
                data = new Intent();
            data.setAction("EVENT_UPDATE");
            data.putExtra("RequestCode", requestCode);
            data.putExtra("ResultCode", resultCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(data);
        } else if (requestCode == 101) {
            // QPay's page answers this activity; the cart on top shows its answer
            getSupportFragmentManager().findFragmentById(R.id.frameLayout).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog cannot be cancelled. With forceUpdate, only the update button is shown, and each
     * return from the store goes back through onActivityResult, which shows the dialog again while
     * the installed version is still older.
     */
    public final void showUpdateDialog(String title, String desc, boolean forceUpdate) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(this);
        builder.title = title;
        builder.message = desc;
        builder.cancelable = false;
        builder.positiveText = getString(R.string.update);
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.app_package)));
                // If no app handles the market: scheme, startActivityForResult throws and the same
                // intent is retried with the https store page.
                try {
                    startActivityForResult(goToMarket, Constant.UPDATE_INTENT);
                } catch (Exception e2) {
                    // No store app available, fall back to the web page
                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.app_package)));
                    startActivityForResult(goToMarket, Constant.UPDATE_INTENT);
                }
            }
        };
        // Only an optional update gets the "not now" button, and it has no listener.
        if (!forceUpdate) {
            builder.negativeText = getString(R.string.not_now);
            builder.negativeListener = null;
        }
        builder.show();
    }

    @Override
    public void onBackPressed() {
        Utility.hideSoftKeyboard(MainActivity.this);
        // Decides by the name of the top back-stack entry. Example: with only "HomeScreen" on the
        // stack, count is 1 and entry 0 is "HomeScreen", so the exit confirmation is shown instead
        // of popping.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            String str = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
            if (TextUtils.isEmpty(str)) {
                super.onBackPressed();
            } else if (str.equalsIgnoreCase("HomeScreen")) {
                new AlertDialog2.AlertDialogBuilder(MainActivity.this)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.are_you_sure_you_want_to_exit_the_app)
                        .setPositiveButton(R.string.yes, new ExitDialogListener(MainActivity.this))
                        .setNegativeButton(R.string.no, null)
                        .show();
            } else if (str.equalsIgnoreCase("OfferFragment")) {
                // Nothing is popped on top of "OfferFragment". A new menu fragment is added over
                // it under "HomeScreen", so the next back press asks to exit.
                getSupportFragmentManager().beginTransaction().addToBackStack("HomeScreen").add(R.id.frameLayout, new RestaurantMenuFragment()).commit();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        Utility.changeLocale(this);
        super.onResume();
        isResumed = true;
        MyApplication.isForeground = true;
        // isResumed is already true at this point, so the deferred returnToHome now takes effect.
        if (popPending)
            returnToHome();
        try {
            // Only forced updates are prompted on resume, so an optional one is shown only through
            // the "ShowNotificationDialog" event.
            if ((Global.VERSION_RESPONSE != null) && (Integer.parseInt(Global.VERSION_RESPONSE.getData().getVersion()) > getResources().getInteger(R.integer.version))) {
                if (Global.VERSION_RESPONSE.getData().getForceUpdate().equalsIgnoreCase("1")) {
                    String title = Utility.getCurrentLanguageValue(Global.VERSION_RESPONSE.getData().getTitle());
                    String descr = Utility.getCurrentLanguageValue(Global.VERSION_RESPONSE.getData().getDescr());
                    showUpdateDialog(title, descr, true);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        isResumed = false;
        Utility.initCartItems(MainActivity.this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logOutReceiver);
        // resetParams runs only while a session string is set.
        if (!TextUtils.isEmpty(Global.SESSION))
            Utility.resetParams(MainActivity.this);
        MyApplication.isForeground = false;
        Utility.onDestroyActivity(MainActivity.this);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // Process state was lost while in background: restart from the splash screen
        if (Utility.getDataStatus() && (Global.getRestaurant() == null)) {
            // Global state is cleared and the splash screen is started before the process is
            // killed, so the app restarts through SplashActivity.
            resetGlobalState();
            startActivity(new Intent(this, SplashActivity.class));
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } else {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Utility.onSaveInstanceState(MainActivity.this);
        super.onSaveInstanceState(outState);
        // Clearing after super discards the saved state, so a recreated activity gets an empty
        // bundle to restore from.
        outState.clear();
    }

    /**
     * Runs now only when resumed. Otherwise it sets popPending, and onResume calls it again.
     */
    public final void returnToHome() {
        if (isResumed) {
            popPending = false;
            Utility.removeCartItems(MainActivity.this);
            // The event goes through Global.CONTEXT with the "notifyDataSetChanged" label. The
            // back stack is then popped up to and including the entry named "HomeFragment".
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
            getSupportFragmentManager().popBackStack("HomeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Defer until the activity is resumed
            popPending = true;
        }
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an EVENT extra, and labels other than the two below, are ignored
            // here.
            if (intent.getSerializableExtra("EVENT") != null) {
                KeyedParams eventData = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (eventData != null) {
                    switch (eventData.label) {
                        case "PopBackToMain":
                            returnToHome();
                            break;
                        case "ShowNotificationDialog":
                            try {
                                if ((Global.VERSION_RESPONSE != null) && (Integer.parseInt(Global.VERSION_RESPONSE.getData().getVersion()) > getResources().getInteger(R.integer.version))) {
                                    // Unlike onResume, this path also shows optional updates,
                                    // passing the forced flag through so the "not now" button
                                    // appears when the flag is not "1".
                                    boolean forceUpdate = Global.VERSION_RESPONSE.getData().getForceUpdate().equalsIgnoreCase("1");
                                    String title = Utility.getCurrentLanguageValue(Global.VERSION_RESPONSE.getData().getTitle());
                                    String descr = Utility.getCurrentLanguageValue(Global.VERSION_RESPONSE.getData().getDescr());
                                    showUpdateDialog(title, descr, forceUpdate);
                                }
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * On "PUSH_LOGOUT", clears the login and API services and finishes with RESULT_OK.
     * SplashActivity, which started this activity, then opens the login screen.
     */
    public BroadcastReceiver logOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utility.logOut(MainActivity.this);
            ApiClient.clearServices();
            Intent intent2 = new Intent();
            intent2.putExtra("MainActivity", "logOut");
            MainActivity.this.setResult(RESULT_OK, intent2);
            MainActivity.this.finish();
        }
    };
}
