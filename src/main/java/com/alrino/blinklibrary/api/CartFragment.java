/*
 * Runs the checkout screen for the cart held in the shared Global.CART_ITEM and
 * Global.CART_ITEM_QUANTITY maps. It lists the items, prices them into on-screen totals, collects
 * the delivery, time, promo and payment choices, and places the order. The totals written into the
 * TextViews are read back later as the amounts to send, so updateTotals has to run after anything
 * that changes them. Placing an order goes from onClick through confirmPlaceOrder (with an SMS
 * code step for guests) to submitOrder, and handlePlaceOrderResponse then starts the chosen
 * payment flow. Server replies arrive as numbered codes in onResult or in the card-payment
 * listener, which confirm or reject orderId; the params map carries state between these steps.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qpay.qpayandroidsdk.base.QpaySdk;
import com.qpay.qpayandroidsdk.base.SdkUtils;
import com.suke.widget.SwitchButton;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.SmoothCheckBox;
import com.alrino.blinklibrary.models.EasyPaisaResponse;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.TpDirectRequest;
import com.alrino.blinklibrary.models.TpDirectResponse;
import com.alrino.blinklibrary.models.UserDetailResponse;
import com.alrino.blinklibrary.models.VerifyOtpResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.models.address.GetAddressResponse;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.models.order.ConfirmOrderResponse;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.OrderRequest;
import com.alrino.blinklibrary.models.order.PlaceOrderResponse;
import com.alrino.blinklibrary.models.order.PromoDetailResponse;
import com.alrino.blinklibrary.models.order.PromoUseResponse;
import com.alrino.blinklibrary.models.payment.AddPayInitialResponse;
import com.alrino.blinklibrary.models.payment.AuthorizeRequest;
import com.alrino.blinklibrary.models.payment.AuthorizeResponse;
import com.alrino.blinklibrary.models.payment.AuthorizeWithoutTokenRequest;
import com.alrino.blinklibrary.models.payment.CardDiscountResponse;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.models.payment.CardSaveRequest;
import com.alrino.blinklibrary.models.payment.ConfirmDetailRequest;
import com.alrino.blinklibrary.models.payment.ConfirmDetailResponse;
import com.alrino.blinklibrary.models.payment.CreateTokenRequest;
import com.alrino.blinklibrary.models.payment.CreateTokenResponse;
import com.alrino.blinklibrary.models.payment.EnrollCardRequest;
import com.alrino.blinklibrary.models.payment.PaymentMethodResponse;
import com.alrino.blinklibrary.models.payment.ProcessResultRequest;
import com.alrino.blinklibrary.models.payment.ProcessResultResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.GooglePayUtil;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import mumbai.dev.sdkdubai.BillingAddress;
import mumbai.dev.sdkdubai.CustomModel;
import mumbai.dev.sdkdubai.MerchantDetails;
import mumbai.dev.sdkdubai.PaymentOptions;
import mumbai.dev.sdkdubai.ShippingAddress;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.w3c.dom.Document;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tech.cherri.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.cherri.tpdirect.callback.TPDGooglePayGetPrimeSuccessCallback;
import tech.cherri.tpdirect.callback.dto.TPDCardInfoDto;
import tech.cherri.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;

public class CartFragment extends Fragment implements View.OnClickListener, CartItemAdapter.CartItemListener, AddressListFragment.AddressFragmentListener, View.OnTouchListener, BlinkApi.ResultListener, PaymentMethodListener.Callback, ThreeDsFragment.ThreeDsListener, AcsWebFragment.AcsListener, SwitchButton.OnCheckedChangeListener, AddressSaveFragment.AddressListener, CardDetailFragment.CardDetailListener, CheckoutWebFragment.PaymentCallback, PaymentRequest.PaymentCallback, EasyPaisaTransactionRequest.TransactionListener, CardPaymentForm.PaymentCallback, CustomStateManager.CustomStateCallback {
    public static final int NO_ERROR_CODE = 0;
    public TextView deliveryLabelText;
    public EditText promoCodeInput;
    public EditText nameInput;
    public EditText contactInput;
    public CountryCodePicker countryCodePicker;
    public ImageView paymentMethodImage;
    public ImageView deliverySelectImage;
    public RelativeLayout promoDiscountLayout;
    public RelativeLayout paymentLayout;
    public RelativeLayout walletAmountLayout;
    public RelativeLayout cashBackLayout;
    public RelativeLayout cardDiscountLayout;
    public RelativeLayout deliveryTimeLayout;
    public RelativeLayout loyaltyPointsLayout;
    public RelativeLayout deliveryChargeLayout;
    public RelativeLayout posFbrChargeLayout;
    public RelativeLayout taxLayout;
    public LinearLayout cardSaveLayout;
    /**
     * Created by showPhoneVerificationDialog. It is closed by that dialog's cancel button, or by
     * onResult code 44 once the code is verified.
     */
    public AlertDialog otpDialog;
    /**
     * Set only by handlePromoDetail, after a code passes every check. It is cleared by resetPromo,
     * the apply button, a failed minimum in refreshPromoDiscount and a refused use in
     * handlePromoUse. While it is non-null, applyCardDiscount does nothing, so a promo and a card
     * offer never both count. onCartChanged re-prices the promo from this stored response.
     */
    public PromoDetailResponse appliedPromo;
    /**
     * Its listener is this fragment, so replies to the order, promo, SMS, address, rejectOrder and
     * confirmOrder calls made through it arrive in onResult below.
     */
    public BlinkApi orderRepository;
    public KProgressHUD progressHud;
    /**
     * Used for the card gateway steps. Its listener, set in onCreateView, is a separate switch, so
     * the card codes 0, 39 and 51 to 54 are handled apart from onResult.
     */
    public BlinkApi paymentRepository;
    /**
     * Kept apart from progressHud because the card steps change its label (authorizing, creating
     * token, confirming payment) while it stays on screen across several calls.
     */
    public KProgressHUD paymentProgressHud;
    public CartPaymentCallback paymentListener;
    public RecyclerView itemsRecycler;
    /**
     * Its dishes list holds the free dishes a promo brings. updateTotals adds their tax, and
     * submitOrder sends each one as a one-quantity line, so clearing the list also removes them
     * from the order.
     */
    public DishAdapter promoAdapter;
    /**
     * A percentage kept as text because it is shown in the label and sent as is. onCreate,
     * onCreateView and changePaymentMethod choose it the same way. They take the branch's online
     * rate when a non-cash method is picked and that rate is above 0; otherwise the branch rate
     * when it is above 0; otherwise the restaurant's tax.
     */
    public String taxPercent;
    public Restaurant restaurant;
    public SmoothCheckBox cardSaveCheckBox;
    public Button selectAddressAction;
    /**
     * Created in card code 53 once a token exists, and filled with brand, masked number and expiry
     * in code 54. It is sent to saveCard only when code 39 confirms the order with status 200.
     * Code 0, code 52, the code 54 failures and the catch block set it back to null.
     */
    public CardSaveRequest pendingCardSave;
    public Button placeOrderButton;
    public TextView subTotalText;
    public TextView taxText;
    public AVLoadingIndicatorView addressLoader;
    public TextView grandTotalText;
    public TextView walletText;
    public TextView addressText;
    public TextView loyaltyText;
    public TextView instructionsText;
    public TextView earnLoyaltyText;
    public TextView promoDiscountText;
    public TextView loyaltyPointsText;
    public TextView cashBackText;
    public TextView walletAmountText;
    public TextView cardDiscountText;
    public AVLoadingIndicatorView walletLoader;
    public TextView contactText;
    public AVLoadingIndicatorView loyaltyLoader;
    public TextView deliveryChargeText;
    public SwitchButton walletSwitch;
    public TextView posFbrChargeText;
    public SwitchButton loyaltySwitch;
    public TextView paymentText;
    public CountDownTimer otpCountDownTimer;
    public TextView deliveryTimeText;
    public TextView timingNoteText;
    public TextView deliveryHeadingText;
    public OrderRequest orderRequest;
    public TextView detailHeadingText;
    public TextView taxPercentText;
    /**
     * Holds a Constant method id. It is Constant.NOT_SELECTED until the user picks, or -5 once
     * applyCard selects a saved card. handlePlaceOrderResponse and submitOrder pick their branch
     * from it.
     */
    public int selectedPaymentType = Constant.NOT_SELECTED;
    /**
     * Filled from the payment-method reply in onResult code 58 and handed to the picker dialog.
     */
    public ArrayList<Integer> paymentMethodIds = new ArrayList<>();
    /**
     * Bundle keys for the branch index and the params map written by newInstance and read in
     * onCreate.
     */
    public String branchIndexKey = "BRANCH_INDEX";
    public String detailKey = "DETAIL";
    public int branchIndex = 0;
    /**
     * Server id of the placed order, set in handlePlaceOrderResponse. Every later confirmOrder,
     * confirmOrderAt and rejectOrder call refers to it, so it is empty before the order exists.
     */
    public String orderId = "";
    /**
     * Order mode as text. The labels set in onCreateView show "2" as the take-away flow and "4" as
     * dine-in. Every other value, "0" included, charges delivery and needs an address.
     */
    public String orderMode = "0";
    /**
     * The token passed to submitOrder: the guest's verify-OTP token, or null for a logged-in user.
     * Confirm calls use confirmOrderAt when it is non-empty and confirmOrder when it is empty or
     * null.
     */
    public String deliveryOrderId = "";
    /**
     * String keys shared with the opening screen and the address and payment steps: the DELIVERY_*
     * address and zone values, MIN_ORDER, PAY_TYPE, CARD_CHECK, AMOUNT, ORDER_ID, SESSION_ID and
     * RESTAURANT_ID, among others. onCreate replaces this empty default with the map from the
     * arguments.
     */
    public HashMap<String, String> params = new LinkedHashMap<>();
    /**
     * Set just before the card confirm call. After that point, an error (code 0) on the payment
     * listener shows the payment-failed dialog instead of a plain toast, since the authorize step
     * has already succeeded by then.
     */
    public boolean orderConfirmPending = false;
    /**
     * Card-prefix offers from onResult code 57. applyCardDiscount uses the first entry whose
     * Bin_num matches.
     */
    public ArrayList<CardDiscountResponse.Data> cardDiscounts = new ArrayList<>();
    /**
     * Card prefix that is matched against each offer's Bin_num. In code 54 it is also compared
     * with the first six digits of the authorized card number. changePaymentMethod empties it.
     */
    public String cardBin = "";
    /**
     * Balance from onResult code 81. When the loyalty switch is on, updateTotals takes at most
     * this much off the grand total.
     */
    public double loyaltyPointsBalance = 0;
    /**
     * Wallet balance from onResult code 81. updateTotals takes at most this much off whatever
     * total remains after loyalty.
     */
    public double walletBalance = 0;
    /**
     * Handed to the delivery-time picker as its listener. TimeDialogCallback keeps a reference
     * back to this fragment.
     */
    public DialogClickCallback cartListener = new TimeDialogCallback(this);

    /**
     * Receives the "EVENT_UPDATE" local broadcasts registered in onCreate. Only intents whose
     * RequestCode extra equals GooglePayUtil.LOAD_PAYMENT_DATA_REQUEST_CODE are acted on: the
     * result of the sheet opened by the GOOGLE_PAY branch of handlePlaceOrderResponse.
     */
    public BroadcastReceiver cartEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getIntExtra("RequestCode", 0) == GooglePayUtil.LOAD_PAYMENT_DATA_REQUEST_CODE) {
                // RESULT_OK means the user approved the sheet. The payment data is first exchanged
                // for a prime, and only then is the server asked to charge it.
                if (intent.getIntExtra("ResultCode", 0) == Activity.RESULT_OK) {

                    // Stays on screen until the tokenize reply (onResult code 80) or the failure
                    // callback below dismisses it.
                    progressHud.show();
                    TPDGooglePayGetPrimeSuccessCallback tpdSuccessCallback = new TPDGooglePayGetPrimeSuccessCallback() {
                        @Override
                        public void onSuccess(String prime, TPDCardInfoDto tpdCardInfoDto, TPDMerchantReferenceInfoDto tpdMerchantReferenceInfoDto) {

                            // Logged-in users send their stored profile. A guest (empty
                            // Global.SESSION) sends what was typed in the form, with the number in
                            // full international form with a plus.
                            String name = Global.USERNAME;
                            String contact = Global.CONTACT_NUM;
                            if(TextUtils.isEmpty(Global.SESSION)) {
                                name = nameInput.getText().toString();
                                contact = countryCodePicker.getFullNumberWithPlus();
                            }

                            // The request carries the prime plus cardholder details. Only the
                            // name, phone, email and address come from this user.
                            TpDirectRequest request = new TpDirectRequest();
                            request.setPrime(prime);

                            TpDirectRequest.Cardholder cardholder = new TpDirectRequest.Cardholder();
                            cardholder.setName(name);
                            cardholder.setPhone_number(contact);

                            // Email falls back to a fixed value when the profile has none.
                            if(TextUtils.isEmpty(Global.EMAIL)) {
                                cardholder.setEmail("jane@doe.com");
                            } else {
                                cardholder.setEmail(Global.EMAIL);
                            }

                            // The address is read from the on-screen address text, so it is
                            // whatever the last address selection displayed.
                            cardholder.setAddress(addressText.getText().toString());
                            cardholder.setNational_id("A123456789");
                            cardholder.setZip_code("12345");
                            request.setCardholder(cardholder);
                            // The reply arrives in onResult as code 80. Status "0" leads to
                            // handleTpDirectResult; any other status rejects the order.
                            orderRepository.tokenizeCard(request, orderId);
                        }
                    };
                    TPDGetPrimeFailureCallback tpdGetPrimeFailureCallback = new TPDGetPrimeFailureCallback() {
                        @Override
                        public void onFailure(int tpErrorCode, String errMsg) {

                            // On failure, the spinner closes, the library's message is shown and
                            // orderId is marked rejected on the server.
                            progressHud.dismiss();
                            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();

                            //Report error to backend.
                            orderRepository.rejectOrder(orderId, "Failed to get prime by google pay.");
                        }
                    };
                    // PaymentData.getFromIntent reads the approved data out of the broadcast
                    // intent. The TPDirect helper reports back through the two callbacks above.
                    GooglePayUtil.getGooglePay(getActivity()).getPrime(PaymentData.getFromIntent(intent), tpdSuccessCallback, tpdGetPrimeFailureCallback);

                } else {
                    // Any other result, such as a cancelled sheet, rejects the order the server
                    // has already created.
                    progressHud.dismiss();

                    //Report error to backend.
                    orderRepository.rejectOrder(orderId, "Failed to get prime by google pay.");

                    Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * The restaurant goes through Utility.setRestaurant rather than the bundle, and onCreate reads
     * it back from there. Only the branch index and the params map go in the arguments.
     */
    public static CartFragment newInstance(Restaurant rest, int branchIndex, HashMap<String, String> params) {
        CartFragment fragment = new CartFragment();
        Bundle bundle = new Bundle();
        Utility.setRestaurant(rest);
        bundle.putInt(fragment.branchIndexKey, branchIndex);
        bundle.putSerializable(fragment.detailKey, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be non-null, which holds when the fragment comes from
        // newInstance.
        branchIndex = getArguments().getInt(branchIndexKey);
        restaurant = Utility.getRestaurant();
        // The params map from the bundle replaces the field's empty default.
        params = (HashMap) getArguments().getSerializable(detailKey);

        // Starting tax rate: the branch rate when above 0, else the restaurant's. Example: branch
        // "0" and restaurant "16" give "16"; branch "5" gives "5.0", because the float is turned
        // back into text.
        float taxPercentage = Float.parseFloat(restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage());
        if (taxPercentage > 0) {
            taxPercent = String.valueOf(taxPercentage);
        } else {
            taxPercent = restaurant.getTax();
        }

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, including while a payment screen is stacked on top of it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cartEventReceiver, new IntentFilter("EVENT_UPDATE"));

    }

    @Override
    public void onDestroy() {
        // a closed cart no longer hears the payment sheet's answer meant for the open one
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cartEventReceiver);
        super.onDestroy();
    }

    /**
     * Decides whether an ASAP order may go ahead now and, if not, shows why. It finds today's
     * timing row, then tests the lunch window, the dinner window (which may run past midnight) and
     * the pre-order-only flag. A true result also needs a delivering branch, a DELIVERY_TIME in
     * params and no temporary closure.
     */
    public final boolean isWithinOpeningHours() {
        RestaurantBranches branch = restaurant.getRestaurant_branches().get(branchIndex);

        // The day of week comes from server time shifted back by Utility.getGMTOffset. The add at
        // 331 undoes the shift before any hours are compared.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(MyApplication.serverTime.getTime());
        calendar.add(Calendar.MILLISECOND, Utility.getGMTOffset() * -1);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        // Falls back to the first row when no row matches the day and mode. A branch with no
        // timing rows throws here.
        RestaurantBranchTimings branchTiming = branch.getRestaurant_branch_timings().get(0);
        for (RestaurantBranchTimings timing : branch.getRestaurant_branch_timings()) {
            // A row matches when its days equals the Calendar day number (1 Sunday to 7 Saturday)
            // and the mode fits. Any row fits when a global zone is selected or ORDER_MODE is
            // "Global"; otherwise the row's delivery_type must contain ORDER_MODE.
            if (timing.getDays().equalsIgnoreCase(String.valueOf(day)) && (Global.getSelectedGlobal() != null || Global.ORDER_MODE.equalsIgnoreCase("Global") || timing.getDelivery_type().contains(Global.ORDER_MODE))) {
                branchTiming = timing;
                break;
            }
        }
        calendar.add(Calendar.MILLISECOND, Utility.getGMTOffset());

        // All four hours being equal marks a day off, unless the branch takes pre-orders only.
        if (branchTiming.getOpening_hour().equalsIgnoreCase(branchTiming.getDinner_closing_hour())
                && branchTiming.getOpening_hour().equalsIgnoreCase(branchTiming.getClosing_hour())
                && branchTiming.getOpening_hour().equalsIgnoreCase(branchTiming.getDinner_opening_hour())
                && branch.getIsPreOrderOnly().equalsIgnoreCase("0")) {

            // Closed today: a delivering branch says so; a non-delivering one is reported as not
            // live.
            if (branch.getIsdelivery().equalsIgnoreCase("1")) {
                showMessage(getString(R.string.sorry_this_restaurant_is_closed_today));
            } else {
                showMessage(getString(R.string.sorry_this_restaurant_is_not_live_at_the_moment));
            }
            return false;
        }

        // Today's date is joined to each hour string, so hours must be in "hh:mm a" form, for
        // example "11:00 AM".
        Date now = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String date = sdf.format(now);


        sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
        try {
            // Utility moves opening times earlier and closing times later, so the edges of each
            // window count as open.
            Date opening = Utility.subtractMinute(sdf.parse(date + " " + branchTiming.getOpening_hour()));
            Date closing = Utility.addMinute(sdf.parse(date + " " + branchTiming.getClosing_hour()));
            Date dinnerOpening = Utility.subtractMinute(sdf.parse(date + " " + branchTiming.getDinner_opening_hour()));
            Date dinnerClosing = Utility.addMinute(sdf.parse(date + " " + branchTiming.getDinner_closing_hour()));

            // A dinner window past midnight, such as 06:00 PM to 02:00 AM, parses with opening
            // after closing, so closing is first moved to tomorrow. If now is still before today's
            // 02:00 AM, the night began yesterday: closing returns to today and opening moves back
            // a day. At 01:00 AM the window becomes yesterday 6 PM to today 2 AM, and the order is
            // allowed.
            if (dinnerOpening.after(dinnerClosing)) {

                Calendar c = Calendar.getInstance(Locale.US);
                c.setTime(dinnerClosing);
                c.add(Calendar.DATE, 1);
                dinnerClosing = c.getTime();
                if(now.before(dinnerClosing) && now.before(sdf.parse(date + " " + branchTiming.getDinner_closing_hour()))){
                    dinnerClosing = sdf.parse(date + " " + branchTiming.getDinner_closing_hour());

                    c = Calendar.getInstance(Locale.US);
                    c.setTime(dinnerOpening);
                    c.add(Calendar.DATE, -1);
                    dinnerOpening = c.getTime();
                }
            }

            // Formatting and parsing now again drops seconds and milliseconds, so now compares at
            // minute precision like the parsed hours.
            String dateTime = sdf.format(now);
            now = sdf.parse(dateTime);
            // Inside either window, or at any time for a pre-order-only branch, the branch must
            // deliver (isdelivery "1"). params holds DELIVERY_TIME only once an address inside a
            // zone is chosen, so without it the address is treated as out of range.
            if ((now.after(opening) && now.before(closing)) || (now.after(dinnerOpening) && now.before(dinnerClosing)) || branch.getIsPreOrderOnly().equalsIgnoreCase("1")) {
                if (branch.getIsdelivery().equalsIgnoreCase("1")) {

                    if(params.containsKey("DELIVERY_TIME")) {

                        // Open by the clock but flagged temporarily closed is still refused.
                        if (branch.getIsTemporaryClosed().equalsIgnoreCase("1")) {
                            showMessage(getString(R.string.sorry_this_restaurant_is_temporary_closed));
                            return false;
                        }

                        return true;
                    } else {
                        showMessage(getString(R.string.sorry_this_restaurant_does_not_deliver_to_your_location));
                        return false;
                    }
                } else {
                    showMessage(getString(R.string.sorry_this_restaurant_is_not_live_at_the_moment));
                    return false;
                }
            } else {
                // Outside hours, a branch that is not live is reported as such. A live one falls
                // through to the message that lists its hours.
                if (branch.getIsdelivery().equalsIgnoreCase("0")) {
                    showMessage(getString(R.string.sorry_this_restaurant_is_not_live_at_the_moment));
                    return false;
                }
            }
        } catch (ParseException e) {
            // A hour string that fails to parse lands here and also falls through to the hours
            // message, returning false.
            e.printStackTrace();
        }

        // When lunch closing equals dinner opening, the two windows join, so one range from
        // opening to dinner closing is shown.
        if (branchTiming.getClosing_hour().equalsIgnoreCase(branchTiming.getDinner_opening_hour())) {

            showMessage(getString(R.string.sorry_this_restaurant_accepts_online_orders_between) + " " + branchTiming.getOpening_hour() + " " +
                    getString(R.string.to) + " " + branchTiming.getDinner_closing_hour() + " " + getString(R.string.only) + ".");
        } else {
            showMessage(getString(R.string.sorry_this_restaurant_accepts_online_orders_between) + " " + branchTiming.getOpening_hour() + " " +
                    getString(R.string.to) + " " + branchTiming.getClosing_hour() + " & " + branchTiming.getDinner_opening_hour() + " " +
                    getString(R.string.to) + " " + branchTiming.getDinner_closing_hour() + " " + getString(R.string.only) + ".");
        }
        return false;
    }

    /**
     * Shows msg in a dialog titled oops, with a single OK button that only closes it.
     */
    public final void showMessage(String msg) {
        AlertDialog2.AlertDialogBuilder b = new AlertDialog2.AlertDialogBuilder(getContext())
                .setTitle(R.string.oops);
        b.message = msg;
        b.setPositiveButton(R.string.ok_caps, null).show();
    }

    /**
     * Clears the promo amounts and code, forgets appliedPromo and recomputes. applyCardDiscount
     * calls it right after writing a card amount, and the updateTotals call here is what shows
     * that amount.
     */
    public final void resetPromo() {
        cashBackLayout.setVisibility(View.GONE);
        promoDiscountLayout.setVisibility(View.GONE);
        promoDiscountText.setText("0");
        cashBackText.setText("0");
        promoCodeInput.setText("");
        appliedPromo = null;
        updateTotals();
    }

    /**
     * Recomputes every money line from the cart maps and writes them into the TextViews; later
     * code reads those texts back as the amounts to charge. The steps run in order: subtotal and
     * tax, the delivery fee and its hint, the grand total, loyalty earned, a cart-bar broadcast,
     * then loyalty and wallet taken off the total. promoDiscountText and cardDiscountText are
     * parsed as numbers, so both must hold numeric text.
     */
    public final void updateTotals() {

        // The outer keys are copied first, so the loops walk a snapshot of the key set.
        ArrayList<String> keys = new ArrayList<>();
        keys.addAll(Global.CART_ITEM_QUANTITY.keySet());

        float posFbrCharges = 0;
        float subTotal = 0;
        float taxPrice = 0;
        float tax = 0;
        // The outer key is a dish id and the inner key one variant of it. Both cart maps share
        // these keys, so each quantity finds its dish.
        for (String key : keys) {
            for (String subKey : Global.CART_ITEM_QUANTITY.get(key).keySet()) {

                int quantity = Global.CART_ITEM_QUANTITY.get(key).get(subKey);

                Dishes dish = Global.CART_ITEM.get(key).get(subKey);

                float price;
                // A discount price above 0 replaces the list price. Example: price 500, discount
                // 450 and quantity 2 add 900 to the subtotal.
                if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                    price = Float.parseFloat(dish.getDiscount_price());
                } else {
                    price = Float.parseFloat(dish.getPrice());
                }
                subTotal = subTotal + price * quantity;

                // A dish with a fixed tax_amount adds that per unit. Others add their taxPrice to
                // the base the percentage applies to. Example: quantity 2, tax_amount 0 and
                // taxPrice 400 add 800 to the base.
                if (Float.parseFloat(dish.getTax_amount()) > 0) {
                    tax = tax + Float.parseFloat(dish.getTax_amount()) * quantity;
                } else {
                    taxPrice = taxPrice + Float.parseFloat(dish.getTaxPrice()) * quantity;
                }
            }
        }

        // Promo dishes add tax once each. Empty strings are skipped here, unlike in the cart loop.
        for (Dishes dish : promoAdapter.dishes) {
            if (!TextUtils.isEmpty(dish.getTax_amount()) && Float.parseFloat(dish.getTax_amount()) > 0) {
                tax = tax + Float.parseFloat(dish.getTax_amount());
            } else {
                if (!TextUtils.isEmpty(dish.getTaxPrice())) {
                    taxPrice = taxPrice + Float.parseFloat(dish.getTaxPrice());
                }
            }
        }

        float deliveryCharges;
        // Modes "2" and "4" pay no delivery; every other mode does.
        if (!orderMode.equalsIgnoreCase("2") && !orderMode.equalsIgnoreCase("4")) {

            ArrayList<RestaurantBranches.DeliverySlabs> charges = restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_slabs();

            // With slabs, the fee depends on the subtotal. The loop stops at the first slab whose
            // following slab's order_amount exceeds the subtotal. Example: slabs 0→150, 1000→100,
            // 2000→0 with subtotal 1200. Slab one gets minAmount 1000 and continues; slab two gets
            // minAmount 2000, stops with fee 100 and nextCharges 0. With subtotal 2500 the loop
            // ends with fee 0 and nextCharges still -1.
            if (charges.size() > 0) {

                // pick the slab of the current subtotal and the charges of the slab after it
                deliveryCharges = 0;
                float minAmount = -1;
                float nextCharges = -1;
                for (RestaurantBranches.DeliverySlabs charge : charges) {
                    // indexOf finds the slab's position by equals, which gives the following slab.
                    int next = charges.indexOf(charge) + 1;
                    if (charges.size() > next) {
                        minAmount = Float.parseFloat(charges.get(next).getOrder_amount());
                    }

                    deliveryCharges = Float.parseFloat(charge.getDelivery_charges());
                    if (subTotal < minAmount) {
                        if (charges.size() > next) {
                            nextCharges = Float.parseFloat(charges.get(next).getDelivery_charges());
                        }
                        break;
                    }
                }

                // Choice of hint. A next fee above 0 tells how much more to add to reach that fee.
                // A next fee of 0 tells how much more to add for free delivery. No next slab (-1)
                // means the lowest fee is already reached. In the example above: 2000 - 1200 = 800
                // more for free delivery.
                if (nextCharges > 0 && deliveryCharges > 0) {
                    deliveryLabelText.setText(TextUtils.concat(getString(R.string.add), " ",
                            Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()), " ",
                            Utility.formatNumber(minAmount - subTotal), " ",
                            getString(R.string.more_to_get_delivery_charges_of), " ",
                            Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()), " ",
                            Utility.formatNumber(nextCharges)));
                } else if (nextCharges == 0 && deliveryCharges > 0) {
                    deliveryLabelText.setText(TextUtils.concat(getString(R.string.add_product_worth), " ",
                            Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()), " ",
                            Utility.formatNumber(minAmount - subTotal), " ",
                            getString(R.string.more_to_get_free_delivery)));
                } else if (nextCharges < 0 && deliveryCharges > 0) {

                    deliveryLabelText.setText(TextUtils.concat(getString(R.string.best_deal_You_got_the_lowest_delivery_fee), " ",
                            Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()), " ",
                            Utility.formatNumber(deliveryCharges)));
                }

                // A fee of 0 overrides any hint with the free-delivery text.
                if (deliveryCharges <= 0) {
                    deliveryLabelText.setText(R.string.you_ve_got_free_delivery);
                }

            } else if (restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold() > 0) {
                // Without slabs, a threshold above 0 means free delivery from that subtotal up.
                // Example: threshold 1500 and subtotal 1100 leave 400 to go, so the zone fee is
                // charged and the hint asks for 400 more. At 1500 or more the fee is 0.
                float threshold = restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold();
                threshold = threshold - subTotal;
                if (threshold > 0) {

                    // The fee comes from the selected location's first geofence when it has any,
                    // else from the selected global zone, else 0.
                    if(Global.getSelectedLocation() != null && Global.getSelectedLocation().getGeofences().size() > 0) {
                        deliveryCharges = Float.parseFloat(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getDelivery_charges());
                    } else if(Global.getSelectedGlobal() != null) {
                        deliveryCharges = Float.parseFloat(Global.getSelectedGlobal().getDelivery_charges());
                    } else {
                        deliveryCharges = 0;
                    }

                    deliveryLabelText.setText(TextUtils.concat(getString(R.string.add_product_worth), " ",
                            Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()), " ",
                            Utility.formatNumber(threshold), " ", getString(R.string.more_to_get_free_delivery)));
                } else {
                    deliveryCharges = 0;
                }
            } else {
                // With no slabs and no threshold, the zone fee is charged whatever the subtotal.
                if(Global.getSelectedLocation() != null && Global.getSelectedLocation().getGeofences().size() > 0) {
                    deliveryCharges = Float.parseFloat(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getDelivery_charges());
                } else if(Global.getSelectedGlobal() != null) {
                    deliveryCharges = Float.parseFloat(Global.getSelectedGlobal().getDelivery_charges());
                } else {
                    deliveryCharges = 0;
                }
            }

            if (deliveryCharges <= 0) {
                deliveryLabelText.setText(R.string.you_ve_got_free_delivery);
            }
        } else {
            deliveryCharges = 0;
        }

        // Discounts are read back from their text fields with thousands separators removed, so the
        // displayed value is the one charged.
        float promoDiscount = Float.parseFloat(promoDiscountText.getText().toString().replace(",", ""));
        float cardDiscount = Float.parseFloat(cardDiscountText.getText().toString().replace(",", ""));

        // The POS charge is a flat amount, added only when the branch enables it.
        if(restaurant.getRestaurant_branches().get(branchIndex).getFbr_pos_charge_enabled().equalsIgnoreCase("1")) {
            posFbrCharges = Float.parseFloat(restaurant.getRestaurant_branches().get(branchIndex).getFbr_pos_charge_value());
        }
        float restaurantTax = Float.parseFloat(taxPercent);
        float totalTax;

        // For this one restaurant id, tax is a percentage of the subtotal after promo and card
        // discounts. Everywhere else it is the percentage of the taxable base plus the fixed
        // per-dish tax. Example of the second case: rate 16, taxPrice 500 and fixed tax 20 give 80
        // + 20 = 100.
        if (Global.REST_ID == 54379) {
            float taxablePrice = subTotal - (promoDiscount + cardDiscount);
            totalTax = taxablePrice * restaurantTax / 100;
        } else {
            totalTax = restaurantTax * taxPrice / 100 + tax;
        }

        // Cash-back is not subtracted; submitOrder sends it as wallet credit to add. Example: 1000
        // + 100 tax + 150 delivery + 0 POS - 200 promo - 0 card = 1050.
        float grandTotal = subTotal + totalTax + deliveryCharges + posFbrCharges - promoDiscount - cardDiscount;

        // Points earned are a percentage of the subtotal only: a loyalty_percentage of 5 on 1000
        // gives 50.
        float loyalty = Float.parseFloat(restaurant.getLoyalty_percentage()) * subTotal / 100;

        earnLoyaltyText.setText(Utility.formatNumber(loyalty));
        subTotalText.setText(Utility.formatNumber(subTotal));
        taxText.setText(Utility.formatNumber(totalTax));
        deliveryChargeText.setText(Utility.formatNumber(deliveryCharges));
        grandTotalText.setText(Utility.formatNumber(grandTotal));


        // A local map, shadowing the params field, that tells the screens behind the cart whether
        // to show the cart bar and with how many items. An empty cart hides the bar at once.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        if(Global.CART_ITEM_QUANTITY.size() > 0) {
            params.put("Visibility", "VISIBLE");
            params.put("Quantity", String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        } else {
            params.put("Visibility", "GONE_SUDDEN");
            params.put("Quantity", "0");
        }

        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(params)));

        // Loyalty is applied before the wallet, each on whatever total is left, read back from its
        // text without commas. Example: total 1000, 300 points and 2000 in the wallet. Loyalty
        // covers 300, leaving 700; the wallet covers 700, and the total shows 0.00.
        if(loyaltySwitch.isChecked()) {

            double grandTT = Double.parseDouble(grandTotalText.getText().toString().replace(",", ""));

            if(grandTT <= loyaltyPointsBalance) {

                loyaltyPointsText.setText(Utility.formatNumber(grandTT));
                grandTotalText.setText("0.00");
            } else {

                loyaltyPointsText.setText(Utility.formatNumber(loyaltyPointsBalance));
                grandTotalText.setText(Utility.formatNumber(grandTT - loyaltyPointsBalance));
            }

            loyaltyPointsLayout.setVisibility(View.VISIBLE);
        } else {
            loyaltyPointsLayout.setVisibility(View.GONE);
            loyaltyPointsText.setText("0.00");
        }

        // When the wallet covers the rest, only the needed part is used. Otherwise the whole
        // balance is shown and the remainder stays payable.
        if(walletSwitch.isChecked()) {
            double grandTT = Double.parseDouble(grandTotalText.getText().toString().replace(",", ""));

            if(grandTT <= walletBalance) {

                walletAmountText.setText(Utility.formatNumber(grandTT));
                grandTotalText.setText("0.00");
            } else {
                walletAmountText.setText(String.valueOf(walletBalance));
                grandTotalText.setText(Utility.formatNumber(grandTT - walletBalance));
            }

            walletAmountLayout.setVisibility(View.VISIBLE);
        } else {
            walletAmountLayout.setVisibility(View.GONE);
            walletAmountText.setText("0.00");
        }
    }

    /**
     * Records the order with the three analytics helpers, then shows a success dialog that cannot
     * be cancelled. Its OK listener carries the flow on from here.
     */
    public final void onOrderPlaced() {

        Analytics.placeOrder(orderRequest);
        FbEvent.placeOrder(orderRequest);
        FirebaseAnalytics.placeOrder(orderRequest, orderId);

        AlertDialog2.AlertDialogBuilder b = new AlertDialog2.AlertDialogBuilder(getContext())
                .setTitle(R.string.success).setMessage(R.string.your_order_has_been_received_you_will_get_a_confirmation_shortly_once_your_order_is_accepted_thank_you);
        b.cancelable = false;
        b.setPositiveButton(R.string.ok_caps, new ExperienceDialogClickListener(this)).show();

    }

    /**
     * Puts the percentage on the side that is read first for the layout direction. A rate of 0
     * hides the tax row.
     */
    public final void updateTaxLabel() {
        if(Utility.isLayoutRtl(getContext())){
            taxPercentText.setText("(" + taxPercent + "%) " + getString(R.string.tax));
        } else {
            taxPercentText.setText(getString(R.string.tax) + " (" + taxPercent + "%)");
        }


        if (Float.parseFloat(taxPercent) == 0) {
            taxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same day and mode lookup as isWithinOpeningHours to write the served hours under
     * the time picker. When ORDER_MODE is "2" the wording is "prepared" instead of "delivered".
     */
    public final void updateTimingNote() {

        RestaurantBranches branch = restaurant.getRestaurant_branches().get(branchIndex);

        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(MyApplication.serverTime.getTime());
        calendar.add(Calendar.MILLISECOND, Utility.getGMTOffset() * -1);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        RestaurantBranchTimings branchTiming = branch.getRestaurant_branch_timings().get(0);
        for (RestaurantBranchTimings timing : branch.getRestaurant_branch_timings()) {
            if (timing.getDays().equalsIgnoreCase(String.valueOf(day)) && (Global.getSelectedGlobal() != null || Global.ORDER_MODE.equalsIgnoreCase("Global") || timing.getDelivery_type().contains(Global.ORDER_MODE)) ) {
                branchTiming = timing;
                break;
            }
        }

        String text = getString(R.string.note_your_order_will_be_delivered_between);
        if (Global.ORDER_MODE.equalsIgnoreCase("2")) {
            text = getString(R.string.note_your_order_will_be_prepared_between);
        }

        // Joined windows print as one range; separate lunch and dinner windows print as two ranges
        // joined by "&".
        if (branchTiming.getClosing_hour().equalsIgnoreCase(branchTiming.getDinner_opening_hour())) {
            timingNoteText.setText(
                    text + " " + branchTiming.getOpening_hour() + " " + getString(R.string.to) + " " + branchTiming.getDinner_closing_hour());
        } else {
            timingNoteText.setText(text + " " + branchTiming.getOpening_hour() + " " + getString(R.string.to) + " " + branchTiming.getClosing_hour() + " & " + branchTiming.getDinner_opening_hour() + " " + getString(R.string.to) + " " + branchTiming.getDinner_closing_hour());
        }
    }

    /**
     * Asks for confirmation, then shows the spinner. A guest must prove the phone first: an SMS
     * with type "0" is requested, and its reply in onResult code 42 leads to the code dialog or a
     * direct verify. A logged-in user goes straight to submitOrder with no token.
     */
    public final void confirmPlaceOrder() {
        new AlertDialog2.AlertDialogBuilder(getContext()).setTitle(R.string.confirm).setMessage(R.string.are_you_sure_you_want_to_place_this_order)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressHud.show();
                        if (TextUtils.isEmpty(Global.SESSION)) {
                            BlinkApi api = orderRepository;
                            String fullNumber = countryCodePicker.getFullNumber();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("number", fullNumber);
                            map.put("type", "0");
                            ApiService service = ApiClient.getApi();
                            // The call is built twice. The first one, with an empty header, is
                            // never sent; it only supplies its Request to
                            // Utility.getAuthentication, whose result becomes the header of the
                            // call that is enqueued. Every ApiService call in this class follows
                            // this pattern.
                            service.sendSms(Utility.getAuthentication(service.sendSms("", map).request()), map).enqueue(new SendSmsCallback(api));
                        } else {
                            submitOrder(null);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Shown when payment may have gone through but the order was not confirmed. The dialog cannot
     * be cancelled. Its OK hides the cart bar and, through two broadcasts, asks the host to go
     * back to the main screen.
     */
    public final void showPaymentFailed() {

        AlertDialog2.AlertDialogBuilder b = new AlertDialog2.AlertDialogBuilder(getContext())
                .setTitle(R.string.error).setMessage(R.string.your_order_has_not_been_confirmed_after_payment_please_contact_support_for_further_information);
        b.cancelable = false;
        b.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("Visibility", "GONE_SUDDEN");
                params.put("Quantity", "0");
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(params)));
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("PopBackToMain")));
            }
        }).show();
    }

    /**
     * Builds the dialog that collects the SMS code. A 45-second countdown, ticking once a second,
     * keeps resend disabled. Call-me asks for a voice code (type "1"), and submit sends the code
     * to verifyOtp, whose reply is onResult code 44.
     */
    public void showPhoneVerificationDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);
        TextView submitButton = (TextView) dialogView.findViewById(R.id.btn_submit);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
        TextView callMeButton = (TextView) dialogView.findViewById(R.id.btn_call_me);
        final TextView resendButton = (TextView) dialogView.findViewById(R.id.btn_resend_sms);
        ((TextView) dialogView.findViewById(R.id.text_note))
                .setText(getString(R.string.we_just_sent_you_a_code_via_sms_on) + " " + countryCodePicker.getFullNumber() + ". "
                        + getString(R.string.enter_it_to_verify_your_phone));
        final TextView codeText = (TextView) dialogView.findViewById(R.id.text_code);
        otpCountDownTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onFinish() {
                resendButton.setText(getString(R.string.resend_sms));
                resendButton.setTextColor(0xFF2979FF);
                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        progressHud.show();
                        orderRepository.sendSms(countryCodePicker.getFullNumber(), "0");
                        resendButton.setTextColor(0xFF999999);
                        resendButton.setOnClickListener(null);
                        if (otpCountDownTimer != null) {
                            otpCountDownTimer.start();
                        }
                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, for example 44 after the first tick.
                resendButton.setText(getString(R.string.resend_sms) + " (" + String.valueOf(millisUntilFinished / 1000) + ")");
            }
        };
        callMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressHud.show();
                orderRepository.sendSms(countryCodePicker.getFullNumber(), "1");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is refused before any request is made.
                if (codeText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Utility.hideSoftKeyboard(getActivity());
                progressHud.show();
                orderRepository.verifyOtp(countryCodePicker.getFullNumber(), codeText.getText().toString());
            }
        });
        // Cancel stops the timer before closing, so onFinish does not fire for a closed dialog. It
        // also hides the spinner left over from the SMS request.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeyboard(getActivity());
                if (otpCountDownTimer != null) {
                    otpCountDownTimer.cancel();
                }
                otpDialog.dismiss();
                progressHud.dismiss();
            }
        });
        // Not cancelable by back or an outside touch, so the user must submit or press cancel.
        otpDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).setCancelable(false).create();
        otpDialog.show();
        otpCountDownTimer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 101 with data carries a status string in its "data" extra,
        // which the QPay SdkUtils alert shows.
        if(requestCode == 101 && data != null) {
            String status = data.getStringExtra("data");
            SdkUtils.showAlertPopUp(getContext(), status);
        }
    }

    /**
     * Both switches only change how updateTotals spreads the balances, so either one just
     * recomputes.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if(view.getId() == R.id.switch_wallet) {
            updateTotals();
        } else if(view.getId() == R.id.switch_loyalty) {
            updateTotals();
        }
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden on every click handled here.
        Utility.hideSoftKeyboard(getActivity());

        if(view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if(view.getId() == R.id.btn_delete) {

            // Asks before clearing the cart; DismissEventClickListener acts on yes.
            new AlertDialog2.AlertDialogBuilder(getContext()).setTitle(R.string.clear_cart).setMessage(R.string.are_you_sure_you_want_to_delete_all_carts_items)
                    .setPositiveButton(R.string.yes, new DismissEventClickListener(this)).setNegativeButton(R.string.no, null).show();
        } else if(view.getId() == R.id.layout_place_order || view.getId() == R.id.btn_place_order) {


            // Guests must fill both name and number, and the country picker must accept the number
            // as valid.
            if (TextUtils.isEmpty(Global.SESSION)) {

                if (contactInput.getText().toString().equalsIgnoreCase("") || nameInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_enter_delivery_details, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!countryCodePicker.isValidFullNumber()) {
                    Toast.makeText(getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // A payable total with no method picked and no saved card opens the payment picker
            // instead of placing the order.
            if ((Float.parseFloat(grandTotalText.getText().toString().replace(",", "")) > 0 && selectedPaymentType == Constant.NOT_SELECTED) && Global.CARD == null) {
                paymentLayout.performClick();
                return;
            } else if (orderMode.equalsIgnoreCase("2")) {
                // Take-away needs a chosen time; either placeholder text means none was picked. An
                // ASAP choice is checked against opening hours now.
                if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.select_pick_up_time)) || deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.select_pre_order_time))) {
                    Toast.makeText(getActivity(), R.string.select_pick_up_time, Toast.LENGTH_SHORT).show();
                    return;
                } else if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps))) {
                    if(!isWithinOpeningHours()) {
                        return;
                    }
                }

            } else if(orderMode.equalsIgnoreCase("0")){

                // Delivery needs a time and passes the same hours check for ASAP. It then needs an
                // address and the minimum order.
                if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.select_delivery_time)) || deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.select_pre_order_time))) {
                    Toast.makeText(getActivity(), R.string.select_delivery_time, Toast.LENGTH_SHORT).show();
                    return;
                } else if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps))) {
                    if(!isWithinOpeningHours()) {
                        return;
                    }
                }

                // No address yet, so address selection opens instead.
                if (!params.containsKey("DELIVERY_ADDRESS_ID")) {
                    selectAddressAction.performClick();
                    return;
                }

                // The zone minimum is compared with the shown subtotal. Example: MIN_ORDER "500"
                // and subtotal 450 block the order and print 500. A minimum of 499.5 would print
                // 499, because of the int cast.
                float subtotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));
                float minOrder = Float.parseFloat(params.get("MIN_ORDER").replace(",", ""));
                if(minOrder > subtotal) {
                    showMessage(getString(R.string.minimum_order_amount_is) + " " + String.valueOf((int) minOrder) + ". " + getString(R.string.please_add_more_items_to_continue_to_checkout));
                    return;
                }
            }

            // A credit-card order with card offers loaded, no promo and no prefix yet first shows
            // the card-discount dialog, so an offer can be applied before placing. Its listeners
            // decide whether placing continues.
            if (appliedPromo == null && selectedPaymentType == Constant.CREDIT_CARD && TextUtils.isEmpty(cardBin) && cardDiscounts.size() > 0) {

                progressHud.dismiss();

                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_card_discount, null);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(dialogView)
                        .create();
                alertDialog.show();


                TextView confirmActionButton = (TextView) dialogView.findViewById(R.id.btn_submit);
                TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
                EditText inputText = (EditText) dialogView.findViewById(R.id.text_number);

                confirmActionButton.setOnClickListener(new CardDiscountSubmitListener(this, inputText, alertDialog));

                cancelButton.setOnClickListener(new ClearAndDismissListener(this, alertDialog));
            } else {
                confirmPlaceOrder();
            }
        } else if(view.getId() == R.id.btn_apply_promo) {

            // An empty code is refused. Otherwise any earlier promo and its dishes are removed and
            // the totals recomputed before the new code is sent, so a rejected code leaves no
            // discount behind.
            if(promoCodeInput.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), R.string.enter_promo_code, Toast.LENGTH_SHORT).show();
                return;
            }

            promoDiscountText.setText("0");
            cashBackText.setText("0");
            promoDiscountLayout.setVisibility(View.GONE);
            cashBackLayout.setVisibility(View.GONE);
            promoAdapter.dishes.clear();
            promoAdapter.dishes.addAll(new ArrayList<Dishes>());
            promoAdapter.notifyDataSetChanged();
            updateTotals();

            appliedPromo = null;

            BlinkApi api = orderRepository;
            String code = promoCodeInput.getText().toString();
            // Ids pass through Integer.parseInt, which drops leading zeros and throws on
            // non-numeric text.
            String restId = String.valueOf(Integer.parseInt(restaurant.getId()));
            String restBrId = String.valueOf(Integer.parseInt(restaurant.getRestaurant_branches().get(branchIndex).getId()));

            // Each dish id is sent once, however many variants of it are in the cart.
            ArrayList<Integer> dishIds = new ArrayList<>();
            ArrayList<String> mainIds = new ArrayList<>();
            mainIds.addAll(Global.CART_ITEM.keySet());
            for (String mainId : mainIds) {
                ArrayList<String> subIds = new ArrayList<>();
                subIds.addAll(Global.CART_ITEM.get(mainId).keySet());
                for (String subId : subIds) {
                    Dishes dish = Global.CART_ITEM.get(mainId).get(subId);
                    if(!dishIds.contains(Integer.parseInt(dish.getId()))) {
                        dishIds.add(Integer.parseInt(dish.getId()));
                    }
                }
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("restId", restId);
            map.put("rest_brId", restBrId);
            map.put("dishIds", dishIds);
            map.put("device_type", "7");
            ApiService service = ApiClient.getApi();
            // The reply is a PromoDetailResponse, handled in onResult code 40 by
            // handlePromoDetail.
            service.validatePromo(Utility.getAuthentication(service.validatePromo("", map).request()), map).enqueue(new PromoDetailCallback(api));
            progressHud.show();
        } else if(view.getId() == R.id.btn_select_address) {

            // For delivery or any selected zone, guests add an address with AddressSaveFragment
            // and logged-in users pick one from AddressListFragment. This fragment is the listener
            // of both.
            if(Global.ORDER_MODE.equalsIgnoreCase("0") || Global.getSelectedGlobal() != null || Global.getSelectedLocation().getGeofences().size() > 0) {

                if (TextUtils.isEmpty(Global.SESSION)) {
                    AddressSaveFragment fragment = new AddressSaveFragment();
                    fragment.addressListener = this;
                    getFragmentManager().beginTransaction().addToBackStack("AddressListFragment").add(R.id.frameLayout, fragment).commit();
                } else {
                    AddressListFragment fragment = AddressListFragment.newInstance(true, params, restaurant);
                    fragment.listener = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commit();
                }
            } else {

                if(getActivity() == null)
                    return;

                // Otherwise the button reads "show on map" and opens directions to the branch's
                // coordinates in the Google Maps app.
                String map = "http://maps.google.com/maps?daddr="+ restaurant.getRestaurant_branches().get(branchIndex).getLat() +","+ restaurant.getRestaurant_branches().get(branchIndex).getLng();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                getActivity().startActivity(intent);
            }
        } else if(view.getId() == R.id.layout_delivery_time) {

            // Opens the date-time picker. The latest choice is server time plus max_preorder_hrs.
            // The first choice is server time, plus min_preorder_hrs for pre-order-only branches
            // and for modes other than "0".
            RestaurantBranches branch = restaurant.getRestaurant_branches().get(branchIndex);

            Calendar maxDate = Calendar.getInstance(Locale.US);
            maxDate.setTime(MyApplication.serverTime.getTime());
            maxDate.add(Calendar.HOUR_OF_DAY, Integer.parseInt(branch.getMax_preorder_hrs()));

            Calendar startDate = Calendar.getInstance(Locale.US);
            startDate.setTime(MyApplication.serverTime.getTime());

            if (branch.getIsPreOrderOnly().equalsIgnoreCase("1") || !orderMode.equalsIgnoreCase("0")) {
                startDate.add(Calendar.HOUR_OF_DAY, Integer.parseInt(branch.getMin_preorder_hrs()));
            }

            SimpleDateFormat day = new SimpleDateFormat("d MMM, yyyy", Locale.US);
            FragmentManager fragmentManager = getFragmentManager();
            DialogClickCallback listener = cartListener;

            Date startingDate = startDate.getTime();
            Date ending = maxDate.getTime();
            Date minimumDate;
            // The earliest allowed time is 1,000,000 ms (16 min 40 s) before the start, or before
            // server now when the start falls today. It is capped at the device's current time.
            if (day.format(MyApplication.serverTime.getTime()).equalsIgnoreCase(day.format(startDate.getTime()))) {
                minimumDate = new Date(MyApplication.serverTime.getTime().getTime() - 1000000);
            } else {
                minimumDate = new Date(startDate.getTime().getTime() - 1000000);
            }

            if (minimumDate.after(Calendar.getInstance(Locale.US).getTime())) {
                minimumDate = Calendar.getInstance(Locale.US).getTime();
            }

            // Any picker already showing is removed first, so two cannot stack.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment previous = fragmentManager.findFragmentByTag("tagSlideDateTimeDialogFragment");
            if (previous != null) {
                transaction.remove(previous);
                transaction.commit();
            }

            Objects.requireNonNull(listener, "Attempting to bind null listener to SlideDateTimePicker");
            Date initialDate = startingDate == null ? new Date() : startingDate;
            // The listener is passed through a static field of the dialog, not through the bundle.
            DateTimePickerDialog.dateTimeListener = listener;
            DateTimePickerDialog dateTimePicker = new DateTimePickerDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("initialDate", initialDate);
            bundle.putSerializable("minDate", minimumDate);
            bundle.putSerializable("maxDate", ending);
            bundle.putBoolean("isClientSpecified24HourTime", true);
            bundle.putBoolean("is24HourTime", false);
            bundle.putInt("theme", 0);
            bundle.putInt("indicatorColor", 0);
            dateTimePicker.setArguments(bundle);
            dateTimePicker.show(fragmentManager, "tagSlideDateTimeDialogFragment");
        } else if(view.getId() == R.id.layout_payment) {

            // Cash (id 0) is removed when the branch pay_type is "2".
            ArrayList<Integer> paymentMethods = Utility.getPaymentMethods();

            if(restaurant.getRestaurant_branches().get(branchIndex).getPay_type().equalsIgnoreCase("2")) {
                paymentMethods.remove(Integer.valueOf(0));
            }

            PaymentMethodListener dialog = new PaymentMethodListener(getActivity());
            dialog.listener = this;
            dialog.show(paymentMethods);
        } else if(view.getId() == R.id.layout_card_save) {

            // Toggles the save-card box and mirrors it into CARD_CHECK, which onCreateView reads
            // back when the screen is rebuilt.
            if(cardSaveCheckBox.isChecked()) {
                cardSaveCheckBox.a(false, true);
                params.put("CARD_CHECK", "0");
            } else {
                cardSaveCheckBox.a(true, true);
                params.put("CARD_CHECK", "1");
            }
        }
    }

    /**
     * Builds the screen. Views are bound before updateTaxLabel and updateTotals first run; the
     * mode branch then relabels the screen; the progress huds are created only at the end.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Cart");
        FbEvent.viewScreen("Cart");
        View view = inflater.inflate(R.layout.fragment_cart, container, false);

        // Two BlinkApi instances with different listeners: order replies go to onResult, card
        // gateway replies go to the switch below.
        orderRepository = new BlinkApi();
        orderRepository.listener = this;
        paymentRepository = new BlinkApi();
        paymentRepository.listener = new BlinkApi.ResultListener() {
            @Override
            public void onResult(int code, Object response) {
                // Replies that arrive after the fragment has left its activity are dropped.
                if (getActivity() == null)
                    return;

                try {

                    switch (code) {

                        // Code 0 carries an error string. Once the confirm step has started, the
                        // user sees the payment-failed dialog; before that, just the message.
                        case 0:

                            pendingCardSave = null;
                            paymentProgressHud.dismiss();
                            if (orderConfirmPending) {
                                showPaymentFailed();
                            } else {
                                Toast.makeText(getActivity(), (String) response, Toast.LENGTH_LONG).show();
                            }
                            break;
                        // Code 39: the card order was confirmed. On status 200, any pending card
                        // save is sent before the success dialog. Any other status shows the
                        // payment-failed dialog.
                        case 39:
                            paymentProgressHud.dismiss();
                            ConfirmOrderResponse result3 = (ConfirmOrderResponse) response;
                            if (result3.getStatus().equalsIgnoreCase("200")) {

                                CardSaveRequest cardSave = pendingCardSave;
                                if (cardSave != null) {
                                    BlinkApi api = orderRepository;
                                    ApiService service = ApiClient.getApi();
                                    service.saveCard(Utility.getAuthentication(service.saveCard("", cardSave).request()), cardSave).enqueue(new SaveCardCallback(api));
                                }

                                onOrderPlaced();
                            } else {
                                showPaymentFailed();
                            }
                            break;
                        case 51:

                            paymentProgressHud.dismiss();

                            ConfirmDetailResponse result5 = (ConfirmDetailResponse) response;
                            // Code 51: 3-D Secure check. Only a PROCEED recommendation with HTML
                            // to show opens AcsWebFragment, whose outcome returns through
                            // onAcsResult. Anything else rejects the order, with the raw reply as
                            // the note.
                            if (result5 != null && result5.get3DSecure() != null
                                    && result5.get3DSecure().getAuthenticationRedirect() != null
                                    && result5.get3DSecure().getAuthenticationRedirect().getSimple() != null
                                    && !TextUtils.isEmpty(result5.get3DSecure().getAuthenticationRedirect().getSimple().getHtmlBodyContent())
                                    && result5.getResponse() != null && !TextUtils.isEmpty(result5.getResponse().getGatewayRecommendation())
                                    && result5.getResponse().getGatewayRecommendation().equalsIgnoreCase("PROCEED")) {

                                String html = result5.get3DSecure().getAuthenticationRedirect().getSimple().getHtmlBodyContent();

                                AcsWebFragment fragment = new AcsWebFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("HTML", html);
                                fragment.setArguments(bundle);
                                fragment.listener = CartFragment.this;

                                // commitAllowingStateLoss lets the page open even if the
                                // activity's state was saved while the request ran.
                                getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();


                            } else {
                                orderRepository.rejectOrder(orderId, "Failed at Check 3DS Enrollment screen -- " + new Gson().toJson(result5));
                                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 52:

                            ProcessResultResponse result4 = (ProcessResultResponse) response;
                            // Code 52: issuer result. PROCEED with a PaRes status of A or Y
                            // continues. A saved card authorizes with its token. A new card either
                            // gets a token first, when save is ticked, or authorizes directly with
                            // the card session.
                            if (result4 != null && result4.getResponse() != null
                                    && !TextUtils.isEmpty(result4.getResponse().getGatewayRecommendation())
                                    && result4.getResponse().getGatewayRecommendation().equalsIgnoreCase("PROCEED")
                                    && result4.get3DSecure() != null
                                    && !TextUtils.isEmpty(result4.get3DSecure().getPaResStatus())
                                    && (result4.get3DSecure().getPaResStatus().equalsIgnoreCase("A")
                                    || result4.get3DSecure().getPaResStatus().equalsIgnoreCase("Y"))) {

                                CardResponse.Data card = Global.CARD;
                                if(card != null) {
                                    authorizeToken(card.getToken()); //check and authorize using existing card token
                                } else {
                                    // With save ticked, the token is created from the session, and
                                    // code 53 then authorizes it.
                                    if (cardSaveCheckBox.isChecked()) { //if card save is checked, generate a token of card

                                        paymentProgressHud.setLabel(getString(R.string.creating_token));

                                        CreateTokenRequest request = new CreateTokenRequest();

                                        CreateTokenRequest.Session session = new CreateTokenRequest.Session();
                                        session.setId(params.get("SESSION_ID"));
                                        request.setSession(session);

                                        CreateTokenRequest.SourceOfFunds sourceOfFunds = new CreateTokenRequest.SourceOfFunds();
                                        sourceOfFunds.setType("CARD");
                                        request.setSourceOfFunds(sourceOfFunds);

                                        BlinkApi api = paymentRepository;
                                        ApiService service = ApiClient.getPaymentApi();
                                        service.createToken(Utility.getAuthentication(service.createToken("", request).request()), request).enqueue(new CreateTokenCallback(api));
                                    } else { //if card save is unchecked, authorize using card session id
                                        paymentProgressHud.setLabel(getString(R.string.authorizing));

                                        AuthorizeWithoutTokenRequest request = new AuthorizeWithoutTokenRequest();

                                        // The 3-D Secure id is "EM" plus the order id, the same id
                                        // built for the enrollment and ACS calls.
                                        request.set3DSecureId("EM" + params.get("ORDER_ID"));
                                        request.setApiOperation("AUTHORIZE");

                                        AuthorizeWithoutTokenRequest.SourceOfFunds sourceOfFunds = new AuthorizeWithoutTokenRequest.SourceOfFunds();
                                        sourceOfFunds.setType("CARD");
                                        request.setSourceOfFunds(sourceOfFunds);

                                        AuthorizeWithoutTokenRequest.Session session = new AuthorizeWithoutTokenRequest.Session();
                                        session.setId(params.get("SESSION_ID"));
                                        request.setSession(session);

                                        AuthorizeWithoutTokenRequest.Order order = new AuthorizeWithoutTokenRequest.Order();
                                        order.setAmount(params.get("AMOUNT"));
                                        order.setCurrency("PKR");
                                        request.setOrder(order);

                                        BlinkApi api = paymentRepository;
                                        String paymentOrderId = params.get("ORDER_ID");
                                        ApiService service = ApiClient.getPaymentApi();
                                        service.authorizePaymentWithoutToken(Utility.getAuthentication(service.authorizePaymentWithoutToken("", paymentOrderId, "1", request).request()), paymentOrderId, "1", request).enqueue(new AuthorizeWithoutTokenCallback(api));
                                    }
                                }
                            } else {

                                orderRepository.rejectOrder(orderId, "Failed at Process ACS screen -- " + new Gson().toJson(result4));
                                paymentProgressHud.dismiss();
                                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                            }

                            // Cleared after every code 52 reply. A new save request is created in
                            // code 53, and only if a token is made.
                            pendingCardSave = null;

                            break;
                        case 53:
                            // Code 53: a token exists, so a save request starts with it and the
                            // same token is authorized.
                            CreateTokenResponse result = (CreateTokenResponse) response;
                            if (result != null && !TextUtils.isEmpty(result.getResult()) && result.getResult().equalsIgnoreCase("SUCCESS")) {

                                pendingCardSave = new CardSaveRequest();
                                pendingCardSave.setToken(result.getToken());

                                authorizeToken(result.getToken());

                            } else {
                                paymentProgressHud.dismiss();
                                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 54:

                            // Code 54: authorize reply. On SUCCESS the pending save gets the
                            // card's details; the prefix check and the confirm call follow.
                            AuthorizeResponse result2 = (AuthorizeResponse) response;
                            if (result2 != null && !TextUtils.isEmpty(result2.getResult()) && result2.getResult().equalsIgnoreCase("SUCCESS")) {

                                if (pendingCardSave != null) {
                                    pendingCardSave.setBrand(result2.getSourceOfFunds().getProvided().getCard().getBrand());
                                    pendingCardSave.setCard_num(result2.getSourceOfFunds().getProvided().getCard().getNumber());
                                    pendingCardSave.setFundingMethod(result2.getSourceOfFunds().getProvided().getCard().getFundingMethod());
                                    pendingCardSave.setIssuer(result2.getSourceOfFunds().getProvided().getCard().getIssuer());
                                    pendingCardSave.setType(result2.getSourceOfFunds().getProvided().getCard().getScheme());
                                    // Expiry is stored as month/year: month 7 and year 27 give
                                    // "7/27".
                                    pendingCardSave.setExpiry(result2.getSourceOfFunds().getProvided().getCard().getExpiry().getMonth() +
                                            "/" + result2.getSourceOfFunds().getProvided().getCard().getExpiry().getYear());
                                    pendingCardSave.setPayment_gateway(result2.getResponse().getGatewayCode());
                                }

                                // For a new card whose offer was granted on a prefix, the
                                // authorized card must start with the same six digits. Example:
                                // prefix "512345" and a card number starting "401234" reject the
                                // order and show the mismatch dialog.
                                if (Global.CARD == null && !TextUtils.isEmpty(cardBin)
                                        && !result2.getSourceOfFunds().getProvided().getCard().getNumber().substring(0, 6).equalsIgnoreCase(cardBin)) {
                                    pendingCardSave = null;
                                    orderRepository.rejectOrder(orderId, "Failed due to card numbers mismatched");
                                    paymentProgressHud.dismiss();

                                    String title = getString(R.string.card_mismatch_error);
                                    String message = getString(R.string.sorry_your_order_has_been_cancelled_please_make_sure_to_use_the_same_card_on_which_you_availed_the_exclusive_card_discount_thank_you);

                                    AlertDialog2.AlertDialogBuilder b = new AlertDialog2.AlertDialogBuilder(getContext());
                                    b.title = title;
                                    b.message = message;
                                    b.setPositiveButton(R.string.ok_caps, null).show();
                                } else {
                                    paymentProgressHud.setLabel(getString(R.string.confirming_payment));
                                    // From here on, an error on this listener means the payment
                                    // passed but confirmation did not (see code 0).
                                    orderConfirmPending = true;
                                    // Sends the order id, the delivery token, the masked card
                                    // number and the receipt to confirmOrderWithCard, with the
                                    // full reply as the note. The answer comes back as code 39.
                                    paymentRepository.confirmOrderWithCard(params.get("ORDER_ID"), deliveryOrderId, result2.getSourceOfFunds().getProvided().getCard().getNumber(), result2.getTransaction().getReceipt(), "Card Response: " + new Gson().toJson(result2));
                                }


                            } else {
                                // Authorize failure: no card is saved and the order is rejected
                                // with the reply as the note.
                                pendingCardSave = null;
                                orderRepository.rejectOrder(orderId, "Failed at Authorize screen -- " + new Gson().toJson(result2));
                                paymentProgressHud.dismiss();
                                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                            }
                            break;

                    }

                } catch (Exception e) {
                    // Any exception, such as a missing nested field or an unexpected reply type,
                    // drops the pending save and rejects the order, naming the code that failed.
                    pendingCardSave = null;
                    orderRepository.rejectOrder(orderId, "Failed due to exception in processing request "+ code);
                    paymentProgressHud.dismiss();
                    Toast.makeText(getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Cart list and, below, promo list: both use vertical layout managers with nested
        // scrolling off and fixed size on.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        itemsRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        itemsRecycler.setLayoutManager(layoutManager);
        itemsRecycler.setNestedScrollingEnabled(false);
        itemsRecycler.setHasFixedSize(true);

        // The adapter reads the cart itself from the restaurant and branch; this fragment listens
        // for quantity changes through onCartChanged.
        CartItemAdapter cartItemAdapter = new CartItemAdapter(restaurant, branchIndex);
        cartItemAdapter.listener = this;
        itemsRecycler.setAdapter(cartItemAdapter);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView promoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_promo);
        promoRecycler.setLayoutManager(layoutManager);
        promoRecycler.setNestedScrollingEnabled(false);
        promoRecycler.setHasFixedSize(true);

        // The promo list starts empty; handlePromoDetail fills it.
        ArrayList<Dishes> dishes = new ArrayList<>();
        promoAdapter = new DishAdapter(dishes);
        promoRecycler.setAdapter(promoAdapter);

        deliveryLabelText = (TextView) view.findViewById(R.id.text_delivery_label);
        walletText = (TextView) view.findViewById(R.id.text_wallet);
        loyaltyText = (TextView) view.findViewById(R.id.text_loyalty);
        earnLoyaltyText = (TextView) view.findViewById(R.id.text_earn_loyalty);
        walletAmountText = (TextView) view.findViewById(R.id.text_wallet_amount);
        loyaltyPointsText = (TextView) view.findViewById(R.id.text_loyalty_points);

        loyaltyLoader = (AVLoadingIndicatorView) view.findViewById(R.id.progress_bar_loyalty);
        walletLoader = (AVLoadingIndicatorView) view.findViewById(R.id.progress_bar_wallet);
        walletSwitch = (SwitchButton) view.findViewById(R.id.switch_wallet);
        loyaltySwitch = (SwitchButton) view.findViewById(R.id.switch_loyalty);
        walletAmountLayout = (RelativeLayout) view.findViewById(R.id.layout_wallet_amount);
        loyaltyPointsLayout = (RelativeLayout) view.findViewById(R.id.layout_loyalty_point);
        paymentLayout = (RelativeLayout) view.findViewById(R.id.layout_payment);

        addressText = (TextView) view.findViewById(R.id.text_address);
        subTotalText = (TextView) view.findViewById(R.id.text_sub_total);
        taxText = (TextView) view.findViewById(R.id.text_tax);
        deliveryChargeText = (TextView) view.findViewById(R.id.text_delivery_charge);
        posFbrChargeText = (TextView) view.findViewById(R.id.text_pos_fbr_charge);
        grandTotalText = (TextView) view.findViewById(R.id.text_grand_total);
        instructionsText = (TextView) view.findViewById(R.id.text_instructions);
        paymentText = (TextView) view.findViewById(R.id.text_payment);

        cardSaveLayout = (LinearLayout) view.findViewById(R.id.layout_card_save);

        RelativeLayout selectAddressLayout = (RelativeLayout) view.findViewById(R.id.layout_select_address);
        cardSaveCheckBox = (SmoothCheckBox) view.findViewById(R.id.check_card);
        paymentMethodImage = (ImageView) view.findViewById(R.id.image_cash);
        Button placeOrderAction = (Button) view.findViewById(R.id.btn_place_order);
        Button applyPromoButton = (Button) view.findViewById(R.id.btn_apply_promo);
        selectAddressAction = (Button) view.findViewById(R.id.btn_select_address);
        addressLoader = (AVLoadingIndicatorView) view.findViewById(R.id.loading_address);
        promoCodeInput = (EditText) view.findViewById(R.id.text_promo);
        promoDiscountText = (TextView) view.findViewById(R.id.text_discount);
        cashBackText = (TextView) view.findViewById(R.id.text_cash_back);
        cardDiscountText = (TextView) view.findViewById(R.id.text_card_discount);
        promoDiscountLayout = (RelativeLayout) view.findViewById(R.id.layout_discount);
        cashBackLayout = (RelativeLayout) view.findViewById(R.id.layout_cash_back);
        cardDiscountLayout = (RelativeLayout) view.findViewById(R.id.layout_card_discount);


        deliveryTimeText = (TextView) view.findViewById(R.id.text_delivery_time);
        timingNoteText = (TextView) view.findViewById(R.id.text_timing_note);
        deliverySelectImage = (ImageView) view.findViewById(R.id.btn_select_delivery);
        deliveryTimeLayout = (RelativeLayout) view.findViewById(R.id.layout_delivery_time);
        nameInput = (EditText) view.findViewById(R.id.editText_name);
        contactInput = (EditText) view.findViewById(R.id.editText_contact);
        countryCodePicker = (CountryCodePicker) view.findViewById(R.id.countryCodeHolder);

        // The delivery-hint row is hidden when there is nothing to hint: no slabs, no threshold,
        // and a flat zone fee above 0. Pick-up and dine-in always hide it.
        if (!Global.ORDER_MODE.equalsIgnoreCase("2") && !Global.ORDER_MODE.equalsIgnoreCase("4")) {

            float deliveryCharges = 0;

            ArrayList<RestaurantBranches.DeliverySlabs> deliveryChargeSlabs = Global.getRestaurant().getRestaurant_branches().get(branchIndex).getDelivery_charges_slabs();

            if(Global.getSelectedLocation() != null && Global.getSelectedLocation().getGeofences() != null && Global.getSelectedLocation().getGeofences().size() > 0) {
                deliveryCharges = Float.parseFloat(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getDelivery_charges());
            } else if(Global.getSelectedGlobal() != null) {
                deliveryCharges = Float.parseFloat(Global.getSelectedGlobal().getDelivery_charges());
            }

            if (deliveryChargeSlabs.size() <= 0 && restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold() <= 0 && deliveryCharges > 0) {
                view.findViewById(R.id.layout_delivery_label).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.layout_delivery_label).setVisibility(View.GONE);
        }

        // Both switches start disabled; onResult code 81 enables each one once a balance above 0
        // arrives. Guests, and restaurants without the feature, lose the row entirely.
        walletSwitch.setEnabled(false);
        if (restaurant.getEm_wallet_supported().equalsIgnoreCase("0") || TextUtils.isEmpty(Global.SESSION)) {
            view.findViewById(R.id.layout_wallet).setVisibility(View.GONE);
        } else {
            walletSwitch.setOnCheckedChangeListener(this);
        }

        loyaltySwitch.setEnabled(false);
        if (restaurant.getLoyalty_status().equalsIgnoreCase("0") || TextUtils.isEmpty(Global.SESSION)) {
            view.findViewById(R.id.layout_loyalty).setVisibility(View.GONE);
        } else {
            // With loyalty shown, the plain place-order button is swapped for the layout version,
            // which onClick treats the same way.
            view.findViewById(R.id.btn_place_order).setVisibility(View.GONE);
            RelativeLayout placeOrderLayout = (RelativeLayout) view.findViewById(R.id.layout_place_order);
            placeOrderLayout.setVisibility(View.VISIBLE);
            placeOrderLayout.setOnClickListener(this);
            loyaltySwitch.setOnCheckedChangeListener(this);
        }

        // After setPaymentText, the labels for methods 0 and 1 are overwritten so they read "on
        // delivery" only in delivery mode.
        Constant.setPaymentText();

        if(Global.ORDER_MODE.equalsIgnoreCase("0")) {
            Constant.methodMap.put(1, getString(R.string.card_on_delivery));
            Constant.methodMap.put(0, getString(R.string.cash_on_delivery));
        } else {
            Constant.methodMap.put(1, getString(R.string.card));
            Constant.methodMap.put(0, getString(R.string.cash));
        }

        // pay_type "1" means cash only: the picker arrow is hidden and method 0 is fixed.
        // Otherwise the last choice comes back: a saved card in Global.CARD, else PAY_TYPE from
        // params unless it is -12, else a prompt to pick.
        if (restaurant.getRestaurant_branches().get(branchIndex).getPay_type().equalsIgnoreCase("1")) {

            ImageView imageView = (ImageView) view.findViewById(R.id.btn_select_payment);
            imageView.setVisibility(View.GONE);
            selectedPaymentType = 0;
            paymentText.setText(Constant.methodMap.get(0));
        } else {
            paymentLayout = (RelativeLayout) view.findViewById(R.id.layout_payment);
            paymentLayout.setOnClickListener(this);
            CardResponse.Data card = Global.CARD;
            if(card != null) {
                applyCard(card);
            } else if(Integer.parseInt(params.get("PAY_TYPE")) != -12){
                selectedPaymentType = Integer.parseInt(params.get("PAY_TYPE"));
                paymentText.setText(Constant.methodMap.get(selectedPaymentType));
                paymentMethodImage.setImageResource(Constant.iconMap.get(selectedPaymentType));

                if(selectedPaymentType == Constant.CREDIT_CARD) {
                    // The save-card box is restored from CARD_CHECK without animation, and its row
                    // shows only for a credit card.
                    if(params.get("CARD_CHECK").equalsIgnoreCase("1")) {
                        cardSaveCheckBox.a(true, false);
                    } else {
                        cardSaveCheckBox.a(false, false);
                    }
                    cardSaveLayout.setVisibility(View.VISIBLE);
                } else {
                    cardSaveLayout.setVisibility(View.GONE);
                }
            } else {
                paymentText.setText(getString(R.string.select_payment_method));

            }
        }

        // Guests type their name and number; the picker formats the number and reports validity to
        // PhoneValidityListener3. Logged-in users see their stored details instead.
        if (TextUtils.isEmpty(Global.SESSION)) {
            countryCodePicker.registerCarrierNumberEditText(contactInput);
            countryCodePicker.setNumberAutoFormattingEnabled(true);
            countryCodePicker.detectNetworkCountry(true);
            countryCodePicker.setPhoneNumberValidityChangeListener(new PhoneValidityListener3(this));
            view.findViewById(R.id.layout_detail).setVisibility(View.GONE);
            view.findViewById(R.id.layout_edit_detail).setVisibility(View.VISIBLE);
        } else {
            TextView nameText = (TextView) view.findViewById(R.id.text_name);
            TextView contactText = (TextView) view.findViewById(R.id.text_contact);
            nameText.setText(Global.USERNAME);
            contactText.setText(Global.CONTACT_NUM);
            view.findViewById(R.id.layout_edit_detail).setVisibility(View.GONE);
            view.findViewById(R.id.layout_detail).setVisibility(View.VISIBLE);
        }

        // Bound before updateTaxLabel below, which writes into these views.
        taxLayout = (RelativeLayout) view.findViewById(R.id.layout_tax);
        taxPercentText = (TextView) view.findViewById(R.id.text_tax_percent);

        if (restaurant.getPromo_accepting().equalsIgnoreCase("0")) {
            view.findViewById(R.id.layout_promo).setVisibility(View.GONE);
        }

        promoDiscountText.setText("0");
        cashBackText.setText("0");

        // Same tax choice as changePaymentMethod, so a restored non-cash method keeps the online
        // rate.
        if(selectedPaymentType != Constant.CASH_ON_DELIVERY && selectedPaymentType != Constant.NOT_SELECTED && Float.parseFloat(restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage_online()) > 0) {
            taxPercent = restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage_online();
        } else {
            float taxPercentage = Float.parseFloat(restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage());
            if (taxPercentage > 0) {
                taxPercent = String.valueOf(taxPercentage);
            } else {
                taxPercent = restaurant.getTax();
            }
        }

        // First label and totals. They run before the mode branch below sets orderMode and
        // relabels the screen.
        updateTaxLabel();
        updateTotals();


        deliveryHeadingText = (TextView) view.findViewById(R.id.text_delivery_heading);
        detailHeadingText = (TextView) view.findViewById(R.id.text_detail_heading);
        placeOrderButton = (Button) view.findViewById(R.id.btn_place_order);
        deliveryChargeLayout = (RelativeLayout) view.findViewById(R.id.layout_delivery_charge);
        posFbrChargeLayout = (RelativeLayout) view.findViewById(R.id.layout_pos_fbr_charge);
        contactText = (TextView) view.findViewById(R.id.text_contact);

        // The POS charge row shows only when the branch enables it, with the flat value.
        if(restaurant.getRestaurant_branches().get(branchIndex).getFbr_pos_charge_enabled().equalsIgnoreCase("0")) {
            posFbrChargeLayout.setVisibility(View.GONE);
        } else {
            posFbrChargeText.setText(restaurant.getRestaurant_branches().get(branchIndex).getFbr_pos_charge_value());
            posFbrChargeLayout.setVisibility(View.VISIBLE);
        }
        // Pick-up: no delivery fee, the branch's own address in place of the customer's, and a
        // button that opens the map. An ASAP-only branch fixes the time. A pre-order-only branch
        // needs a time and shows a note. A branch outside its hours asks for a pre-order time.
        if (Global.ORDER_MODE.equalsIgnoreCase("2")) {
            orderMode = "2";
            detailHeadingText.setText(R.string.your_details_caps);
            placeOrderButton.setText(R.string.place_take_away_order);
            deliveryHeadingText.setText(R.string.pick_up_time_caps);
            deliveryChargeLayout.setVisibility(View.GONE);
            selectAddressAction.setText(R.string.show_on_map);
            RestaurantBranches branch = restaurant.getRestaurant_branches().get(branchIndex);
            addressText.setText(TextUtils.concat(getString(R.string.this_is_a_take_away_order), "\n\n", getString(R.string.collect_from_branch), " ", Utility.getCurrentLanguageValue(branch.getHouseNum()), ", ", Utility.getCurrentLanguageValue(branch.getStreet()), ", ", Utility.getCurrentLanguageValue(branch.getArea().getName()), ", ", Utility.getCurrentLanguageValue(branch.getCity().getName())));
            addressText.setTextColor(0xFFCC001E);

            if (restaurant.getRestaurant_branches().get(branchIndex).getIsAsapOnly().equalsIgnoreCase("0")) {
                deliveryTimeLayout.setOnClickListener(this);
                deliverySelectImage.setVisibility(View.VISIBLE);
                deliveryTimeText.setText(getString(R.string.select_pick_up_time));
            } else {
                deliverySelectImage.setVisibility(View.INVISIBLE);
                deliveryTimeText.setText(getString(R.string.asap_caps));
            }

            if (restaurant.getRestaurant_branches().get(branchIndex).getIsPreOrderOnly().equalsIgnoreCase("1")) {

                deliveryTimeText.setText(getString(R.string.select_pick_up_time));
                timingNoteText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(getString(R.string.pickup_note))) {
                    timingNoteText.setText(getString(R.string.pickup_note));
                } else {
                    updateTimingNote();
                }

            } else {
                // Utility.checkTiming is asked about branch 0 of the global restaurant, and a
                // non-ASAP-only branch then asks for a pre-order time.
                if (!Utility.checkTiming(Global.getRestaurant(), 0)) {
                    if (Global.getRestaurant().getRestaurant_branches().get(0).getIsAsapOnly().equalsIgnoreCase("0")) {
                        deliveryTimeText.setText(getString(R.string.select_pre_order_time));
                    }
                }
            }

        } else if (Global.ORDER_MODE.equalsIgnoreCase("4")) {
            // Dine-in: time fixed to ASAP and not changeable, no delivery fee, and the branch
            // address shown.
            orderMode = "4";
            detailHeadingText.setText(R.string.your_details_caps);
            placeOrderButton.setText(R.string.place_order);
            deliveryHeadingText.setText(R.string.order_time_caps);
            deliveryTimeText.setText(getString(R.string.asap_caps));
            deliveryChargeLayout.setVisibility(View.GONE);
            deliverySelectImage.setVisibility(View.INVISIBLE);
            deliveryTimeLayout.setOnClickListener(null);

            selectAddressAction.setText(R.string.show_on_map);
            RestaurantBranches branch = restaurant.getRestaurant_branches().get(branchIndex);
            addressText.setText(TextUtils.concat(getString(R.string.this_is_a_dine_in_order), "\n\n", getString(R.string.branch), " ", Utility.getCurrentLanguageValue(branch.getHouseNum()), ", ", Utility.getCurrentLanguageValue(branch.getStreet()), ", ", Utility.getCurrentLanguageValue(branch.getArea().getName()), ", ", Utility.getCurrentLanguageValue(branch.getCity().getName())));
            addressText.setTextColor(0xFFCC001E);

        } else {

            // Delivery, or any mode with a global zone selected.
            if(Global.ORDER_MODE.equalsIgnoreCase("0") || Global.getSelectedGlobal() != null) {
                orderMode = "0";
                addressText.setTextColor(contactText.getTextColors().getDefaultColor());
                addressText.setText(null);
                selectAddressAction.setVisibility(View.VISIBLE);
                detailHeadingText.setText(R.string.your_delivery_details_caps);
                placeOrderButton.setText(R.string.place_order);
                deliveryHeadingText.setText(R.string.delivery_time_caps);
                deliveryTimeText.setText(getString(R.string.asap_caps));
                deliveryChargeLayout.setVisibility(View.VISIBLE);

                // A logged-in user's stored address id "0" is dropped together with all its
                // delivery fields, so that a saved address gets chosen below.
                if (!TextUtils.isEmpty(Global.SESSION) && params.containsKey("DELIVERY_ADDRESS_ID") && params.get("DELIVERY_ADDRESS_ID").equalsIgnoreCase("0")) {
                    params.remove("DELIVERY_TIME");
                    params.remove("DELIVERY_CHARGE");
                    params.remove("MIN_ORDER");
                    params.remove("DELIVERY_ADDRESS_OBJ");
                    params.remove("DELIVERY_ADDRESS");
                    params.remove("DELIVERY_ADDRESS_ID");
                    params.remove("DELIVERY_ADDRESS_LAT");
                    params.remove("DELIVERY_ADDRESS_LNG");
                }

                // A known address is shown. Otherwise a logged-in user gets one picked
                // automatically, from the cached list or from the address request answered in
                // onResult code 14.
                if (params.containsKey("DELIVERY_ADDRESS_ID")) {
                    selectAddressAction.setText(R.string.change);
                    addressText.setText(params.get("DELIVERY_ADDRESS").replace(getString(R.string.address_splitter), ", "));
                } else {

                    if(!TextUtils.isEmpty(Global.SESSION)) {

                        addressLoader.setVisibility(View.VISIBLE);
                        selectAddressAction.setVisibility(View.GONE);

                        if (Global.getAddressList().size() > 0) {
                            chooseNearbyAddress(Global.getAddressList());
                        } else {
                            BlinkApi api = orderRepository;
                            ApiService service = ApiClient.getApi();
                            service.getAddresses(Utility.getAuthentication(service.getAddresses("").request())).enqueue(new AddressListCallback(api));
                        }
                    }
                }

                // The time is changeable only when the branch is not ASAP-only.
                if (restaurant.getRestaurant_branches().get(branchIndex).getIsAsapOnly().equalsIgnoreCase("0")) {
                    deliveryTimeLayout.setOnClickListener(this);
                    deliverySelectImage.setVisibility(View.VISIBLE);
                } else {
                    deliverySelectImage.setVisibility(View.INVISIBLE);
                }

                // Pre-order-only branches need a chosen time and show the served hours under it.
                if (restaurant.getRestaurant_branches().get(branchIndex).getIsPreOrderOnly().equalsIgnoreCase("1")) {

                    deliveryTimeText.setText(getString(R.string.select_delivery_time));
                    timingNoteText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(getString(R.string.delivery_note))) {
                        timingNoteText.setText(getString(R.string.delivery_note));
                    } else {
                        updateTimingNote();
                    }

                } else {
                    if (!Utility.checkTiming(Global.getRestaurant(), 0)) {
                        if (Global.getRestaurant().getRestaurant_branches().get(0).getIsAsapOnly().equalsIgnoreCase("0")) {
                            deliveryTimeText.setText(getString(R.string.select_pre_order_time));
                        }
                    }
                }

            }
        }

        // For this restaurant id, the grand-total label names the tax included, chosen by
        // Utility.getStateId.
        if (Global.REST_ID == 55018) {

            TextView grandTotalLabel = (TextView) view.findViewById(R.id.text_label_grand_total);

            int stateId = Utility.getStateId();
            if (stateId == 2729) {
                grandTotalLabel.setText("Grand total (Incl. 13% Tax)");
            } else if (stateId == 2728) {
                grandTotalLabel.setText("Grand total (Incl. 16% Tax)");
            }  else if (stateId == 4122) {
                grandTotalLabel.setText("Grand total (Incl. 7.5% Tax)");
            }
        }

        // Builds the policy line from whichever links the restaurant has, joined by "and" when
        // both exist. Each part is blue and handles its own tap through its span.
        CharSequence findMoreText = "";
        if (!TextUtils.isEmpty(Global.getRestaurant().getPrivacy_policy_link())) {
            String privacyPolicyText = getString(R.string.privacy_policy);
            SpannableString privacyPolicy = new SpannableString(privacyPolicyText);
            privacyPolicy.setSpan(new PrivacyPolicySpan(this), 0, privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setSpan(new ForegroundColorSpan(Color.BLUE), 0, privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            findMoreText = TextUtils.concat(findMoreText, " ", privacyPolicy);
        }
        if (!TextUtils.isEmpty(Global.getRestaurant().getReturns_policy_link())) {
            String termsText = getString(R.string.return_policy);
            SpannableString terms = new SpannableString(termsText);
            terms.setSpan(new ReturnsPolicySpan(this), 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setSpan(new ForegroundColorSpan(Color.BLUE), 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(findMoreText)) {
                findMoreText = TextUtils.concat(findMoreText, " ", getString(R.string.and));
            }

            findMoreText = TextUtils.concat(findMoreText, " ", terms);
        }

        if (!TextUtils.isEmpty(findMoreText)) {
            TextView termsTxt = (TextView) view.findViewById(R.id.text_term);
            termsTxt.setText(TextUtils.concat(getString(R.string.policy_statement), findMoreText));
            // LinkMovementMethod is what lets the clickable spans in the text receive taps.
            termsTxt.setMovementMethod(LinkMovementMethod.getInstance());
            termsTxt.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        cardSaveLayout.setOnClickListener(this);
        placeOrderAction.setOnClickListener(this);
        selectAddressAction.setOnClickListener(this);
        selectAddressAction.setOnTouchListener(this);

        // Logged-in users load their saved cards (onResult code 55) and may apply promos. Guests
        // get a grey, disabled promo field with a login hint.
        if(!TextUtils.isEmpty(Global.SESSION)) {
            BlinkApi api = orderRepository;
            ApiService service = ApiClient.getApi();
            service.getSavedCards(Utility.getAuthentication(service.getSavedCards("").request())).enqueue(new SavedCardsCallback(api));
            applyPromoButton.setOnClickListener(this);
            applyPromoButton.setOnTouchListener(this);
        } else {
            applyPromoButton.setBackgroundResource(R.drawable.bg_btn_grey);
            promoCodeInput.setEnabled(false);
            promoCodeInput.setHint(R.string.please_login_to_apply_promo_code);
        }

        // Checkout begins with the subtotal just computed.
        Analytics.beginCheckout(Float.parseFloat(subTotalText.getText().toString().replace(",", "")));
        FirebaseAnalytics.beginCheckout();


        // Neither hud can be cancelled by the user, so each request is waited out.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        paymentProgressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        return view;

    }

    /**
     * When the phone-state permission is granted, the method choice that asked for it (-10) runs
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GooglePayUtil.REQUEST_READ_PHONE_STATE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                changePaymentMethod(false, -10);
            }
        }
    }

    /**
     * Balances are fetched on every resume, so returning from another screen refreshes wallet and
     * loyalty (onResult code 81).
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(Global.SESSION)) {
            BlinkApi api = orderRepository;
            ApiService service = ApiClient.getApi();
            service.getUserDetail(Utility.getAuthentication(service.getUserDetail("").request())).enqueue(new UserDetailCallback(api));
        }
    }

    /**
     * Returning false lets the click still reach onClick after the press animation.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utility.animateTouchEvent(view, motionEvent);
        return false;
    }

    /**
     * Shows the address from params with splitters turned into commas, and recomputes because the
     * zone fee may have changed.
     */
    public void showDeliveryAddress() {

        addressLoader.setVisibility(View.GONE);
        selectAddressAction.setVisibility(View.VISIBLE);
        selectAddressAction.setText(R.string.change);
        addressText.setText(params.get("DELIVERY_ADDRESS").replace(getString(R.string.address_splitter), ", "));
        updateTotals();
    }

    /**
     * Selects a saved card. The save box is turned off and hidden, PAY_TYPE is reset,
     * selectedPaymentType becomes -5, and Global.CARD is set; handlePlaceOrderResponse checks
     * Global.CARD first. The card's offer, if any, is then applied with messages.
     */
    public final void applyCard(CardResponse.Data data) {
        cardSaveCheckBox.a(false, false);
        cardSaveLayout.setVisibility(View.GONE);
        params.put("CARD_CHECK", "0");

        params.put("PAY_TYPE", String.valueOf(Constant.NOT_SELECTED));
        selectedPaymentType = -5;

        Global.CARD = data;

        if (Constant.cardMap.containsKey(data.getType())) {
            paymentMethodImage.setImageResource(Constant.cardMap.get(data.getType()));
        } else {
            paymentMethodImage.setImageResource(R.drawable.logo_card);
        }
        paymentText.setText(data.getCard_num());
        applyCardDiscount(true);
    }

    /**
     * Applies the first card offer whose Bin_num equals the card's first six digits: the saved
     * card's number, or else cardBin. It does nothing while a promo is applied or no offers are
     * loaded. An offer is a fixed amount or a capped percentage: 10% of 2000 is 200, capped at
     * 150. Below the offer's minimum, the card discount is removed. showMsg controls the toasts
     * and dialogs.
     */
    public final void applyCardDiscount(boolean showMsg) {

        if((Global.CARD != null || !TextUtils.isEmpty(cardBin)) && cardDiscounts.size() > 0 && appliedPromo == null) {

            boolean discountFound = false;

            String cardBinLocal = cardBin;
            if(Global.CARD != null) {
                String cardNum = Global.CARD.getCard_num().substring(0, 6);
                cardBinLocal = cardNum;
            }

            for (CardDiscountResponse.Data discount : cardDiscounts) {

                // Prefixes are compared ignoring case; the first matching offer wins.
                if (!cardBinLocal.equalsIgnoreCase(discount.getBin_num())) {
                    continue;
                }

                float allowedAmount = Float.parseFloat(discount.getMin_order_amount());
                float subTotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));
                if (allowedAmount > subTotal) {

                    cardDiscountLayout.setVisibility(View.GONE);
                    cardDiscountText.setText("0.00");
                    // resetPromo clears the promo fields and calls updateTotals, which picks up
                    // the changed card amount.
                    resetPromo();

                    // The minimum message appears only for a prefix, not for a saved card.
                    if(showMsg && Global.CARD == null) {
                        showMessage(getString(R.string.minimum_order_amount_to_avail_this_discount_is) + " " + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + discount.getMin_order_amount());
                    }
                    return;
                }

                if (Float.parseFloat(discount.getDiscount_price()) > 0) {
                    cardDiscountText.setText(Utility.formatNumber(discount.getDiscount_price()));
                } else {
                    float totalDiscount = Float.parseFloat(discount.getDiscount_percent()) * subTotal / 100;
                    float maximumDiscount = Float.parseFloat(discount.getMax_discount_amount());

                    if (totalDiscount > maximumDiscount) {
                        cardDiscountText.setText(Utility.formatNumber(maximumDiscount));
                    } else {
                        cardDiscountText.setText(Utility.formatNumber(totalDiscount));
                    }
                }

                if(showMsg) {
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(discount.getBin_type()) + " " + getString(R.string.offer_applied), Toast.LENGTH_LONG).show();
                }
                cardDiscountLayout.setVisibility(View.VISIBLE);
                resetPromo();
                discountFound = true;
                break;
            }

            if(showMsg && !discountFound && Global.CARD == null) {
                Toast.makeText(getActivity(), R.string.sorry_no_discounts_available_for_your_card_type_please_proceed_to_order_placement, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Brings the cart in line with fresh dish data from the server. A dish switched off for the
     * branch leaves the cart with a toast, as does one out of stock when stock tracking is on. The
     * rest get new prices and tax on every variant, drop options the server no longer lists, and
     * have each option's price folded into one total.
     */
    public final void updateCartFromOrder(PlaceOrderResponse.Data data) {
        for(Dishes dish: data.getDishes()) {
            if(dish.getDish_branch_status() != null && dish.getDish_branch_status().getStatus().equalsIgnoreCase("0")) {
                if(Global.CART_ITEM.containsKey(dish.getId())) {
                    Global.CART_ITEM.remove(dish.getId());
                    Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    Global.CART_ITEM_QUANTITY.remove(dish.getId());
                }
            } else if(Global.getRestaurant().getIs_stock_enable().equalsIgnoreCase("1") && dish.getDish_branch_stock() != null && Float.parseFloat(dish.getDish_branch_stock().getStock()) <= 0) {
                if(Global.CART_ITEM.containsKey(dish.getId())) {
                    Global.CART_ITEM.remove(dish.getId());
                    Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    Global.CART_ITEM_QUANTITY.remove(dish.getId());
                }
            } else {

                //update base price, price, discount price, tax amount
                LinkedHashMap<String, Dishes> dishesHashMap = Global.CART_ITEM.get(dish.getId());
                // Each key is one option combination of the same dish, and each is re-priced.
                for (String options : dishesHashMap.keySet()) {

                    Dishes cDish = dishesHashMap.get(options);

                    cDish.setBase_price(dish.getBase_price());
                    cDish.setPrice(dish.getPrice());
                    cDish.setDiscount_price(dish.getDiscount_price());
                    cDish.setTax_amount(dish.getTax_amount());

                    // A branch status other than "0" supplies the branch's own prices.
                    if(dish.getDish_branch_status() != null && !dish.getDish_branch_status().getStatus().equalsIgnoreCase("0")) {
                        cDish.setPrice(dish.getDish_branch_status().getPrice());
                        cDish.setBase_price(dish.getDish_branch_status().getBase_price());
                        cDish.setDiscount_price(dish.getDish_branch_status().getDiscount_price());
                        cDish.setTax_amount(dish.getTax_amount());
                    }

                    // taxPrice becomes the dish's own plus the first sub-option's of each option.
                    // Example: dish 100, with options whose first sub-options carry 20 and 10,
                    // gives "130.0".
                    float subOptionTaxValue = 0;
                    for(DishOptions dOption: dish.getDish_options()) {
                        if(dOption.getDish_sub_options().size() > 0) {
                            subOptionTaxValue = subOptionTaxValue + Float.parseFloat(dOption.getDish_sub_options().get(0).getTaxPrice());
                        }
                    }
                    cDish.setTaxPrice(String.valueOf(Float.parseFloat(dish.getTaxPrice()) + subOptionTaxValue));

                    //Options
                    {
                        // Options survive only if the server still lists them, in server order.
                        // The cart's own option object is kept, so the user's chosen sub-options
                        // stay.
                        ArrayList<String> presentOptionIds = new ArrayList<>();
                        for(DishOptions dishOption: cDish.getDish_options()) {
                            presentOptionIds.add(dishOption.getId());
                        }

                        ArrayList<DishOptions> allowedOption = new ArrayList<>();
                        for(DishOptions dishOption: dish.getDish_options()) {

                            if(presentOptionIds.contains(dishOption.getId())) {

                                int index = presentOptionIds.indexOf(dishOption.getId());

                                DishOptions cOption = cDish.getDish_options().get(index);

                                /*Sub Options*/
                                {
                                    ArrayList<String> presentSubOptionIds = new ArrayList<>();
                                    for(DishSubOptions subOption: cOption.getDish_sub_options()) {
                                        presentSubOptionIds.add(subOption.getId());
                                    }

                                    // Chosen sub-options take fresh prices from the server's
                                    // matching ones.
                                    for(DishSubOptions subOption: dishOption.getDish_sub_options()) {


                                        if(presentSubOptionIds.contains(subOption.getId())) {

                                            int index2 = presentSubOptionIds.indexOf(subOption.getId());
                                            DishSubOptions cSubOption = cOption.getDish_sub_options().get(index2);

                                            cSubOption.setPrice(subOption.getPrice());
                                            cSubOption.setDiscount_price(subOption.getDiscount_price());
                                            cSubOption.setTaxPrice(subOption.getTaxPrice());
                                        }
                                    }

                                    // Sums the chosen sub-options, using the discount price when
                                    // above 0 and multiplying by quantity when multiMax is "1".
                                    // Example: 50 × 2 and 30 × 1 give 130. Every sub-option of the
                                    // option is then set to that total, so the first one's price
                                    // stands for the whole option.
                                    float subOptionPriceTotal = 0;
                                    float subOptionTaxTotal = 0;
                                    for(DishSubOptions sOption: cOption.getDish_sub_options()) {

                                        float subOptionPrice = Float.parseFloat(sOption.getPrice());
                                        float subOptionTax = Float.parseFloat(sOption.getTaxPrice());

                                        if(Float.parseFloat(sOption.getDiscount_price()) > 0) {
                                            subOptionPrice = Float.parseFloat(sOption.getDiscount_price());
                                        }

                                        if(cOption.getMultiMax().equalsIgnoreCase("1")) {
                                            subOptionPrice = subOptionPrice * sOption.getQuantity();
                                            subOptionTax = subOptionTax * sOption.getQuantity();
                                        }

                                        subOptionPriceTotal = subOptionPriceTotal + subOptionPrice;
                                        subOptionTaxTotal = subOptionTaxTotal + subOptionTax;
                                    }

                                    for(DishSubOptions sOption: cOption.getDish_sub_options()) {
                                        sOption.setPrice(String.valueOf(subOptionPriceTotal));
                                        sOption.setTaxPrice(String.valueOf(subOptionTaxTotal));
                                    }
                                }
                                allowedOption.add(cOption);
                            }
                        }

                        cDish.setDish_options(allowedOption);
                    }
                    // The rebuilt unit total goes into the discount price when one is set, else
                    // into the list price.
                    if(Float.parseFloat(cDish.getDiscount_price()) > 0) {
                        cDish.setDiscount_price(String.valueOf(calculateDishTotal(cDish)));
                    } else {
                        cDish.setPrice(String.valueOf(calculateDishTotal(cDish)));
                    }
                }
            }
        }
    }

    /**
     * Builds the OrderRequest from the on-screen totals, params and the cart maps, keeps it in
     * orderRequest, then hands it on to be placed. token is the guest's verify-OTP token or null;
     * it is also stored as deliveryOrderId for the confirm calls.
     */
    public final void submitOrder(String token) {

        deliveryOrderId = token;

        if(deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps))) {
            params.put("DELIVERY_MODE", "ASAP");
        } else {
            params.put("DELIVERY_MODE", "NOT_ASAP");
        }
        // AMOUNT is the grand total as shown, possibly with thousands separators, which each
        // reader strips.
        params.put("AMOUNT", grandTotalText.getText().toString());

        OrderRequest orderRequest = new OrderRequest();

        // The timestamp is server milliseconds followed by a random whole number up to 1,000,000,
        // as text. For example, 1234 and 56 give "123456".
        orderRequest.setTimestamp(String.valueOf(MyApplication.serverTime.getTime().getTime()) + String.valueOf(Math.round(Math.random() * 1000000)));
        orderRequest.setAppVersion(String.valueOf(getResources().getInteger(R.integer.version)));

        // Wallet and loyalty amounts are the ones updateTotals wrote. Cash-back goes in as wallet
        // credit to add.
        orderRequest.setUser_wallet_credit(walletAmountText.getText().toString().replace(",", ""));
        orderRequest.setUser_wallet_to_add(cashBackText.getText().toString());
        orderRequest.setLoyalty_amount(loyaltyPointsText.getText().toString().replace(",", ""));
        orderRequest.setTotalprice(params.get("AMOUNT").replace(",", ""));

        orderRequest.setTax(taxPercent);
        orderRequest.setFbr_pos_charge_enabled(restaurant.getRestaurant_branches().get(branchIndex).getFbr_pos_charge_enabled());
        orderRequest.setFbr_pos_charge_value(restaurant.getRestaurant_branches().get(branchIndex).getFbr_pos_charge_value());
        orderRequest.setInstruction(instructionsText.getText().toString());

        // Pick-up and dine-in send a fixed address label, the branch's preparation time as ETA,
        // address id "0" and no fee.
        if (orderMode.equalsIgnoreCase("2")) {

            orderRequest.setUser_address("PICK-UP");
            orderRequest.setDelivery_eta(restaurant.getRestaurant_branches().get(branchIndex).getOrder_prep_time_in_min());
            orderRequest.setUseraddressId("0");
            orderRequest.setDelivery_charges("0");
            orderRequest.setDelivery_type("2");
        } else if (orderMode.equalsIgnoreCase("4")) {

            orderRequest.setUser_address("DINE-IN");
            orderRequest.setDelivery_eta(restaurant.getRestaurant_branches().get(branchIndex).getOrder_prep_time_in_min());
            orderRequest.setUseraddressId("0");
            orderRequest.setDelivery_charges("0");
            orderRequest.setDelivery_type("4");

        } else {

            // The delivery fee is recomputed here: the zone fee while below the threshold or when
            // there is no threshold, else 0. Example: threshold 1500 and subtotal 1600 give 0.
            // With slabs, the shown fee is sent instead.
            float deliveryCharges = 0;

            if(Global.getSelectedLocation() != null && Global.getSelectedLocation().getGeofences() != null && Global.getSelectedLocation().getGeofences().size() > 0) {
                orderRequest.setGeofence((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0));
                if (restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold() - Float.parseFloat(subTotalText.getText().toString().replace(",", "")) > 0 || restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold() <= 0) {
                    deliveryCharges = Float.parseFloat(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getDelivery_charges());
                }
            } else if(Global.getSelectedGlobal() != null) {
                orderRequest.setGeofence(Global.getSelectedGlobal());

                if (restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold() - Float.parseFloat(subTotalText.getText().toString().replace(",", "")) > 0 || restaurant.getRestaurant_branches().get(branchIndex).getDelivery_charges_threshold() <= 0) {
                    deliveryCharges = Float.parseFloat(Global.getSelectedGlobal().getDelivery_charges());
                }
            }

            ArrayList<RestaurantBranches.DeliverySlabs> charges = Global.getRestaurant().getRestaurant_branches().get(branchIndex).getDelivery_charges_slabs();
            if(charges.size() > 0) {
                deliveryCharges = Float.parseFloat(deliveryChargeText.getText().toString().replace(",", ""));
            }


            orderRequest.setUser_address(params.get("DELIVERY_ADDRESS"));
            orderRequest.setDelivery_eta(params.get("DELIVERY_TIME"));
            orderRequest.setUseraddressId(params.get("DELIVERY_ADDRESS_ID"));
            orderRequest.setDelivery_charges(String.valueOf(deliveryCharges));
            orderRequest.setDelivery_charges_slabs(new Gson().toJson(charges));

            // Delivery type "0" means ASAP; "1" means a chosen time.
            if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps))) {
                orderRequest.setDelivery_type("0");
            } else {
                orderRequest.setDelivery_type("1");
            }

            // Guests send the full address object when the restaurant uses split address fields;
            // JSON that cannot be read leaves it unset. Their coordinates are sent as well.
            if(TextUtils.isEmpty(Global.SESSION)) {
                if(Global.getRestaurant().getMulti_address_fields().equalsIgnoreCase("1")) {
                    try {
                        AddressData address = new Gson().fromJson(params.get("DELIVERY_ADDRESS_OBJ"), AddressData.class);
                        orderRequest.setAddress(address);
                    } catch (Exception e) {
                    }
                }

                orderRequest.setLatitude(params.get("DELIVERY_ADDRESS_LAT"));
                orderRequest.setLongitude(params.get("DELIVERY_ADDRESS_LNG"));
            }
        }

        // Guest name, number and verify token go on the order itself.
        if(TextUtils.isEmpty(Global.SESSION)) {
            orderRequest.setCustomer_name(nameInput.getText().toString());
            orderRequest.setCustomer_phone(countryCodePicker.getFullNumberWithPlus());
            orderRequest.setToken(token);
        }

        orderRequest.setSubtotal(subTotalText.getText().toString().replace(",", ""));
        orderRequest.setRestId(restaurant.getId());
        orderRequest.setRest_brId(params.get("BRANCH_ID"));
        orderRequest.setUniqueCode("XCV-A12-67i");

        // A total fully covered by wallet or loyalty is sent as method 0.
        if (Float.parseFloat(params.get("AMOUNT").replace(",", "")) > 0) {
            orderRequest.setPayment_type(Constant.payMap.get(selectedPaymentType));
        } else {
            orderRequest.setPayment_type(Constant.payMap.get(0));
        }

        orderRequest.setOrder_type("7");
        orderRequest.setStatus("0");

        // A chosen time is sent as shown, with " at" turned into a comma: "Fri at 7:30 PM" becomes
        // "Fri, 7:30 PM".
        if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps))) {
            orderRequest.setPreorder_deliveryTime("ASAP");
        } else {
            orderRequest.setPreorder_deliveryTime(deliveryTimeText.getText().toString().replace(" at", ","));
        }

        orderRequest.setTaxAmount(taxText.getText().toString().replace(",", ""));

        ArrayList<OrderRequest.OrderDetailsUpload> orderDetails = new ArrayList<>();
        float actualSubTotal = 0;
        // One order line per cart variant. price is the unit price times quantity; actual price is
        // the taxable price times quantity, summed into actual_subtotal.
        for (String mainKey : Global.CART_ITEM_QUANTITY.keySet()) {
            for (String subKey : Global.CART_ITEM_QUANTITY.get(mainKey).keySet()) {

                OrderRequest.OrderDetailsUpload orderDetail = new OrderRequest.OrderDetailsUpload();
                orderDetail.setQuantity(String.valueOf(Global.CART_ITEM_QUANTITY.get(mainKey).get(subKey)));

                int quantity = Global.CART_ITEM_QUANTITY.get(mainKey).get(subKey);
                Dishes dish = Global.CART_ITEM.get(mainKey).get(subKey);


                float dishPrice = 0;
                if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                    dishPrice = Float.parseFloat(dish.getDiscount_price());
                } else {
                    dishPrice = Float.parseFloat(dish.getPrice());
                }
                dishPrice = dishPrice * quantity;


                ArrayList<Integer> subIds = new ArrayList<>();
                ArrayList<OrderRequest.SubOption> selectedSubOptions = new ArrayList<>();
                orderDetail.setApply_commission(dish.getApply_commission());
                orderDetail.setPrice(Utility.formatNumber(dishPrice).replace(",", ""));
                orderDetail.setDishId(dish.getId());
                orderDetail.setDescr(dish.getDesc());

                dishPrice = Float.parseFloat(dish.getTaxPrice()) * quantity;
                orderDetail.setActual_price(Utility.formatNumber(dishPrice).replace(",", ""));
                actualSubTotal = actualSubTotal + dishPrice;


                // details reads name~description~Option: sub, sub~Option: …, for example
                // "Burger~Spicy~Size: Large~Extras: 2x Cheese".
                String details = dish.getName();
                if (!TextUtils.isEmpty(dish.getDesc())) {
                    details = TextUtils.concat(details, "~", dish.getDesc()).toString();
                }


                if (dish.getDish_options().size() > 0) {
                    for (DishOptions options : dish.getDish_options()) {

                        if(options.getDish_sub_options().size() > 0) {
                            details = TextUtils.concat(details, "~", options.getName(), ": ").toString();
                        }

                        for (DishSubOptions subOption : options.getDish_sub_options()) {

                            OrderRequest.SubOption orderSubOption = new OrderRequest.SubOption();
                            orderSubOption.setId(subOption.getId());
                            // Quantity is sent only for multiMax "1" options. Others count as 1,
                            // and the cart's sub-option is set to 1 too.
                            orderSubOption.setQty((options.getMultiMax().equalsIgnoreCase("1") ? subOption.getQuantity() : 1));
                            selectedSubOptions.add(orderSubOption);

                            subIds.add(Integer.parseInt(subOption.getId()));

                            if(options.getMultiMax().equalsIgnoreCase("1")) {
                                details = TextUtils.concat(details, String.valueOf(subOption.getQuantity()), "x ", subOption.getName(), ", ").toString();
                            } else {
                                details = TextUtils.concat(details, subOption.getName(), ", ").toString();
                                subOption.setQuantity(1);
                            }
                        }

                        // The trailing ", " is cut. With variation prices turned on, the first
                        // sub-option's price (the option total after updateCartFromOrder) is
                        // appended before the cut.
                        if (options.getDish_sub_options().size() > 0) {
                            if(Global.getRestaurant().getShow_variation_price_on_checkout().equalsIgnoreCase("1")) {
                                details = TextUtils.concat(details.substring(0, details.length() - 2), " - ", Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()), " ", Utility.formatNumber(options.getDish_sub_options().get(0).getPrice()), ", ").toString();
                            }
                            details = details.substring(0, details.length() - 2);
                        }
                    }
                }
                orderDetail.setSub_options(selectedSubOptions);
                orderDetail.setSelectedSubOptionsIds(new Gson().toJson(subIds));
                orderDetail.setDetails(details);

                orderDetails.add(orderDetail);
            }
        }
        // Promo dishes are appended as one-quantity lines, flagged by is_promo_dish.
        for (Dishes dish : promoAdapter.dishes) {

            OrderRequest.OrderDetailsUpload orderDetail = new OrderRequest.OrderDetailsUpload();
            orderDetail.setQuantity("1");

            orderDetail.setApply_commission(dish.getApply_commission());
            orderDetail.setPrice(dish.getPrice());
            orderDetail.setDishId(dish.getId());
            orderDetail.setDescr(dish.getDesc());

            orderDetail.setActual_price(dish.getPrice());

            String details = dish.getName();
            orderDetail.setDetails(details);
            orderDetail.setIs_promo_dish(dish.getIsPromoDish());

            orderDetails.add(orderDetail);
        }
        orderRequest.setOrderDetails(orderDetails);
        orderRequest.setActual_subtotal(Utility.formatNumber(actualSubTotal).replace(",", ""));

        orderRequest.setCard_discount(cardDiscountText.getText().toString().replace(",", ""));
        if((Global.CARD != null || !TextUtils.isEmpty(cardBin)) && cardDiscounts.size() > 0 && appliedPromo == null) {

            CardResponse.Data card = Global.CARD;
            if(card != null) {
                card.getCard_num();
            }
        }

        if (appliedPromo != null) {
            orderRequest.setPromo_code(appliedPromo.getData().getCode());
            orderRequest.setPromo_discount(promoDiscountText.getText().toString().replace(",", ""));
        }
        orderRequest.setSend_dish_obj("1");

        if(selectedPaymentType == Constant.CHECKOUT_PAY && cardSaveCheckBox.isChecked()) {
            orderRequest.setSave_card("1");
        } else if (selectedPaymentType == Constant.STRIPE) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "stripe/success");
        } else if (selectedPaymentType == Constant.MEEZAN) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "meezan/success");
        } else if (selectedPaymentType == Constant.MY_FATOORAH) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "my-fatoorah/success");
        } else if (selectedPaymentType == Constant.TELR) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "telr-payment/success");
        } else if (selectedPaymentType == Constant.JAZZ_CASH) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "jazzcash-payment/success");
        } else if (selectedPaymentType == Constant.GEIDIA) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "geidia-payment/success");
        } else if (selectedPaymentType == Constant.PAYMOB) {
            orderRequest.setCallback_url(getString(R.string.web_url).replace("https://", "") + "paymob-payment/success");
        }

        // Kept for onOrderPlaced's analytics.
        this.orderRequest = orderRequest;

        // With Play services available, a push token is fetched first through FcmTokenListener;
        // without them, PlaceOrderThread starts right away.
        if(GmsAvailability.isAvailable(getContext())) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this));
        } else {
            new PlaceOrderThread(this).start();
        }
    }

    /**
     * Rebuilds a unit price from its parts. The dish's own price (the discount when above 0)
     * counts only when base_price is 0 or less. The first sub-option's price of each option with
     * sub-options is added. Example: base_price 0, price 200 and options totalling 130 and 40 give
     * 370; with base_price 150, only 170.
     */
    public final float calculateDishTotal(Dishes dish) {

        float dishPrice = 0;
        if(Float.parseFloat(dish.getDiscount_price()) > 0) {
            if(Float.parseFloat(dish.getBase_price()) <= 0) {
                dishPrice = dishPrice + Float.parseFloat(dish.getDiscount_price());
            }
        } else {
            if(Float.parseFloat(dish.getBase_price()) <= 0) {
                dishPrice = dishPrice + Float.parseFloat(dish.getPrice());
            }
        }

        for(DishOptions options: dish.getDish_options()) {
            if(options.getDish_sub_options().size() > 0) {
                dishPrice = dishPrice + Float.parseFloat(options.getDish_sub_options().get(0).getPrice());
            }
        }
        return dishPrice;
    }

    /**
     * Turns a successful place-order reply into the right payment flow; a non-200 reply shows the
     * server message. Cash or card on delivery, and a total of 0 or less, finish at once. A saved
     * card goes to CardDetailFragment (Constant.CHECKOUT_PAY) or to the 3-D Secure enrollment with
     * its token. A new method opens its own screen, SDK or number dialog.
     */
    public final void handlePlaceOrderResponse(PlaceOrderResponse response) {
        if(!response.getStatus().equalsIgnoreCase("200")) {
            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getMsg()), Toast.LENGTH_LONG).show();
            return;
        }

        orderId = response.getData().getId();

        if(selectedPaymentType == Constant.CASH_ON_DELIVERY || selectedPaymentType == Constant.CARD_ON_DELIVERY) {
            onOrderPlaced();
        } else if(Float.parseFloat(params.get("AMOUNT").replace(",", "")) <= 0) {
            onOrderPlaced();
        } else {

            CardResponse.Data card = Global.CARD;
            if(card != null) {

                if (selectedPaymentType == Constant.CHECKOUT_PAY) {

                    // Local copy of orderId for the fragment's arguments.
                    String orderId = this.orderId;
                    CardDetailFragment fragment = new CardDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CARD", card);
                    bundle.putString("ORDER_ID", orderId);
                    fragment.setArguments(bundle);
                    fragment.listener = this;

                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else {

                    String token = card.getToken();

                    paymentProgressHud.setLabel(getString(R.string.please_wait));
                    paymentProgressHud.show();
                    // ORDER_ID in params is what the card steps use for the "EM" 3-D Secure id and
                    // the confirm call.
                    params.put("ORDER_ID", orderId);

                    EnrollCardRequest request = new EnrollCardRequest();

                    // Enrollment check with the saved token; the reply goes to paymentRepository's
                    // listener.
                    request.setApiOperation("CHECK_3DS_ENROLLMENT");

                    EnrollCardRequest.DSecure dSecure = new EnrollCardRequest.DSecure();
                    EnrollCardRequest.AuthenticationRedirect authenticationRedirect = new EnrollCardRequest.AuthenticationRedirect();
                    authenticationRedirect.setResponseUrl("https://admin.foodapp.example/services/appservices/redirect");
                    dSecure.setAuthenticationRedirect(authenticationRedirect);
                    request.set3DSecure(dSecure);

                    EnrollCardRequest.SourceOfFunds sourceOfFunds = new EnrollCardRequest.SourceOfFunds();
                    sourceOfFunds.setToken(token);
                    request.setSourceOfFunds(sourceOfFunds);

                    EnrollCardRequest.Order order = new EnrollCardRequest.Order();
                    order.setAmount(params.get("AMOUNT"));
                    order.setCurrency("PKR");
                    request.setOrder(order);

                    BlinkApi api = paymentRepository;
                    String secureId = "EM" + params.get("ORDER_ID");
                    ApiService service = ApiClient.getPaymentApi();
                    service.enrollCard3DSecure(Utility.getAuthentication(service.enrollCard3DSecure("", secureId, request).request()), secureId, request).enqueue(new EnrollCardCallback(api));
                }
            } else {

                // New credit card: ThreeDsFragment collects the card details and reports through
                // onThreeDsResult.
                if(selectedPaymentType == Constant.CREDIT_CARD) {
                    ThreeDsFragment fragment = new ThreeDsFragment();
                    fragment.listener = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else if (selectedPaymentType == Constant.CHECKOUT_PAY) {
                    String orderId = this.orderId;
                    CardDetailFragment fragment = new CardDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_ID", orderId);
                    fragment.setArguments(bundle);
                    fragment.listener = this;

                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else if(selectedPaymentType == Constant.PAY_2M) {

                    // The gateway base is the pay2m_url resource when set, else chosen by the
                    // pay2m_live flag. The order id, terminal id, amount without separators and
                    // currency code are added as query parameters.
                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(
                            new StringBuilder()
                                    .append(!TextUtils.isEmpty(getString(R.string.pay2m_url)) ?
                                            getString(R.string.pay2m_url) :
                                            getResources().getBoolean(R.bool.pay2m_live) ?
                                            "https://vistamoney.info/" :
                                            "https://test.paymentsbox.net/")
                                    .append("paymentgateway-external/checkoutvista.xhtml?trackId=")
                                    .append(orderId)
                                    .append("&terminalId=")
                                    .append(getString(R.string.pay_2m_terminal_id))
                                    .append("&amount=")
                                    .append(Float.parseFloat(params.get("AMOUNT").replace(",", "")))
                                    .append("&currency=")
                                    .append(Utility.getDefaultLanguageValue(Global.getRestaurant().getCurrency_symbol()))
                                    .toString(), -6);

                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else if(selectedPaymentType == Constant.HBL_PAY) {

                    // Server-hosted payment pages take only the order id; this fragment is the
                    // page's callback, so the outcome returns through onPaymentResult.
                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(ApiClient.getBaseUrl() + "external/v1/makePayment?orderId=" + orderId, -9);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else if(selectedPaymentType == Constant.APG) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(ApiClient.getBaseUrl() + "external/v1/apgPayment?orderId=" + orderId, 13);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.STRIPE) {

                    // This page also takes the total the server priced, not the on-screen AMOUNT.
                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "stripe?orderId=" + orderId + "&amount=" + response.getData().getTotalprice(), 14);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.MEEZAN) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "meezan/" + orderId, 15);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.MY_FATOORAH) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "my-fatoorah/" + orderId, 16);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.TELR) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "telr-payment/" + orderId, 17);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.JAZZ_CASH) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "jazzcash-payment/" + orderId, 18);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.GEIDIA) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "geidia-payment/" + orderId, 19);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.PAYMOB) {

                    CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(getString(R.string.web_url) + "paymob-payment/" + orderId, 20);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();

                } else if(selectedPaymentType == Constant.ADD_PAY) {

                    BlinkApi api = orderRepository;
                    String addPayOrderId = orderId;
                    // Builds a Retrofit service once, with 3-minute timeouts, body logging when
                    // R.bool.logging is set, the header interceptor and basic auth, and keeps it
                    // in ApiClient.basicAuthApi for reuse.
                    if (ApiClient.basicAuthApi == null) {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .readTimeout(3, TimeUnit.MINUTES);
                        if (Global.CONTEXT.getResources().getBoolean(R.bool.logging)) {
                            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                            builder.addInterceptor(interceptor);
                        }
                        builder.addInterceptor(new HeaderInterceptor());
                        String credentials = Credentials.basic(Constant.USER, Constant.PASSWORD);
                        if (!TextUtils.isEmpty(credentials)) {
                            builder.addInterceptor(new BasicAuthInterceptor(credentials));
                        }
                        ApiClient.basicAuthApi = new Retrofit.Builder().baseUrl(ApiClient.getBaseUrl()).client(builder.build())
                                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(ApiClient.MAIN_THREAD).build().create(ApiService.class);
                    }
                    ApiService service = ApiClient.basicAuthApi;
                    // The reply's direct URL is opened in CheckoutWebFragment by onResult code 59.
                    service.initAddPayPayment(Utility.getAuthentication(service.initAddPayPayment("", addPayOrderId).request()), addPayOrderId).enqueue(new AddPayInitCallback(api));
                    progressHud.show();

                } else if(selectedPaymentType == Constant.GOOGLE_PAY) {

                    // Opens the Google Pay sheet; cartEventReceiver handles results that carry
                    // this request code.
                    GooglePayUtil.getGooglePay(getActivity()).requestPayment(
                            TransactionInfo.newBuilder()
                                    .setTotalPriceStatus(3)
                                    .setTotalPrice("1")
                                    .setCurrencyCode("USD")
                                    .build(), GooglePayUtil.LOAD_PAYMENT_DATA_REQUEST_CODE);

                } else if(selectedPaymentType == Constant.QPAY) {

                    // QPay payment through its SDK, with the customer, the zone as city and state,
                    // the shown address and the amount without separators. The order id serves as
                    // both reference and description.
                    QpaySdk qPaySdk=new QpaySdk(getActivity());
                    qPaySdk.setCurrency(Utility.getDefaultLanguageValue(Global.getRestaurant().getCurrency_symbol()));
                    qPaySdk.setCountry("QA");

                    if(Global.getSelectedLocation() != null) {
                        qPaySdk.setCity(Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()));
                        qPaySdk.setState(Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()));
                    } else if(Global.getSelectedGlobal() != null) {
                        qPaySdk.setCity(Utility.getDefaultLanguageValue(Global.getSelectedGlobal().getArea_name()));
                        qPaySdk.setState(Utility.getDefaultLanguageValue(Global.getSelectedGlobal().getArea_name()));
                    }
                    qPaySdk.setAddress(addressText.getText().toString());
                    qPaySdk.setEmail(Global.EMAIL);
                    qPaySdk.setName(Global.USERNAME);
                    qPaySdk.setPhone(Global.CONTACT_NUM);
                    qPaySdk.setAmount(BigDecimal.valueOf(Float.parseFloat(params.get("AMOUNT").replace(",", ""))));
                    qPaySdk.setReferenceId(orderId);
                    qPaySdk.setDescription(orderId);
                    qPaySdk.setGatewayId("YOUR_QPAY_GATEWAY_ID");
                    qPaySdk.setSecretKey("YOUR_QPAY_SECRET_KEY");
                    qPaySdk.setMode("Test");
                    qPaySdk.doPayment();

                } else if(selectedPaymentType == Constant.CCAVENUE_PAY) {

                    // Merchant, billing and shipping details for the PaymentOptions activity. Name
                    // and phone come from the profile, or from the form for guests.
                    MerchantDetails merchantDetails=new MerchantDetails();
                    merchantDetails.setAccess_code("YOUR_CCAVENUE_ACCESS_CODE");
                    merchantDetails.setMerchant_id("YOUR_CCAVENUE_MERCHANT_ID");
                    merchantDetails.setCurrency(Utility.getDefaultLanguageValue(Global.getRestaurant().getCurrency_symbol()));
                    merchantDetails.setAmount(params.get("AMOUNT").replace(",", ""));

                    merchantDetails.setRedirect_url("https://merchantv2.foodapp.example/external/v1/ccavResponseHandler");
                    merchantDetails.setCancel_url("https://merchantv2.foodapp.example/external/v1/ccavResponseHandler");
                    merchantDetails.setRsa_url("https://merchantv2.foodapp.example/external/v1/getRsa");

                    merchantDetails.setOrder_id(orderId);

                    merchantDetails.setCCAvenue_promo(false);

                    merchantDetails.setPromo_code("");

                    merchantDetails.setCustomer_id("User");

                    merchantDetails.setShow_addr(false);

                    merchantDetails.setAdd1("Param 1");

                    merchantDetails.setAdd2("Param 2");

                    merchantDetails.setAdd3("Param 3");

                    merchantDetails.setAdd4("Param 4");

                    merchantDetails.setAdd5("Param 5");

                    String name = Global.USERNAME;
                    String contact = Global.CONTACT_NUM;
                    if(TextUtils.isEmpty(Global.SESSION)) {
                        name = nameInput.getText().toString();
                        contact = countryCodePicker.getFullNumberWithPlus();
                    }

                    BillingAddress billingAddress=new BillingAddress();
                    billingAddress.setName(name);
                    billingAddress.setAddress(addressText.getText().toString());
                    billingAddress.setState(restaurant.getRestaurant_branches().get(branchIndex).getState().getName());
                    billingAddress.setCity(restaurant.getRestaurant_branches().get(branchIndex).getCity().getName());
                    billingAddress.setTelephone(contact);
                    billingAddress.setEmail(Global.EMAIL);

                    ShippingAddress shippingAddress=new ShippingAddress();
                    shippingAddress.setName(name);
                    shippingAddress.setAddress(addressText.getText().toString());
                    shippingAddress.setState(restaurant.getRestaurant_branches().get(branchIndex).getState().getName());
                    shippingAddress.setCity(restaurant.getRestaurant_branches().get(branchIndex).getCity().getName());
                    shippingAddress.setTelephone(contact);

                    // One shared CustomStateManager; its callback is set to this cart for each
                    // payment.
                    if(CustomStateManager.instance == null)
                        CustomStateManager.instance = new CustomStateManager();

                    CustomStateManager stateManager = CustomStateManager.instance;
                    stateManager.callback = this;
                    CustomModel.getInstance().setListener(new CustomStateListener(stateManager, this));

                    Intent intent=new Intent(getContext(), PaymentOptions.class);
                    intent.putExtra("merchant",merchantDetails);
                    intent.putExtra("billing",billingAddress);
                    intent.putExtra("shipping",shippingAddress);
                    startActivity(intent);
                } else if(selectedPaymentType == Constant.TAP_PAY_DIRECT) {

                    // The card form for Constant.TAP_PAY_DIRECT gets the order id and the buyer's
                    // name, phone and shown address.
                    String name = Global.USERNAME;
                    String contact = Global.CONTACT_NUM;
                    if(TextUtils.isEmpty(Global.SESSION)) {
                        name = nameInput.getText().toString();
                        contact = countryCodePicker.getFullNumberWithPlus();
                    }

                    String orderId = this.orderId;
                    String address = addressText.getText().toString();
                    CardPaymentForm fragment = new CardPaymentForm();
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_ID", orderId);
                    bundle.putString("NAME", name);
                    bundle.putString("CONTACT", contact);
                    bundle.putString("ADDRESS", address);
                    fragment.setArguments(bundle);
                    fragment.callback = this;
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else {

                    // The remaining methods ask for a mobile account number in a dialog that
                    // cannot be cancelled: numeric input up to 11 characters, with a heading
                    // chosen by the method. SendSmsSubmitListener and SendSmsCancelListener handle
                    // the two buttons.
                    String orderId = this.orderId;
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_forgot_password, null);
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setView(dialogView)
                            .setCancelable(false)
                            .create();
                    alertDialog.show();

                    TextView textHeading = (TextView) dialogView.findViewById(R.id.text_heading);
                    TextView textDesc = (TextView) dialogView.findViewById(R.id.text_description);
                    TextView confirmActionButton = (TextView) dialogView.findViewById(R.id.btn_submit);
                    TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
                    TextView textNote = (TextView) dialogView.findViewById(R.id.text_note);

                    EditText inputText = (EditText) dialogView.findViewById(R.id.text_email_add);
                    inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    int maxLength = 11;
                    inputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

                    textNote.setVisibility(View.VISIBLE);

                    if (selectedPaymentType == Constant.JAZZ_CASH_MOBILE_ACCOUNT) {
                        textHeading.setText(R.string.jazz_cash_mobile_account);
                        textDesc.setText(R.string.enter_your_jazz_cash_mobile_account_number_here);
                    } else if (selectedPaymentType == Constant.SIM_SIM_FINGA) {
                        textHeading.setText(R.string.sim_sim_mobile_wallet);
                        textDesc.setText(R.string.enter_your_sim_sim_mobile_wallet_number_here);
                    } else if (selectedPaymentType == Constant.EASY_PAISA_MOBILE_ACCOUNT) {
                        textHeading.setText(R.string.easy_paisa_mobile_wallet);
                        textDesc.setText("Enter your EasyPaisa mobile account number here");
                    }

                    inputText.setHint(getString(R.string.format) + ": 03xxxxxxxxx");
                    confirmActionButton.setText(R.string.proceed);

                    confirmActionButton.setOnClickListener(new SendSmsSubmitListener(this, inputText, orderId, alertDialog));
                    cancelButton.setOnClickListener(new SendSmsCancelListener(this, orderId, alertDialog));
                }
            }
        }
    }

    /**
     * Re-prices an applied promo after the cart changed. Below the promo's minimum it is removed
     * completely. Otherwise the fixed or percentage amount is recomputed on the new subtotal and
     * written to the cash-back field (promo_type "1") or the discount field.
     */
    public final void refreshPromoDiscount(PromoDetailResponse response) {
        float minimumOrder = Float.parseFloat(response.getData().getMin_order_amount());
        float subTotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));
        if (minimumOrder > subTotal) {
            promoCodeInput.setText("");
            promoDiscountText.setText("0.00");
            cashBackText.setText("0.00");
            promoDiscountLayout.setVisibility(View.GONE);
            cashBackLayout.setVisibility(View.GONE);
            updateTotals();
            appliedPromo = null;
            return;
        }

        TextView textView;
        if (response.getData().getPromo_type().equalsIgnoreCase("1")) {
            textView = cashBackText;
        } else {
            textView = promoDiscountText;
        }

        if (Float.parseFloat(response.getData().getDiscount_price()) > 0) {
            textView.setText(Utility.formatNumber(Float.parseFloat(response.getData().getDiscount_price())));
        } else {
            // Percentage promos are capped: 20% of 1200 is 240, and a maximum of 200 shows 200.
            float totalDiscount = Float.parseFloat(response.getData().getDiscount_percent()) * subTotal / 100;
            float maximumDiscount = Float.parseFloat(response.getData().getMax_discount_amount());
            if (totalDiscount > maximumDiscount) {
                textView.setText(Utility.formatNumber(maximumDiscount));
            } else {
                textView.setText(Utility.formatNumber(totalDiscount));
            }
        }
        updateTotals();
    }

    /**
     * Picks a saved address for a logged-in user. With a selected location that has geofences,
     * only the first address inside its first geofence is kept. With a global zone, the zone's
     * time, fee and minimum go into params for each address inside it. A kept address must also
     * lie under 0.2 from the selected point by Utility.distance; otherwise the user chooses by
     * hand.
     */
    public final void chooseNearbyAddress(ArrayList<AddressData> addressList) {

        ArrayList<AddressData> addressFilter = new ArrayList<>();

        for (AddressData address : addressList) {

            if(Global.getSelectedLocation() != null && Global.getSelectedLocation().getGeofences().size() > 0
                    && PolyUtil.containsLocation(new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng())), ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getGeoFence(), true)) {
                addressFilter.add(address);
                // The break keeps at most one address, so the sort below sees at most one entry.
                break;
            }
            if(Global.getSelectedGlobal() != null && PolyUtil.containsLocation(new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng())), Global.getSelectedGlobal().getGeoFence(), true)) {
                params.put("DELIVERY_TIME", Global.getSelectedGlobal().getMax_delivery_time());
                params.put("DELIVERY_CHARGE", Global.getSelectedGlobal().getDelivery_charges());
                params.put("MIN_ORDER", Global.getSelectedGlobal().getMin_order());
            }
        }


        AddressData nearbyAddress = null;
        if (addressFilter.size() > 0) {
            Utility.sortByDistance(addressFilter);
            for (AddressData address : addressFilter) {
                if (Utility.distance(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng()), Global.getSelectedLat(), Global.getSelectedLng()) < 0.2) {
                    nearbyAddress = address;
                    break;
                }
            }
        }

        if(nearbyAddress != null) {
            // Stored with the address splitter between parts; showDeliveryAddress turns the
            // splitters into commas for display.
            CharSequence address = TextUtils.concat(nearbyAddress.getHouse_num(), getString(R.string.address_splitter), nearbyAddress.getStreet());

            if(nearbyAddress.getAddressText() != null) {
                address = TextUtils.concat(address, getString(R.string.address_splitter), nearbyAddress.getAddressText());
            } else {
                address = TextUtils.concat(address, getString(R.string.address_splitter), nearbyAddress.getArea(), getString(R.string.address_splitter), nearbyAddress.getCity(), getString(R.string.address_splitter), nearbyAddress.getState(), getString(R.string.address_splitter), nearbyAddress.getCountry());
            }

            // A selected location supplies time, fee and minimum from its first geofence, else the
            // global zone does; showDeliveryAddress then recomputes with the new fee.
            if(Global.getSelectedLocation() != null) {
                params.put("DELIVERY_TIME", ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getMax_delivery_time());
                params.put("DELIVERY_CHARGE", ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getDelivery_charges());
                params.put("MIN_ORDER", ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getMin_order());
            } else if(Global.getSelectedGlobal() != null){
                params.put("DELIVERY_TIME", Global.getSelectedGlobal().getMax_delivery_time());
                params.put("DELIVERY_CHARGE", Global.getSelectedGlobal().getDelivery_charges());
                params.put("MIN_ORDER", Global.getSelectedGlobal().getMin_order());
            }
            params.put("DELIVERY_ADDRESS_OBJ", new Gson().toJson(nearbyAddress));
            params.put("DELIVERY_ADDRESS", address.toString());
            params.put("DELIVERY_ADDRESS_ID", nearbyAddress.getId());
            showDeliveryAddress();
        } else {
            // No nearby address: the loader gives way to the select button.
            addressLoader.setVisibility(View.GONE);
            selectAddressAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of the new-card form. proceed carries the gateway session, and the 3-D Secure
     * enrollment check with that session and the "EM" id follows on paymentRepository. A refusal
     * rejects the order.
     */
    public void onThreeDsResult(String sessionId, boolean proceed) {
        if(proceed) {

            paymentProgressHud.setLabel(getString(R.string.please_wait));
            paymentProgressHud.show();
            params.put("ORDER_ID", orderId);
            params.put("SESSION_ID", sessionId);

            ConfirmDetailRequest request = new ConfirmDetailRequest();

            request.setApiOperation("CHECK_3DS_ENROLLMENT");

            ConfirmDetailRequest.DSecure dSecure = new ConfirmDetailRequest.DSecure();
            ConfirmDetailRequest.AuthenticationRedirect authenticationRedirect = new ConfirmDetailRequest.AuthenticationRedirect();
            authenticationRedirect.setResponseUrl("https://admin.foodapp.example/services/appservices/redirect");
            dSecure.setAuthenticationRedirect(authenticationRedirect);
            request.set3DSecure(dSecure);

            ConfirmDetailRequest.Session session = new ConfirmDetailRequest.Session();
            session.setId(params.get("SESSION_ID"));
            request.setSession(session);

            ConfirmDetailRequest.Order order = new ConfirmDetailRequest.Order();
            order.setAmount(params.get("AMOUNT"));
            order.setCurrency("PKR");
            request.setOrder(order);

            BlinkApi api = paymentRepository;
            String secureId = "EM" + params.get("ORDER_ID");
            ApiService service = ApiClient.getPaymentApi();
            service.confirmDetail3DSecure(Utility.getAuthentication(service.confirmDetail3DSecure("", secureId, request).request()), secureId, request).enqueue(new ConfirmDetailCallback(api));
        } else {
            orderRepository.rejectOrder(orderId, "Rejected by user at enter card detail screen.");
        }
    }

    /**
     * Checks a promo reply in order: status, restaurant lists, minimum order, then the amount.
     * restId, when set, lists the only restaurants allowed; excluded_restIds is consulted only
     * when restId is empty. Example: restId "12,15" with RESTAURANT_ID "15" passes, and "7" fails.
     */
    public final void handlePromoDetail(PromoDetailResponse response) {
        if(!response.getStatus().equalsIgnoreCase("200")) {
            showMessage(Utility.getCurrentLanguageValue(response.getData().getDetails()));
            return;
        }

        float minimumOrder = Float.parseFloat(response.getData().getMin_order_amount());
        float subTotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));


        if(!TextUtils.isEmpty(response.getData().getRestId())) {

            String[] arr = response.getData().getRestId().split(",");
            ArrayList<String> restIds = new ArrayList<>(Arrays.asList(arr));
            if(!restIds.contains(params.get("RESTAURANT_ID"))) {
                showMessage(getString(R.string.promo_not_applicable_on_this_restaurant));
                return;
            }
        } else if(!TextUtils.isEmpty(response.getData().getExcluded_restIds())) {

            String[] arr = response.getData().getExcluded_restIds().split(",");
            ArrayList<String> restIds = new ArrayList<>(Arrays.asList(arr));
            if(restIds.contains(params.get("RESTAURANT_ID"))) {
                showMessage(getString(R.string.promo_not_applicable_on_this_restaurant));
                return;
            }
        }

        // Below the minimum the promo is refused, naming the minimum.
        if(minimumOrder > subTotal)  {
            showMessage(getString(R.string.minimum_order_amount_to_use_this_promo_is) + " " + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + String.valueOf(minimumOrder));
            return;
        }

        TextView textView;
        if (response.getData().getPromo_type().equalsIgnoreCase("1")) {
            textView = cashBackText;
        } else {
            textView = promoDiscountText;
        }

        if (Float.parseFloat(response.getData().getDiscount_price()) > 0) {
            textView.setText(Utility.formatNumber(response.getData().getDiscount_price()));
        } else {
            float totalDiscount = Float.parseFloat(response.getData().getDiscount_percent()) * subTotal / 100;
            float maximumDiscount = Float.parseFloat(response.getData().getMax_discount_amount());

            if (totalDiscount > maximumDiscount) {
                textView.setText(Utility.formatNumber(maximumDiscount));
            } else {
                textView.setText(Utility.formatNumber(totalDiscount));
            }
        }

        // Promo and card offer are exclusive, so the card amount is zeroed.
        cardDiscountLayout.setVisibility(View.GONE);
        cardDiscountText.setText("0");
        // Promo dishes replace any earlier ones; a missing list leaves none.
        ArrayList<Dishes> promoDishes = response.getData().getDishes();
        promoAdapter.dishes.clear();
        if (promoDishes != null) {
            promoAdapter.dishes.addAll(promoDishes);
        }
        promoAdapter.notifyDataSetChanged();
        updateTotals();

        if (response.getData().getPromo_type().equalsIgnoreCase("1")) {
            cashBackLayout.setVisibility(View.VISIBLE);
        } else {
            promoDiscountLayout.setVisibility(View.VISIBLE);
        }

        // Set last, after updateTotals, so the promo counts as applied only once every check has
        // passed.
        appliedPromo = response;
    }

    /**
     * Reply to using the code. A refusal clears the promo and stops; success goes on to
     * submitOrder with no token.
     */
    public final void handlePromoUse(PromoUseResponse response) {
        if(!response.getResponse().getStatus().equalsIgnoreCase("200")) {
            promoDiscountText.setText("0");
            cashBackText.setText("0");

            promoCodeInput.setText("");
            promoDiscountLayout.setVisibility(View.GONE);
            cashBackLayout.setVisibility(View.GONE);
            updateTotals();

            appliedPromo = null;
            progressHud.dismiss();
            Toast.makeText(getActivity(), R.string.code_already_used, Toast.LENGTH_LONG).show();
            return;
        }
        submitOrder(null);
    }

    /**
     * Authorizes AMOUNT on a card token with the "EM" 3-D Secure id. The reply goes to
     * paymentRepository's listener, where code 54 handles it.
     */
    public final void authorizeToken(String token) {
        paymentProgressHud.setLabel(getString(R.string.authorizing));
        paymentProgressHud.show();

        AuthorizeRequest request = new AuthorizeRequest();
        request.set3DSecureId("EM" + params.get("ORDER_ID"));
        request.setApiOperation("AUTHORIZE");

        AuthorizeRequest.SourceOfFunds sourceOfFunds = new AuthorizeRequest.SourceOfFunds();
        sourceOfFunds.setToken(token);
        request.setSourceOfFunds(sourceOfFunds);

        AuthorizeRequest.Order order = new AuthorizeRequest.Order();
        order.setAmount(params.get("AMOUNT"));
        order.setCurrency("PKR");
        request.setOrder(order);

        BlinkApi api = paymentRepository;
        String authorizeOrderId = orderId;
        ApiService service = ApiClient.getPaymentApi();
        service.authorizePayment(Utility.getAuthentication(service.authorizePayment("", authorizeOrderId, "1", request).request()), authorizeOrderId, "1", request).enqueue(new AuthorizeCallback(api));
    }

    /**
     * Takes the first address of the list handed back by the address screens. Zone time, fee and
     * minimum come from the selected location's first geofence or from the global zone. The
     * address is built from the house number and whichever of floor, building, street and optional
     * text are set, then the address text, joined by the splitter.
     */
    @Override
    public void onAddressesChanged(ArrayList<AddressData> addressList) {

        if(Global.getSelectedLocation() != null) {
            params.put("DELIVERY_TIME", ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getMax_delivery_time());
            params.put("DELIVERY_CHARGE", ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getDelivery_charges());
            params.put("MIN_ORDER", ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getMin_order());
        } else if(Global.getSelectedGlobal() != null) {
            params.put("DELIVERY_TIME", Global.getSelectedGlobal().getMax_delivery_time());
            params.put("DELIVERY_CHARGE", Global.getSelectedGlobal().getDelivery_charges());
            params.put("MIN_ORDER", Global.getSelectedGlobal().getMin_order());
        }

        CharSequence address = addressList.get(0).getHouse_num();
        if (!TextUtils.isEmpty(addressList.get(0).getFloor())) {
            address = TextUtils.concat(address, getString(R.string.address_splitter), addressList.get(0).getFloor()).toString();
        }
        if (!TextUtils.isEmpty(addressList.get(0).getBuilding())) {
            address = TextUtils.concat(address, getString(R.string.address_splitter), addressList.get(0).getBuilding()).toString();
        }
        if (!TextUtils.isEmpty(addressList.get(0).getStreet())) {
            address = TextUtils.concat(address, getString(R.string.address_splitter), addressList.get(0).getStreet()).toString();
        }
        if (!TextUtils.isEmpty(addressList.get(0).getOptionalText())) {
            address = TextUtils.concat(address, getString(R.string.address_splitter), addressList.get(0).getOptionalText()).toString();
        }
        address = address + getString(R.string.address_splitter) + addressList.get(0).getAddressText();

        params.put("DELIVERY_ADDRESS_OBJ", new Gson().toJson(addressList.get(0)));
        params.put("DELIVERY_ADDRESS", address.toString());
        params.put("DELIVERY_ADDRESS_ID", addressList.get(0).getId());
        // Coordinates are stored for submitOrder, which sends them for guests.
        params.put("DELIVERY_ADDRESS_LAT", addressList.get(0).getLat());
        params.put("DELIVERY_ADDRESS_LNG", addressList.get(0).getLng());
        selectAddressAction.setText(R.string.change);
        addressText.setText(params.get("DELIVERY_ADDRESS").replace(getString(R.string.address_splitter), ", "));
        updateTotals();
    }

    /**
     * Handles every reply from orderRepository by code. Each case casts response to the type that
     * code carries, so a wrong type or a missing field ends in the catch at the bottom.
     */
    @Override
    public void onResult(int code, Object response) {
        if (getActivity() == null) {
            return;
        }
        try {
            switch (code) {
                // Code 0: an error message.
                case 0:

                    progressHud.dismiss();
                    Toast.makeText(getActivity(), (String) response, Toast.LENGTH_LONG).show();
                    break;
                // Code 14: saved addresses. A null or non-200 reply, or an empty list, brings back
                // the select button.
                case 14:

                    if(response == null) {
                        addressLoader.setVisibility(View.GONE);
                        selectAddressAction.setVisibility(View.VISIBLE);
                    } else {

                        GetAddressResponse result = (GetAddressResponse) response;
                        if(result.getStatus().equalsIgnoreCase("200")) {

                            Global.setAddressList(result.getData());
                            if(Global.getAddressList().size() > 0) {
                                chooseNearbyAddress(Global.getAddressList());
                            } else {
                                addressLoader.setVisibility(View.GONE);
                                selectAddressAction.setVisibility(View.VISIBLE);
                            }

                        } else {
                            addressLoader.setVisibility(View.GONE);
                            selectAddressAction.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 81:
                    // Code 81: user details. Balances are reset to 0 first, so a failed reply
                    // leaves both switches disabled; only the first loyalty entry counts.
                    UserDetailResponse result = (UserDetailResponse) response;
                    walletBalance = 0;
                    loyaltyPointsBalance = 0;

                    if (result.getStatus().equalsIgnoreCase("200")) {
                        walletBalance = Double.parseDouble(result.getData().getWallet_balance());
                        if(result.getData().getLoyalty_points() != null && result.getData().getLoyalty_points().size() > 0) {
                            loyaltyPointsBalance = Double.parseDouble(result.getData().getLoyalty_points().get(0).getPoints());
                        }
                    }
                    walletText.setText(TextUtils.concat(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(walletBalance)));
                    loyaltyText.setText(TextUtils.concat(Utility.formatNumber(loyaltyPointsBalance), " ", getString(R.string.points)));

                    if(walletBalance > 0) {
                        walletSwitch.setEnabled(true);
                    }

                    if(loyaltyPointsBalance > 0) {
                        loyaltySwitch.setEnabled(true);
                    }

                    walletLoader.hide();
                    loyaltyLoader.hide();
                    walletText.setVisibility(View.VISIBLE);
                    loyaltyText.setVisibility(View.VISIBLE);
                    break;
                case 80:

                    // Code 80: TPDirect reply. Status "0" confirms with the full reply as receipt;
                    // any other status rejects.
                    TpDirectResponse result2 = (TpDirectResponse) response;
                    if(!result2.getStatus().equalsIgnoreCase("0")) {

                        progressHud.dismiss();
                        Toast.makeText(getActivity(), result2.getMsg(), Toast.LENGTH_LONG).show();
                        orderRepository.rejectOrder(orderId, "Tappay Response: " + result2.getMsg());
                    } else {
                        handleTpDirectResult(new Gson().toJson(result2), result2.getBank_transaction_id());
                    }
                    break;
                case 55:
                    // Code 55: saved cards replace Global.CARD_LIST on status 200.
                    CardResponse result3 = (CardResponse) response;
                    if(result3.getStatus().equalsIgnoreCase("200")) {

                        Global.CARD_LIST = new ArrayList<>();
                        Global.CARD_LIST.addAll(result3.getData());
                    }
                    break;
                case 34:

                    // Code 34: the server reports changed dishes. The menu is told to refresh,
                    // updateCartFromOrder corrects the cart, a fresh adapter shows it, and an
                    // emptied cart closes this screen.
                    PlaceOrderResponse result12 = (PlaceOrderResponse) response;
                    LinkedHashMap<String, String> p = new LinkedHashMap<>();
                    p.put("UpdateMenu", "UpdateMenu");
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(p)));

                    if(result12.getData() != null) {

                        updateCartFromOrder(result12.getData());
                        CartItemAdapter cartItemAdapter = new CartItemAdapter(restaurant, branchIndex);
                        cartItemAdapter.setListener(this);
                        itemsRecycler.setAdapter(cartItemAdapter);

                        updateTotals();
                    }

                    progressHud.dismiss();
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(result12.getMsg()), Toast.LENGTH_LONG).show();

                    if(Global.CART_ITEM.isEmpty()) {
                        getActivity().onBackPressed();
                    }
                    break;
                case 35:

                    // Code 35: a pipe-separated payment reply. The seventh field (index 6) must be
                    // "000", "121" or "200", so "a|b|c|d|e|f|000" confirms; fewer than seven
                    // fields, or any other value, rejects.
                    String response11 = (String) response;
                    if(response11.equalsIgnoreCase(Constant.NETWORK_ERROR)) {
                        orderRepository.rejectOrder(orderId, "Network Error");
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), response11, Toast.LENGTH_LONG).show();
                    } else if(response11.equalsIgnoreCase("")) {
                        orderRepository.rejectOrder(orderId, "Null response of jazz cash payment");
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), "Sorry, we couldn't connect to the jazz cash server at the moment.", Toast.LENGTH_LONG).show();
                    } else {

                        String[] splited = response11.split("\\|");
                        if(splited.length < 7 || !(splited[6].equalsIgnoreCase("000") || splited[6].equalsIgnoreCase("121") || splited[6].equalsIgnoreCase("200"))) {
                            orderRepository.rejectOrder(orderId, "Jazz Cash Response: " + response11);
                            progressHud.dismiss();
                            Toast.makeText(getActivity(), "Some error occurred in jazz cash payment process.", Toast.LENGTH_LONG).show();
                        } else {
                            if(TextUtils.isEmpty(deliveryOrderId)) {
                                orderRepository.confirmOrder(orderId, response11, "Jazz Cash Response: " + response11);
                            } else {
                                orderRepository.confirmOrderAt(orderId, deliveryOrderId, response11, "Jazz Cash Response: " + response11);
                            }
                        }
                    }
                    break;
                case 36:

                    // Code 36: a status of PAID confirms with the transaction id; any other status
                    // rejects.
                    EasyPaisaResponse result9 = (EasyPaisaResponse) response;
                    if(!TextUtils.isEmpty(result9.getTransactionStatus()) && result9.getTransactionStatus().equalsIgnoreCase("PAID")) {
                        if(TextUtils.isEmpty(deliveryOrderId)) {
                            orderRepository.confirmOrder(orderId, result9.getTransactionId(), "Easy Paisa Response: " + result9.getPaymentResponse() + " -- " + result9.toString());
                        } else {
                            orderRepository.confirmOrderAt(orderId, deliveryOrderId, result9.getTransactionId(), "Easy Paisa Response: " + result9.getPaymentResponse() + " -- " + result9.toString());
                        }
                    } else {
                        orderRepository.rejectOrder(orderId, "Easy Paisa Response: " + result9.toString());
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), "Some error occurred in easypaisa payment process.", Toast.LENGTH_LONG).show();
                    }

                    break;
                case 37:

                    // Code 37: an XML reply. responseCode "0000" confirms using the transactionId
                    // element's text; anything else rejects.
                    String response10 = (String) response;
                    if(response10.equalsIgnoreCase(Constant.NETWORK_ERROR)) {
                        orderRepository.rejectOrder(orderId, "Network Error");
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), response10, Toast.LENGTH_LONG).show();
                    } else if(response10.equalsIgnoreCase("")) {
                        orderRepository.rejectOrder(orderId, "Null response of easy paisa payment");
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), "Sorry, we couldn't connect to the easypaisa server at the moment.", Toast.LENGTH_LONG).show();
                    } else {

                        Document result10 = Utility.loadXMLFromString(response10);

                        if(result10.getElementsByTagName("ns2:responseCode").item(0).getTextContent().equalsIgnoreCase("0000")) {

                            if(TextUtils.isEmpty(deliveryOrderId)) {
                                orderRepository.confirmOrder(orderId, result10.getElementsByTagName("transactionId").item(0).getTextContent(), "Easy Paisa Response: " + response10);
                            } else {
                                orderRepository.confirmOrderAt(orderId, deliveryOrderId, result10.getElementsByTagName("transactionId").item(0).getTextContent(), "Easy Paisa Response: " + response10);
                            }
                        } else {
                            orderRepository.rejectOrder(orderId, "Easy Paisa Response: " + response10);
                            progressHud.dismiss();
                            Toast.makeText(getActivity(), "Some error occurred in easypaisa payment process.", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 38:

                    // Code 38: the place-order reply.
                    progressHud.dismiss();
                    PlaceOrderResponse result13 = (PlaceOrderResponse) response;
                    handlePlaceOrderResponse(result13);
                    break;
                case 39:
                    // Code 39: confirm reply for methods other than card.
                    progressHud.dismiss();
                    ConfirmOrderResponse result14 = (ConfirmOrderResponse) response;
                    if(result14.getStatus().equalsIgnoreCase("200")) {
                        onOrderPlaced();
                    } else {
                        showPaymentFailed();
                    }
                    break;
                case 40:
                    progressHud.dismiss();
                    PromoDetailResponse result4 = (PromoDetailResponse) response;
                    handlePromoDetail(result4);
                    break;
                case 41:
                    handlePromoUse((PromoUseResponse) response);
                    break;
                case 42:

                    // Code 42: SMS sent. When the restaurant has OTP turned off ("0"), the code
                    // the server returned is verified at once, without the dialog.
                    SendSmsResponse result6 = (SendSmsResponse) response;
                    if(!result6.getStatus().equalsIgnoreCase("200")) {
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(result6.getMsg()), Toast.LENGTH_LONG).show();
                    } else if(!TextUtils.isEmpty(Global.getRestaurant().getIs_otp_enable()) && Global.getRestaurant().getIs_otp_enable().equalsIgnoreCase("0")) {
                        orderRepository.verifyOtp(countryCodePicker.getFullNumber(), result6.getData().getCode());
                    } else {
                        progressHud.dismiss();
                        showPhoneVerificationDialog();
                    }
                    break;
                case 43:

                    // Code 43: resend or call-me reply; only failures are shown.
                    progressHud.dismiss();
                    SendSmsResponse result7 = (SendSmsResponse) response;
                    if(!result7.getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(result7.getMsg()), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 44:

                    // Code 44: verify reply. Success closes the dialog and places the order with
                    // the returned token.
                    VerifyOtpResponse result8 = (VerifyOtpResponse) response;
                    if(result8.getStatus().equalsIgnoreCase("200")) {
                        if (otpCountDownTimer != null) {
                            otpCountDownTimer.cancel();
                        }
                        if(otpDialog != null) {
                            otpDialog.dismiss();
                        }
                        submitOrder(result8.getData().getToken());
                    } else {
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(result8.getMsg()), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 57:

                    // Code 57: card offers, applied at once with messages.
                    progressHud.dismiss();
                    CardDiscountResponse result15 = (CardDiscountResponse) response;
                    if(result15.getResponse().getStatus().equalsIgnoreCase("200")) {

                        cardDiscounts = result15.getResponse().getData();
                        applyCardDiscount(true);
                    }
                    break;
                case 58:

                    // Code 58: payment methods. On failure, method 0 is added to the current list;
                    // cash is then removed for pay_type "2", as in onClick.
                    PaymentMethodResponse result16 = (PaymentMethodResponse) response;
                    if(result16.getResponse().getStatus().equalsIgnoreCase("200")) {
                        paymentMethodIds = result16.getResponse().getData().getPaymentMethods();
                    } else {
                        paymentMethodIds.add(0);
                    }

                    if(restaurant.getRestaurant_branches().get(branchIndex).getPay_type().equalsIgnoreCase("2")) {
                        paymentMethodIds.remove(Integer.valueOf(0));
                    }

                    progressHud.dismiss();
                    PaymentMethodListener dialog = new PaymentMethodListener(getActivity());
                    dialog.setListener(this);
                    dialog.show(paymentMethodIds);
                    break;
                case 59:

                    // Code 59: the payment-init reply opens its direct page.
                    AddPayInitialResponse result6b = (AddPayInitialResponse) response;
                    if (result6b.getStatus().equalsIgnoreCase("200")) {
                        CheckoutWebFragment fragment = CheckoutWebFragment.newInstance(result6b.getData().getData().getDirect(), 12);
                        fragment.setCallback(this);
                        getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                    } else {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(result6b.getMsg()), Toast.LENGTH_LONG).show();
                    }
                    progressHud.dismiss();
                    break;
            }
        } catch (Exception e) {
            // Any exception in a case ends here with the spinner closed and a generic toast.
            progressHud.dismiss();
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selects a payment method; reset true, or a detached fragment, changes nothing. Google Pay
     * first needs the phone-state permission, and onRequestPermissionsResult calls back here once
     * it is granted. Otherwise the tax rate is chosen again, and the save-card row shows only for
     * Constant.CHECKOUT_PAY. Any saved card, prefix and card discount are then cleared before
     * totals are recomputed.
     */
    public void changePaymentMethod(boolean reset, int paymentMethod) {

        if(!reset && getActivity() != null) {

            if(paymentMethod == Constant.GOOGLE_PAY && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, GooglePayUtil.REQUEST_READ_PHONE_STATE);
            } else {

                if(paymentMethod != Constant.CASH_ON_DELIVERY && Float.parseFloat(restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage_online()) > 0) {
                    taxPercent = restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage_online();
                } else {
                    float taxPercentage = Float.parseFloat(restaurant.getRestaurant_branches().get(branchIndex).getTax_percentage());
                    if (taxPercentage > 0) {
                        taxPercent = String.valueOf(taxPercentage);
                    } else {
                        taxPercent = restaurant.getTax();
                    }
                }

                updateTaxLabel();

                if (paymentMethod == Constant.CHECKOUT_PAY) {
                    cardSaveLayout.setVisibility(View.VISIBLE);
                } else {
                    cardSaveLayout.setVisibility(View.GONE);
                }

                cardSaveCheckBox.a(false, false);
                params.put("CARD_CHECK", "0");

                selectedPaymentType = paymentMethod;
                paymentText.setText(Constant.methodMap.get(paymentMethod));
                paymentMethodImage.setImageResource(Constant.iconMap.get(paymentMethod));

                params.put("PAY_TYPE", String.valueOf(paymentMethod));
                Global.CARD = null;
                cardBin = "";
                cardDiscountLayout.setVisibility(View.GONE);
                cardDiscountText.setText("0");
                updateTotals();
            }
        }
    }

    /** A payment screen (card form or gateway page) was closed before the payment finished. */
    public void onClosed() {
        Utility.changeLocale(getContext());
        // The order already created is marked rejected on the server.
        orderRepository.rejectOrder(orderId, "Rejected by user at payment screen.");
    }

    /** A quantity in the cart changed or an item was removed: the totals and discounts follow. */
    @Override
    public void onCartChanged() {
        // An applied promo is re-priced on the new subtotal, and the card offer is checked again
        // without messages.
        if (appliedPromo != null) {
            refreshPromoDiscount(appliedPromo);
        } else {
            updateTotals();
        }
        applyCardDiscount(false);
        // An empty cart leaves the screen.
        if (Global.CART_ITEM.isEmpty() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /** The delivery-time picker's listener: OkButtonClickListener writes the chosen time on this cart. */
    public static class TimeDialogCallback extends DialogClickCallback {
        /**
         * The cart that the picked time is written back to.
         */
        public final CartFragment fragment;

        public TimeDialogCallback(CartFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Issuer page result. Approved with a PaRes sends it to PROCESS_ACS_RESULT, handled as code 52
     * on the payment listener. Approved without one, or declined, rejects the order.
     */
    public void onAcsResult(String paRes, boolean approved) {
        if(approved) {
            if(!TextUtils.isEmpty(paRes)) {

                paymentProgressHud.setLabel(getString(R.string.processing_result));
                paymentProgressHud.show();

                ProcessResultRequest request = new ProcessResultRequest();

                request.setApiOperation("PROCESS_ACS_RESULT");

                ProcessResultRequest.DSecure dSecure = new ProcessResultRequest.DSecure();
                dSecure.setPaRes(paRes);
                request.set3DSecure(dSecure);

                BlinkApi api = paymentRepository;
                String secureId = "EM" + params.get("ORDER_ID");
                ApiService service = ApiClient.getPaymentApi();
                service.processAcsResult(Utility.getAuthentication(service.processAcsResult("", secureId, request).request()), secureId, request).enqueue(new ProcessResultCallback(api));
            } else {

                orderRepository.rejectOrder(orderId, "Failed at PaRes screen.");
                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
            }
        } else {
            orderRepository.rejectOrder(orderId, "Rejected by user at Pares screen.");
        }
    }

    /**
     * Confirms the order after a TPDirect charge, with the reply as the receipt note.
     */
    public void handleTpDirectResult(String receipt, String transId) {

        progressHud.show();

        if(TextUtils.isEmpty(deliveryOrderId)) {
            orderRepository.confirmOrder(orderId, transId, "TpDirect Response: " + receipt);
        } else {
            orderRepository.confirmOrderAt(orderId, deliveryOrderId, transId, "TpDirect Response: " + receipt);
        }
    }

    /**
     * The card form was dismissed, so the order is rejected.
     */
    @Override
    public void onCardDetailRejected() {
        Utility.changeLocale(getContext());
        orderRepository.rejectOrder(orderId, "Rejected by user at enter card detail screen.");
    }

    /**
     * Result of a gateway page. Constant.PAY_2M success confirms with its transaction id; failure
     * rejects with the page's reply. For the other listed gateways, success finishes the order and
     * failure only shows a message.
     */
    @Override
    public void onPaymentResult(String response, String transId, boolean isSuccessful, int paymentMethod) {

        Utility.changeLocale(getContext());

        if(paymentMethod == Constant.PAY_2M) {

            if(isSuccessful) {

                progressHud.show();
                if(TextUtils.isEmpty(deliveryOrderId)) {
                    orderRepository.confirmOrder(orderId, transId, "Pay2M Response: " + response);
                } else {
                    orderRepository.confirmOrderAt(orderId, deliveryOrderId, transId, "Pay2M Response: " + response);
                }
            } else {
                orderRepository.rejectOrder(orderId, response);
                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
            }
        } else if(paymentMethod == Constant.HBL_PAY ||
                paymentMethod == Constant.ADD_PAY ||
                paymentMethod == Constant.APG ||
                paymentMethod == Constant.STRIPE ||
                paymentMethod == Constant.MEEZAN ||
                paymentMethod == Constant.MY_FATOORAH ||
                paymentMethod == Constant.TELR ||
                paymentMethod == Constant.JAZZ_CASH ||
                paymentMethod == Constant.GEIDIA ||
                paymentMethod == Constant.PAYMOB) {

            if(isSuccessful) {
                onOrderPlaced();
            } else {
                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Callback with a no-op default onClosed, so implementers override only what they need.
     */
    public interface CartPaymentCallback {
        default void onClosed() {
        }
    }

    /**
     * The home and section screens that open the cart; they rebuild their lists when the card
     * details are rejected.
     */
    public interface CartListener extends CartPaymentCallback {
        void onCardDetailRejected();
    }
}
