/*
 * Builds the user's profile screen from values held in Global, hides rows that the current
 * restaurant or login type does not offer, and opens a separate screen on top for each tapped row.
 * Wallet balance and loyalty points are requested when the view is created and filled in when
 * onResult receives code 81, which also hides the two loading indicators. A local UPDATE_DETAIL
 * broadcast refreshes the name and contact between onCreateView, which registers the receiver, and
 * onDestroy, which removes it. Logging out clears the stored user data and cached API services,
 * then finishes the activity with a result that marks the logout.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.LanguageModel;
import com.alrino.blinklibrary.models.LoyalityPoints;
import com.alrino.blinklibrary.models.UserDetailResponse;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class ProfileFragment extends Fragment implements View.OnClickListener,
        BlinkApi.ResultListener {

    public KProgressHUD progressHud;
    public TextView nameText;
    public TextView contactText;
    public TextView languageText;

    /**
     * Made visible by onResult once its text is set, with walletProgress standing in until then;
     * loyaltyText works the same way.
     */
    public TextView walletText;
    public TextView loyaltyText;

    public AVLoadingIndicatorView walletProgress;
    public AVLoadingIndicatorView loyaltyProgress;

    public ProfileFragment() {
    }

    /**
     * Reads Global rather than the intent, so a sender must update Global before broadcasting or
     * the old values are shown again.
     */
    public BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            nameText.setText(Global.USERNAME);
            contactText.setText(Global.CONTACT_NUM);
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Profile");
        FbEvent.viewScreen("Profile");

        View view = inflater.inflate(R.layout.fragment_profile, container, false);


        // Paired with the unregister in onDestroy; the receiver writes into the text views of the
        // most recently created view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(profileUpdateReceiver,
                new IntentFilter("UPDATE_DETAIL"));


        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait)).setCancellable(false)
                .setAnimationSpeed(2).setDimAmount(0.5f);

        final ImageView profilePic = view.findViewById(R.id.profile_pic);
        nameText = view.findViewById(R.id.text_name);
        contactText = view.findViewById(R.id.text_num);
        languageText = view.findViewById(R.id.text_language);
        walletText = view.findViewById(R.id.text_wallet);
        loyaltyText = view.findViewById(R.id.text_loyalty);


        loyaltyProgress = view.findViewById(R.id.progress_bar_loyalty);
        walletProgress = view.findViewById(R.id.progress_bar_wallet);

        try {
            // resize(300, 0) scales the image to 300 pixels wide and keeps its aspect ratio; a
            // load that fails shows the placeholder, and an exception while building the request
            // leaves the view unchanged.
            Picasso.get().load(Global.PROFILE_PIC_URL)
                    .placeholder(R.drawable.place_holder_person)
                    .error(R.drawable.place_holder_person)
                    .resize(300, 0)
                    .into(profilePic);

        } catch (Exception e) {
        }


        nameText.setText(Global.USERNAME);
        contactText.setText(Global.CONTACT_NUM);

        view.findViewById(R.id.layout_wallet).setOnClickListener(this);
        view.findViewById(R.id.layout_loyalty).setOnClickListener(this);
        view.findViewById(R.id.layout_order).setOnClickListener(this);
        view.findViewById(R.id.layout_address).setOnClickListener(this);
        view.findViewById(R.id.layout_favourite).setOnClickListener(this);
        view.findViewById(R.id.layout_payment).setOnClickListener(this);
        view.findViewById(R.id.layout_language).setOnClickListener(this);
        view.findViewById(R.id.layout_password).setOnClickListener(this);
        view.findViewById(R.id.layout_logout).setOnClickListener(this);
        view.findViewById(R.id.layout_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_edit).setOnClickListener(this);
        view.findViewById(R.id.layout_return).setOnClickListener(this);

        //retrieve wallet and loyalty points.
        BlinkApi presenter = new BlinkApi();
        // The result of the user-detail request reaches onResult through this presenter.
        presenter.listener = this;
        ApiService service = ApiClient.getApiService();
        // The inner getUserDetail call is built only for its Request, from which the
        // authentication value is derived; the outer call carries that value and is the one
        // queued.
        service.getUserDetail(Utility.getAuthentication(service.getUserDetail("").request()))
                .enqueue(new UserDetailCallback(presenter));


        // Each restaurant flag is a string compared with "1"; with no restaurant set, none of
        // these three rows changes from its layout default.
        if (Global.getRestaurant() != null
                && !Global.getRestaurant().getLoyalty_status().equalsIgnoreCase("1")) {
            view.findViewById(R.id.layout_loyalty_detail).setVisibility(View.GONE);
        }

        if (Global.getRestaurant() != null
                && !Global.getRestaurant().getEm_wallet_supported().equalsIgnoreCase("1")) {
            view.findViewById(R.id.layout_wallet_detail).setVisibility(View.GONE);
        }
        if (Global.getRestaurant() != null
                && Global.getRestaurant().getIs_return_enabled().equalsIgnoreCase("1")) {
            view.findViewById(R.id.layout_return).setVisibility(View.VISIBLE);
        }


        //language
        if (Constant.languageList.size() > 1) {
            for (LanguageModel.Data l : Constant.languageList)
                if (l.getCode().equalsIgnoreCase(Utility.getLanguagePreferences())) {
                    languageText.setText(l.getName_local());
                    break;
                }
        } else {
            view.findViewById(R.id.layout_language).setVisibility(View.GONE);
            view.findViewById(R.id.separator_language).setVisibility(View.GONE);
        }


        //social login
        if (!TextUtils.isEmpty(Global.SOCIAL_ID)) {
            view.findViewById(R.id.layout_password).setVisibility(View.GONE);
            view.findViewById(R.id.separator_password).setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so no broadcast reaches views of a destroyed fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(profileUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_order) {
            // Each row adds its screen on top and pushes to the back stack, so Back returns to
            // this profile.
            FragmentTransaction tx1 = getFragmentManager().beginTransaction();
            tx1.addToBackStack("ProfileFragment");
            tx1.add(R.id.frameLayout, new OrderListFragment()).commitAllowingStateLoss();

        } else if (i == R.id.layout_return) {
            FragmentTransaction tx1 = getFragmentManager().beginTransaction();
            tx1.addToBackStack("OrderDetailFragment");

            Fragment detailFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // The web_url string with return/list appended; web_url must end with a slash to form
            // a valid path.
            bundle.putString("URL", getString(R.string.web_url) + "return/list");
            detailFragment.setArguments(bundle);
            tx1.add(R.id.frameLayout, detailFragment).commitAllowingStateLoss();

        } else if (i == R.id.layout_address) {
            FragmentTransaction tx2 = getFragmentManager().beginTransaction();
            tx2.addToBackStack("ProfileFragment");
            tx2.add(R.id.frameLayout, AddressListFragment.newInstance(false,
                    new LinkedHashMap<>(), new Restaurant())).commitAllowingStateLoss();


        } else if (i == R.id.layout_favourite) {
            FragmentTransaction tx = getFragmentManager().beginTransaction();
            tx.addToBackStack("ProfileFragment");
            // Unlike the other rows this uses commit, which throws if the activity has already
            // saved its state.
            tx.add(R.id.frameLayout, new FavouriteFragment()).commit();

        } else if (i == R.id.layout_payment) {
            FragmentTransaction tx4 = getFragmentManager().beginTransaction();
            tx4.addToBackStack("ProfileFragment");
            tx4.add(R.id.frameLayout, new PaymentFragment()).commitAllowingStateLoss();

        } else if (i == R.id.layout_language) {
            FragmentTransaction tx5 = getFragmentManager().beginTransaction();
            tx5.addToBackStack("ProfileFragment");
            tx5.add(R.id.frameLayout, new LanguageFragment()).commitAllowingStateLoss();

        } else if (i == R.id.layout_password) {
            FragmentTransaction tx6 = getFragmentManager().beginTransaction();
            tx6.addToBackStack("ProfileFragment");
            tx6.add(R.id.frameLayout, new ChangePasswordFragment()).commitAllowingStateLoss();


        } else if (i == R.id.layout_logout) {
            new AlertDialog2.AlertDialogBuilder(getContext())
                    .setTitle(R.string.logout)
                    .setMessage(R.string.are_you_sure_you_want_to_logout)
                    .setPositiveButton(R.string.yes, new RetryClickListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();


        } else if (i == R.id.layout_delete) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext())
                    .setTitle(R.string.are_you_sure);
            // The message and its colour are set directly on the builder's fields, not through
            // chained setters.
            builder.message = getString(R.string.account_delete_note);
            builder.messageColor = 0xffd81f27;
            builder.setPositiveButton(R.string.delete, new ConfirmClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();


        } else if (i == R.id.btn_edit) {
            FragmentTransaction tx2 = getFragmentManager().beginTransaction();
            tx2.addToBackStack("ProfileFragment");
            tx2.add(R.id.frameLayout, new ProfileEditFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResult(int i, Object o) {
        // A result arriving after the fragment is detached is dropped.
        if (getActivity() == null) return;

        switch (i) {
            // User detail with wallet balance and loyalty points.
            case 81:
                try {
                    UserDetailResponse response = (UserDetailResponse) o;

                    // Both values start at 0, so a non-200 status still shows 0 for each and hides
                    // the indicators.
                    double walletCash = 0;
                    double loyaltyPoint = 0;

                    if (response.getStatus().equalsIgnoreCase("200")) {
                        // A missing or non-numeric balance throws here; the catch shows the
                        // generic error and both indicators keep spinning.
                        walletCash = Double.parseDouble(response.getData().getWallet_balance());


                        // Only the first loyalty entry counts; an empty or absent list leaves 0.
                        if (response.getData().getLoyalty_points() != null && response.getData().getLoyalty_points().size() > 0) {
                            loyaltyPoint = Double.parseDouble(((LoyalityPoints) response.getData().getLoyalty_points().get(0)).getPoints());
                        }
                    }

                    // Shown as the localized currency symbol and a space, when a restaurant is
                    // set, followed by the formatted amount.
                    walletText.setText(TextUtils.concat(
                            (Global.getRestaurant() != null
                                    ? Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " "
                                    : "") +
                                    Utility.formatNumber(walletCash)));

                    // Reads as the formatted number, a space and the localized points word.
                    loyaltyText.setText(TextUtils.concat(
                            Utility.formatNumber(loyaltyPoint), " ", getString(R.string.points)));

                    // Indicators hide only after both texts are set, so a failure above leaves
                    // them visible.
                    walletProgress.hide();
                    loyaltyProgress.hide();
                    walletText.setVisibility(View.VISIBLE);
                    loyaltyText.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            // Error message.
            case 0:
                try {
                    Toast.makeText(getActivity(), (String) o, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Static and given the fragment, so it must run while the fragment is attached; getActivity()
     * would be null otherwise.
     */
    public static void logOut(ProfileFragment fragment) {
        Utility.logOut(fragment.getContext());
        ApiClient.clearServices();
        Intent intent = new Intent();
        // The caller receives the extra MainActivity=logOut with RESULT_OK after finish.
        intent.putExtra("MainActivity", "logOut");
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }

}
