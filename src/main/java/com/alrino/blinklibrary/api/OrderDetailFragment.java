/*
 * Shows one order with its items, totals, payment method, branch phone, order time, a progress
 * slider and a status message, plus call, tracking and return actions. The order comes either
 * whole in the arguments, so onCreateView fills the views at once, or as an id, so onCreateView
 * hides the content and requests it; onResult, presenter's listener, fills the views when code 32
 * returns it. populateViews needs orderData set and writes phoneText and returnButton, which
 * onClick uses, and orderStatus. The return page opened by onClick reports back through a listener
 * that hides the return button.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.RangeSliderView;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.models.order.Orderlogs;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * It contains the order detail
 * It's showing the order details like items, orderId, phone, order price details etc.
 *
 */
public class OrderDetailFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener {

    public ImageView returnButton;
    public View rootView;
    public BlinkApi presenter;
    public TextView phoneText;
    /**
     * Empty means the order came whole in the arguments; onCreateView tests this to choose between
     * filling views now and fetching by id.
     */
    public String orderId = "";
    /**
     * Highest order status found in the order logs by populateViews; it drives the slider, the
     * status text and whether a return is offered.
     */
    public int orderStatus = 0;
    /**
     * Argument key for a serialized OrderData; onCreate checks it first.
     */
    public String orderDataKey = "ORDER_DATA";
    /**
     * Argument key for the order id, read only when the order data key is absent.
     */
    public String orderIdKey = "ORDER_ID";
    public OrderData orderData;
    public KProgressHUD progressHud;
    public LinearLayout contentLayout;

    /**
     * Handles clicks on the back, call, tracking and return buttons.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.btn_back) {

            getActivity().onBackPressed();

        } else if (id == R.id.layout_tracking) {

            // rider_id is parsed as a URI and handed to any app that can view it; populateViews
            // makes the tracking row clickable only when this is non-empty.
            if (!TextUtils.isEmpty(orderData.getRider_id())) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(orderData.getRider_id()));
                startActivity(intent);
            }

        } else if (id == R.id.layout_call) {

            String phone = phoneText.getText().toString();

            if (getActivity() != null) {

                // check permission
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // Without the permission only the request (code 1) is made; no call starts
                    // here, so the user has to tap again once it is granted.
                    String[] permission = new String[]{Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions(getActivity(), permission, 1);

                } else {
                    // The number is whatever populateViews put in phoneText, the first branch
                    // contact.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        getActivity().startActivity(intent);
                    }
                }
            }

        } else if (id == R.id.btn_return) {

            // return process
            String url = getString(R.string.web_url) + "return?orderId=" + orderData.getId();

            // The return page address is the web_url resource followed by return?orderId= and the
            // order's id, passed to WebViewFragment under the URL key.
            WebViewFragment webViewFragment = new WebViewFragment();

            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            webViewFragment.setArguments(bundle);

            // Told when the return is placed, so this order no longer offers one.
            webViewFragment.returnListener = new ReturnDetailHolder() {
                @Override
                public void updateReturnDetail() {
                    // Setting the flag to 1 also keeps populateViews from showing the button
                    // again, as it offers a return only when this flag is empty or 0.
                    orderData.setIs_return_initiated("1");
                    returnButton.setVisibility(View.GONE);
                }
            };

            // The web page is added over this fragment rather than replacing it and goes on the
            // back stack, so back returns here; commitAllowingStateLoss lets the commit go through
            // even after state has been saved.
            getFragmentManager().beginTransaction().addToBackStack("OrderDetailFragment")
                    .add(R.id.frameLayout, webViewFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present; a serialized order wins, and only without it is the id read,
        // which leaves orderId non-empty so onCreateView fetches.
        if (getArguments().containsKey(orderDataKey)) {
            orderData = (OrderData) getArguments().getSerializable(orderDataKey);
        } else {
            orderId = getArguments().getString(orderIdKey);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Each creation of the view reports the Order Detail screen to both analytics helpers.
        Analytics.viewScreen("Order Detail");
        FbEvent.viewScreen("Order Detail");

        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        // The fetch callback below is built with presenter, whose listener is this fragment;
        // onResult handles the order codes.
        presenter = new BlinkApi();
        presenter.listener = this;

        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait)).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        // With the order already known the views fill now; otherwise the content is kept
        // INVISIBLE, still taking its space, until onResult reveals it.
        if (orderId.equalsIgnoreCase("")) {
            populateViews(rootView);
        } else {
            contentLayout = rootView.findViewById(R.id.linear_layout);
            contentLayout.setVisibility(View.INVISIBLE);

            int restId = Global.REST_ID;
            int selectedBranchId = Global.getSelectedBranchId();
            // getOrderById is called twice: the first call, with an empty header, only builds a
            // request for Utility.getAuthentication to work from, and only the second call is
            // enqueued.
            ApiService apiService = ApiClient.getApiService();
            // the authentication header is computed from the unauthenticated request
            apiService.getOrderById(Utility.getAuthentication(apiService.getOrderById("", restId, selectedBranchId, orderId).request()),
                    restId, selectedBranchId, orderId)
                    .enqueue(new OrderCallback(presenter));
            // The HUD stays up until onResult dismisses it while handling code 0 or 32.
            progressHud.show();
        }

        return rootView;
    }

    /**
     * This method will populate all the order details like  orderId, address  etc on screen.
     * Display the order list which is showing in recycler view.
     */
    public final void populateViews(View view) {

        // Requires orderData to be set, as every section below reads from it; the item list has
        // nested scrolling turned off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        OrderItemAdapter adapter = new OrderItemAdapter(orderData.getOrder_details());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayout callLayout = view.findViewById(R.id.layout_call);
        callLayout.setOnClickListener(this);

        ImageView paymentImage = view.findViewById(R.id.image_payment);

        returnButton = view.findViewById(R.id.btn_return);

        phoneText = view.findViewById(R.id.text_number);
        TextView orderNumberText = view.findViewById(R.id.text_order_num);
        TextView addressText = view.findViewById(R.id.text_user_address);
        TextView subtotalText = view.findViewById(R.id.text_sub_total);
        TextView taxPercentText = view.findViewById(R.id.text_tax_percent);
        TextView taxText = view.findViewById(R.id.text_tax);
        TextView deliveryChargesText = view.findViewById(R.id.text_delivery_charge);
        TextView fbrPosText = view.findViewById(R.id.text_fbr_pos_charge);
        TextView grandTotalText = view.findViewById(R.id.text_grand_total);
        TextView paymentMethodText = view.findViewById(R.id.text_payment_method);

        RelativeLayout fbrPosLayout = view.findViewById(R.id.layout_fbr_pos_charge);

        // The FBR POS charge row appears only for a positive amount; the stored string must parse
        // as a float.
        if (Float.parseFloat(orderData.getFbr_pos_charge()) > 0) {

            fbrPosText.setText(Utility.formatNumber(orderData.getFbr_pos_charge()));
            fbrPosLayout.setVisibility(View.VISIBLE);
        } else {

            fbrPosLayout.setVisibility(View.GONE);
        }

        // paymentId comes from searching payMap for the entry whose value matches payment_type
        // ignoring case; it stays 0 when nothing matches, is -4 when there is no payment type, and
        // then indexes methodMap and iconMap.
        int paymentId = 0;

        if (orderData.getPayment_type() != null) {

            for (int k : Constant.payMap.keySet()) {
                if (Constant.payMap.get(k).equalsIgnoreCase(orderData.getPayment_type())) {
                    paymentId = k;
                    break;
                }
            }
        } else {
            paymentId = -4;
        }

        // For delivery types 2 and 4 paid by CAOD or COD, the label is the card or cash string
        // instead of methodMap's text; the icon still comes from iconMap.
        if ((orderData.getDelivery_type().equalsIgnoreCase("2") || orderData.getDelivery_type().equalsIgnoreCase("4"))
                && ("CAOD".equalsIgnoreCase(orderData.getPayment_type()) || "COD".equalsIgnoreCase(orderData.getPayment_type()))) {

            if (orderData.getPayment_type().equalsIgnoreCase("CAOD")) {
                paymentMethodText.setText(getString(R.string.card));
            } else {
                paymentMethodText.setText(getString(R.string.cash));
            }
        } else {
            paymentMethodText.setText(Constant.methodMap.get(paymentId));
        }

        paymentImage.setImageResource(Constant.iconMap.get(paymentId));
        orderNumberText.setText(orderData.getUnique_code());
        // Every occurrence of the address_splitter resource text in the stored address is shown as
        // a comma and a space.
        addressText.setText(orderData.getUser_address().replace(getString(R.string.address_splitter), ", "));
        subtotalText.setText(Utility.formatNumber(orderData.getSubtotal()));

        // In right-to-left layouts the percent comes first: with tax 16 the text is (16%) then the
        // tax word, otherwise the tax word then (16%).
        if (Utility.isLayoutRtl(getContext())) {
            taxPercentText.setText(new StringBuilder("(").append(orderData.getTax()).append("%) ").append(getString(R.string.tax)).toString());
        } else {
            taxPercentText.setText(getString(R.string.tax) + " (" + orderData.getTax() + "%)");
        }

        taxText.setText(Utility.formatNumber(orderData.getTaxAmount()));
        deliveryChargesText.setText(Utility.formatNumber(orderData.getDelivery_charges()));
        grandTotalText.setText(
                Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(orderData.getTotalprice()));
        // Requires the branch to have at least one contact; the first one is the number onClick
        // dials.
        phoneText.setText(orderData.getRestaurant_branch().getRestaurant_branch_contacts().get(0).getContact());

        TextView dateText = view.findViewById(R.id.text_date);

        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a", Locale.US);
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMMM, yyyy", Locale.US);

        try {

            // Order time is parsed as yyyy-MM-dd H:mm:ss, shifted by Utility.getGMTOffset
            // milliseconds, and shown as day, month name and year, then at and a 12-hour time such
            // as 2:05 PM; on a parse failure the date text stays as laid out.
            Date previousDate = inputDateFormat.parse(orderData.getOrdertime());

            Calendar orderMilliSec = Calendar.getInstance(Locale.US);

            orderMilliSec.setTime(previousDate);

            orderMilliSec.add(Calendar.MILLISECOND, Utility.getGMTOffset());

            dateText.setText(TextUtils.concat(dateFormatter.format(orderMilliSec.getTime()), " at ", timeFormatter.format(orderMilliSec.getTime())));


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Delivery times are read in the same pattern as order time and shown as 24-hour HH:mm;
        // deliverTimeMilli starts at the current time and keeps it if no status-1 log is found.
        SimpleDateFormat hourOutputFormat = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat hourInputFormat = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US);
        Calendar deliverTimeMilli = Calendar.getInstance(Locale.US);
        TextView statusText = view.findViewById(R.id.text_status);
        RangeSliderView sliderView = view.findViewById(R.id.sliderView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Branch stage type 1 on an order whose delivery type is not 2 uses a three-step slider,
        // and a range count of 3 later selects the three-step wording.
        if (orderData.getBranch_stage_type().equalsIgnoreCase("1") && !orderData.getDelivery_type().equalsIgnoreCase("2")) {
            sliderView.setRangeCount(3);
            sliderView.refreshRanges();
        }

        sliderView.setLayoutParams(layoutParams);

        // Requires at least one log; the loop keeps the log with the highest status in orderlogs
        // and orderStatus, and on a tie the earlier one stays.
        Orderlogs orderlogs = orderData.getOrderlogs().get(0);

        for (Orderlogs orderlog : orderData.getOrderlogs()) {

            if (Integer.parseInt(orderlog.getOrder_status()) > orderStatus) {
                orderStatus = Integer.parseInt(orderlog.getOrder_status());
                orderlogs = orderlog;
            }

            // When a status-1 log is met, the delivery time is computed from orderlogs, the
            // highest log found up to that point: its action time plus the device's raw zone
            // offset, which leaves out daylight saving, plus delivery_eta minutes. For example,
            // action 12:00, offset zero and eta 45 give 12:45. If parsing fails the calendar keeps
            // what was set so far.
            if (Integer.parseInt(orderlog.getOrder_status()) == 1) {

                try {

                    Date date = hourInputFormat.parse(orderlogs.getAction_time());
                    deliverTimeMilli.setTime(date);
                    deliverTimeMilli.add(Calendar.MILLISECOND, TimeZone.getDefault().getRawOffset());
                    deliverTimeMilli.add(Calendar.MINUTE, Integer.parseInt(orderData.getDelivery_eta()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With three steps, status 2 maps to index 1 and 3 to index 2, while 0 and 1 stay as they
        // are; otherwise the status is the index. Status 4 marks rejection at index 1, and
        // statuses above 4 leave the slider untouched.
        if (orderStatus < 4) {

            if (sliderView.getRangeCount() == 3) {

                if (orderStatus == 2) {

                    sliderView.setInitialIndex(1);

                } else if (orderStatus == 3) {
                    sliderView.setInitialIndex(2);

                } else {
                    sliderView.setInitialIndex(orderStatus);
                }

            } else {
                sliderView.setInitialIndex(orderStatus);

            }

        } else {

            if (orderStatus == 4) {
                sliderView.setRejection(true);
                sliderView.setInitialIndex(1);
            }
        }

        if (orderData.getDelivery_type().equalsIgnoreCase("2")) {
            sliderView.setPickUp(true);
        }

        // The status message is written only when dispute_status is not 1; a status above 4
        // matches no case and clears the text to empty.
        if (!orderData.getDispute_status().equalsIgnoreCase("1")) {

            String progressText = "";

            switch (orderStatus) {

                case 0:
                    progressText = TextUtils.concat(getString(R.string.your_order_has_been_sent_to)
                            , " ", orderData.getRestaurant_branch().getHouse_num(), ". "
                            , getString(R.string.you_will_get_a_confirmation_once_your_order_is_accepted)).toString();
                    break;

                case 1:

                    // ASAP orders show the computed delivery time as HH:mm, such as 12:45;
                    // scheduled orders show preorder_deliveryTime as stored.
                    if (orderData.getPreorder_deliveryTime().equalsIgnoreCase("ASAP")) {

                        if (orderData.getDelivery_type().equalsIgnoreCase("2")) {

                            progressText = TextUtils
                                    .concat(getString(R.string.your_order_is_confirmed_and_will_be_ready_for_pick_up_by)
                                            , " ", hourOutputFormat.format(deliverTimeMilli.getTime())).toString();

                        } else if (sliderView.getRangeCount() == 3) {

                            progressText = TextUtils.concat(
                                    getString(R.string.your_order_has_been_confirmed_the_restaurant_will_deliver_your_order_by)
                                    , " ", hourOutputFormat.format(deliverTimeMilli.getTime())).toString();

                        } else {

                            progressText = TextUtils.concat(
                                    getString(R.string.your_order_has_been_confirmed_our_rider_will_deliver_your_order_by)
                                    , " ", hourOutputFormat.format(deliverTimeMilli.getTime())).toString();

                            // The pulsing tracking row appears only when a rider link exists,
                            // which is the only way the tracking branch of onClick is reached.
                            if (!TextUtils.isEmpty(orderData.getRider_id())) {

                                Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animator_pulse);
                                View trackingImage = view.findViewById(R.id.icon_tracking);
                                trackingImage.startAnimation(alphaAnimation);
                                LinearLayout trackingLayout = view.findViewById(R.id.layout_tracking);
                                trackingLayout.setVisibility(View.VISIBLE);
                                trackingLayout.setOnClickListener(this);
                            }
                        }

                    } else {

                        if (orderData.getDelivery_type().equalsIgnoreCase("2")) {

                            progressText = TextUtils
                                    .concat(getString(R.string.your_order_has_been_confirmed_for_later_pick_up_at)
                                            , " ", orderData.getPreorder_deliveryTime()).toString();

                        } else {

                            progressText = TextUtils
                                    .concat(getString(R.string.your_order_has_been_confirmed_for_later_delivery_at)
                                            , " ", orderData.getPreorder_deliveryTime()).toString();
                        }
                    }

                    break;

                case 2:

                    // On the three-step slider status 2 still gives the confirmation wording
                    // rather than a ready or on-the-way one.
                    if (sliderView.getRangeCount() == 3) {

                        if (orderData.getPreorder_deliveryTime().equalsIgnoreCase("ASAP")) {

                            progressText = TextUtils
                                    .concat(getString(R.string.your_order_has_been_confirmed_the_restaurant_will_deliver_your_order_by)
                                            , " ", hourOutputFormat.format(deliverTimeMilli.getTime())).toString();

                        } else {

                            progressText = TextUtils
                                    .concat(getString(R.string.your_order_has_been_confirmed_for_later_delivery_at)
                                            , " ", orderData.getPreorder_deliveryTime()).toString();
                        }

                    } else {

                        if (orderData.getDelivery_type().equalsIgnoreCase("2")) {

                            progressText = TextUtils
                                    .concat(getString(R.string.your_order_is_ready_for_pick_up)).toString();

                        } else {

                            // Same tracking row as for status 1, shown for orders on their way.
                            if (!TextUtils.isEmpty(orderData.getRider_id())) {

                                Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animator_pulse);
                                View trackingImage = view.findViewById(R.id.icon_tracking);
                                trackingImage.startAnimation(alphaAnimation);
                                LinearLayout trackingLayout = view.findViewById(R.id.layout_tracking);
                                trackingLayout.setVisibility(View.VISIBLE);
                                trackingLayout.setOnClickListener(this);
                            }

                            if (orderData.getPreorder_deliveryTime().equalsIgnoreCase("ASAP")) {

                                progressText = TextUtils
                                        .concat(getString(R.string.your_order_is_on_its_Way_and_should_reach_you_by)
                                                , " ", hourOutputFormat.format(deliverTimeMilli.getTime())).toString();
                            } else {

                                progressText = TextUtils
                                        .concat(getString(R.string.your_order_is_on_its_Way_and_should_reach_you_by)
                                                , " ", orderData.getPreorder_deliveryTime()).toString();
                            }
                        }
                    }

                    break;

                case 3:

                    progressText = getString(R.string.this_order_was_delivered_successfully_hope_you_enjoyed_your_meal);
                    break;

                case 4:
                    progressText = getString(R.string.sorry_the_restaurant_has_declined_your_order);

                    // The decline reason is shown, translated by Utility.getCurrentLanguageValue,
                    // unless it contains Other:, in which case the support number is appended
                    // instead.
                    if (!orderlogs.getStatus_text().contains("Other:")) {
                        progressText = new StringBuilder(progressText).append("\n").append(getString(R.string.reason))
                                .append(": ").append(Utility.getCurrentLanguageValue(orderlogs.getStatus_text())).toString();

                    } else {
                        progressText = new StringBuilder(progressText).append(" ")
                                .append(getString(R.string.for_more_information_please_call_our_support_at))
                                .append(" 012-345-678-900.").toString();
                    }

                    break;
            }

            statusText.setText(progressText);

        }

        RelativeLayout discountLayout = view.findViewById(R.id.layout_promo_discount);
        LinearLayout promoLayout = view.findViewById(R.id.layout_promo);

        ImageView paymentStatusImage = view.findViewById(R.id.image_payment_status);
        TextView promoCodeText = view.findViewById(R.id.text_promo);
        TextView promoDiscountText = view.findViewById(R.id.text_promo_discount);

        // Loyalty and wallet rows are only made visible for positive amounts; otherwise they keep
        // the visibility set in the layout.
        if (Float.parseFloat(orderData.getLoyalty_amount()) > 0) {

            RelativeLayout loyaltyAmountLayout = view.findViewById(R.id.layout_loyalty_amount);

            TextView loyaltyAmountText = view.findViewById(R.id.text_loyalty_amount);
            loyaltyAmountText.setText(Utility.formatNumber(orderData.getLoyalty_amount()));
            loyaltyAmountLayout.setVisibility(View.VISIBLE);
        }

        if (Float.parseFloat(orderData.getUser_wallet_credit()) > 0) {

            RelativeLayout walletAmountLayout = view.findViewById(R.id.layout_wallet_amount);

            TextView walletAmountText = view.findViewById(R.id.text_wallet_amount);
            walletAmountText.setText(Utility.formatNumber(orderData.getUser_wallet_credit()));
            walletAmountLayout.setVisibility(View.VISIBLE);
        }

        // A zero promo discount hides both the promo code and discount rows; any other value fills
        // them.
        if (Float.parseFloat(orderData.getPromo_discount()) == 0) {

            promoLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);

        } else {
            promoCodeText.setText(orderData.getPromo_code());
            promoDiscountText.setText(Utility.formatNumber(orderData.getPromo_discount()));
        }

        // Payment shows the success icon only when payment_verified_status is 1.
        if (orderData.getPayment_verified_status().equalsIgnoreCase("1")) {
            paymentStatusImage.setImageResource(R.drawable.icon_payment_success);
        } else {
            paymentStatusImage.setImageResource(R.drawable.icon_payment_pending);
        }

        if (Global.getRestaurant() != null) {

            // A return is offered only when the restaurant enables returns, the order reached
            // status 3, and no return was initiated (flag empty or 0).
            if (Global.getRestaurant().getIs_return_enabled().equalsIgnoreCase("1")
                    && orderStatus == 3
                    && (TextUtils.isEmpty(orderData.getIs_return_initiated()) || orderData.getIs_return_initiated().equalsIgnoreCase("0"))) {

                returnButton.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set last, once returnButton and orderData are ready for onClick.
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    public void onResult(int requestCode, Object result) {

        // check if activity is not closed
        if (getActivity() == null) {
            return;
        }

        switch (requestCode) {

            // Code 0 carries a message string; if no order was ever loaded, the screen is left
            // after the toast.
            case 0:
                try {
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                    if (orderData == null) {
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();

                }
                break;


            // Code 32 carries an OrderResponse; only status 200 with at least one order fills the
            // views from the first order and reveals the hidden content, while any other outcome
            // shows a service error and leaves the screen.
            case 32:

                try {

                    OrderResponse response = (OrderResponse) result;

                    if (response.getStatus().equalsIgnoreCase("200")) {

                        ArrayList<OrderData> order = response.getData();

                        if (order.size() > 0) {

                            orderData = order.get(0);

                            populateViews(rootView);

                            contentLayout.setVisibility(View.VISIBLE);

                        } else {

                            Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }

                    } else {
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }

                    progressHud.dismiss();

                } catch (Exception e) {
                    // A failure while handling the response keeps the screen open, with the HUD
                    // dismissed and a generic error toast.
                    progressHud.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
