/*
 * Shows the user's saved delivery addresses, loads them through BlinkApi when the shared Global
 * cache is empty, and deletes one when a row is swiped left. Every server reply arrives in
 * onResult, keyed by request code, which writes Global's address list and then rebuilds the
 * adapter from it, so Global stays the source the list is drawn from. A swipe removes the row at
 * once and records its position in selectedIndex; the delete reply then either trims that index
 * from Global or rebuilds the list, which undoes the removal. The add button pushes
 * AddressSaveFragment, whose edits come back through onAddressesChanged.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.models.address.DeleteAddressResponse;
import com.alrino.blinklibrary.models.address.GetAddressResponse;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AddressListFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener, AddressSaveFragment.AddressListener, AddressAdapter.AddressAdapterListener, ItemSwipeCallback.OnSwipeListener {

    public AddressFragmentListener listener;
    public BlinkApi addressLoader;

    public Restaurant restaurant;

    public LinearLayout errorLayout;
    public TextView errorText, errorDetailText;

    public ImageView addButton;

    public KProgressHUD progressHud;
    public Snackbar deleteSnackbar;
    public AddressAdapter adapter;
    public ArrayList<AddressData> addresses = new ArrayList<>();
    /**
     * Position of the row whose delete request is in flight, or -1 when none; onItemSwiped refuses
     * a second delete while it is set, and each delete or error branch of onResult resets it.
     */
    public int selectedIndex = -1;

    public boolean orderMode;
    public String ORDER_KEY = "ORDER", DETAIL_KEY = "DETAIL";
    /**
     * Filled from the arguments in onCreate; in order mode its BRANCH_INDEX entry must parse as an
     * integer index into the restaurant's branches.
     */
    public HashMap<String, String> params = new LinkedHashMap<>();

    public AddressListFragment() {

    }

    /**
     * Stores orderMode and params in the arguments bundle but hands the restaurant to the static
     * Utility holder, which onCreate reads back, so onCreate sees whichever restaurant was stored
     * last.
     */
    public static AddressListFragment newInstance(boolean orderMode, HashMap<String, String> params, Restaurant restaurant) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putBoolean(fragment.ORDER_KEY, orderMode);
        args.putSerializable(fragment.DETAIL_KEY, params);
        Utility.setRestaurant(restaurant);
        fragment.setArguments(args);
        return fragment;
    }

    public interface AddressFragmentListener {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_address) {
            // The add screen opens only when ORDER_MODE is "0" or a global selection exists;
            // otherwise a toast says delivery addresses cannot be added for this order type.
            if (Global.ORDER_MODE.equalsIgnoreCase("0") || Global.getSelectedGlobal() != null) {
                AddressSaveFragment fragment = new AddressSaveFragment();
                // Setting this fragment as listener routes saved changes to onAddressesChanged;
                // the form is added on top of the list with a back-stack entry, so back returns
                // here.
                fragment.addressListener = AddressListFragment.this;
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(
                        "AddressListFragment").add(R.id.frameLayout, fragment);
                fragmentTransaction.commit();
            } else {
                Toast.makeText(getContext(), R.string.sorry_adding_delivery_addresses_is_not_possible_in_pick_up_orders_please_change_your_order_type_to_delivery_to_add_new_delivery_addresses, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment must be built through newInstance.
        orderMode = getArguments().getBoolean(ORDER_KEY);
        params = (HashMap<String, String>) getArguments().getSerializable(DETAIL_KEY);
        restaurant = Utility.getRestaurant();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Address List");
        FbEvent.viewScreen("Address List");

        View view = inflater.inflate(R.layout.fragment_address_list, container, false);

        errorLayout = (LinearLayout) view.findViewById(R.id.layout_error);
        errorText = (TextView) view.findViewById(R.id.text_error);
        errorDetailText = (TextView) view.findViewById(R.id.text_error_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new AddressAdapter(addresses, orderMode, params);

        if (orderMode) {
            TextView mainTitle = (TextView) view.findViewById(R.id.main_title);
            TextView textHeading = (TextView) view.findViewById(R.id.text_heading);

            mainTitle.setText(R.string.select_address);
            textHeading.setText(R.string.choose_your_delivery_address_caps);

            RestaurantBranches restaurantBranches = restaurant.getRestaurant_branches().get(Integer.parseInt(params.get("BRANCH_INDEX")));

        }
        adapter.listener = this;
        listView.setAdapter(adapter);
        // Drag directions are 0 and only left swipes are enabled; each swipe reaches onItemSwiped.
        new ItemTouchHelper(new ItemSwipeCallback(0, ItemTouchHelper.LEFT, ItemSwipeCallback.ItemViewType.Address, this))
                .attachToRecyclerView(listView);

        // Anchored to the activity's frameLayout rather than this view, and shown until onResult
        // or onDestroy dismisses it.
        deleteSnackbar = Snackbar.make(getActivity().findViewById(R.id.frameLayout), R.string.deleting_address, Snackbar.LENGTH_INDEFINITE);

        ImageView otpBackButton = (ImageView) view.findViewById(R.id.btn_back);
        addButton = (ImageView) view.findViewById(R.id.btn_add_address);
        addButton.setOnClickListener(this);
        otpBackButton.setOnClickListener(this);

        addressLoader = new BlinkApi();
        addressLoader.listener = this;

        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // A cached list is shown without a request; only an empty cache calls getAddresses, whose
        // reply arrives as request code 14 with the non-cancellable spinner up meanwhile.
        if (Global.getAddressList().size() > 0) {
            adapter.setAddresses(Global.getAddressList());
        } else {
            addressLoader.getAddresses();
            progressHud.show();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Both were created in onCreateView and are dismissed here so neither outlives the
        // fragment.
        deleteSnackbar.dismiss();
        progressHud.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResult(int requestCode, Object data) {

        // A reply can arrive after the fragment is detached; with no activity the toasts and views
        // below have no context, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }

        switch (requestCode) {

            // addresses received
            case 14:

                try {
                    GetAddressResponse addressResponse = (GetAddressResponse) data;
                    // Status is compared as a string; both an empty list and a non-200 status call
                    // performClick, which goes through onClick and its ORDER_MODE check, then show
                    // the empty message.
                    if (addressResponse.getStatus().equalsIgnoreCase("200")) {
                        Global.setAddressList(addressResponse.getData());

                        if (Global.getAddressList().size() > 0)
                            adapter.setAddresses(Global.getAddressList());
                        else {
                            addButton.performClick();
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_saved_addresses);
                            errorDetailText.setVisibility(View.GONE);
                        }
                    } else {
                        addButton.performClick();
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.no_saved_addresses);
                        errorDetailText.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any cast or null failure while reading the reply lands here and shows the
                    // generic error instead of crashing.
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }

                break;

            // server error message
            case 0:

                try {
                    // Rebuilding from Global restores a row that onItemSwiped removed from the
                    // adapter, since Global still holds it; clearing selectedIndex allows another
                    // swipe.
                    adapter.setAddresses(Global.getAddressList());
                    selectedIndex = -1;
                    String error = (String) data;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }

                break;

            // address deleted
            case 15:

                try {
                    DeleteAddressResponse deleteAddressResponse = (DeleteAddressResponse) data;
                    if (deleteAddressResponse.getStatus().equalsIgnoreCase("200")) {
                        // Global is trimmed only after the server confirms; e.g. a swipe at
                        // position 2 set selectedIndex to 2, so Global drops its third entry and
                        // the adapter is rebuilt to match.
                        if (selectedIndex != -1)
                            Global.removeAddressList(selectedIndex);
                        adapter.setAddresses(Global.getAddressList());

                        if (Global.getAddressList().size() == 0) {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_saved_addresses);
                            errorDetailText.setVisibility(View.GONE);
                        }

                        selectedIndex = -1;
                    } else {
                        // A rejected delete rebuilds the adapter from the untouched Global list,
                        // bringing the swiped row back.
                        adapter.setAddresses(Global.getAddressList());
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                        selectedIndex = -1;
                        // Returning here skips the dismissal below, so the snackbar and HUD are
                        // dismissed first.
                        deleteSnackbar.dismiss();
                        progressHud.dismiss();
                        return;
                    }
                } catch (Exception e) {
                    selectedIndex = -1;
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }

                break;
        }

        // Reached after every matched code and any unmatched one, so each reply clears the
        // deleting snackbar and the spinner.
        deleteSnackbar.dismiss();
        progressHud.dismiss();
    }

    @Override
    public void onAddressesChanged(ArrayList<AddressData> addressData) {
        // The list from AddressSaveFragment replaces the cache as a whole, and the empty message
        // is hidden because a save was just made.
        Global.setAddressList(addressData);
        adapter.setAddresses(Global.getAddressList());
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof AddressAdapter.AddressViewHolder) {
            // While one delete is pending, a second swipe is refused and notifyItemChanged redraws
            // the swiped row in place.
            if (selectedIndex != -1) {
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                return;
            }
            // The id is read from Global at the adapter's position, so the two lists must stay in
            // step; the int round trip turns an id such as "007" into "7".
            addressLoader.deleteAddress(String.valueOf(Integer.parseInt(Global.getAddressList().get(position).getId())));
            selectedIndex = position;
            adapter.remove(viewHolder.getAdapterPosition());
            deleteSnackbar.show();
        }
    }
}
