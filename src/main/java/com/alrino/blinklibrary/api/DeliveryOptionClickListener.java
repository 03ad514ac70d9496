/*
 * Holds one delivery option's details for an address row. A click copies them into the owning
 * adapter's deliveryInfo map under fixed keys. When the adapter's listener is an address list in
 * order mode, the click also asks the cart fragment to show the delivery address and then goes
 * back.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import com.google.gson.Gson;
import com.alrino.blinklibrary.models.address.AddressData;

public class DeliveryOptionClickListener implements View.OnClickListener {

    public final String deliveryTime, deliveryCharge, minOrder, deliveryAddress;
    public final AddressData address;
    public final AddressAdapter owner;

    public DeliveryOptionClickListener(AddressAdapter adapter, String deliveryTime, String deliveryCharge, String minOrder, AddressData address, String deliveryAddress, int deliveryPrice) {
        super();
        this.owner = adapter;

        this.deliveryTime = deliveryTime;
        this.deliveryCharge = deliveryCharge;
        this.minOrder = minOrder;
        this.address = address;
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public void onClick(View view) {
        owner.deliveryInfo.put("DELIVERY_TIME", this.deliveryTime);
        owner.deliveryInfo.put("DELIVERY_CHARGE", this.deliveryCharge);
        owner.deliveryInfo.put("MIN_ORDER", this.minOrder);
        // The address is stored as Gson JSON text next to its id. A null address gets past this
        // line but fails at getId below.
        owner.deliveryInfo.put("DELIVERY_ADDRESS_OBJ", new Gson().toJson(this.address));
        owner.deliveryInfo.put("DELIVERY_ADDRESS", this.deliveryAddress);
        owner.deliveryInfo.put("DELIVERY_ADDRESS_ID", this.address.getId());
        AddressAdapter.AddressAdapterListener listener = owner.listener;
        if (listener != null) {
            // owner.listener must be an AddressListFragment, otherwise this cast throws.
            AddressListFragment fragment = (AddressListFragment) listener;
            // The map is filled even with no listener or with order mode off. Only the cart
            // callback and the back navigation depend on them.
            if (fragment.orderMode) {
                AddressListFragment.AddressFragmentListener callback = fragment.listener;
                if (callback != null) {
                    ((CartFragment) callback).showDeliveryAddress();
                    // Back navigation runs only after showDeliveryAddress, once all values are
                    // already in the map.
                    fragment.getActivity().onBackPressed();
                }
            }
        }
    }
}
