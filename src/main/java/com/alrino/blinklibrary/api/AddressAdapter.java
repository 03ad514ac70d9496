package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.utilities.Global;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The saved addresses of AddressListFragment. Each row can be deleted (DeleteClickListener, or a
 * swipe handled by the fragment through ItemSwipeCallback). When the list chooses a delivery
 * address for the cart, a row inside the selected delivery area writes its delivery details into
 * deliveryInfo (DeliveryOptionClickListener); a row outside it only says so.
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The screen that shows the list; DeliveryOptionClickListener and DeleteClickListener cast it. */
    public interface AddressAdapterListener {
    }

    public ArrayList<AddressData> addresses;
    public boolean orderMode;
    /** The cart's order details, shared with the cart: the chosen address is written here. */
    public HashMap<String, String> deliveryInfo;
    public AddressAdapterListener listener;

    public AddressAdapter(ArrayList<AddressData> addresses, boolean orderMode, HashMap<String, String> deliveryInfo) {
        this.addresses = addresses;
        this.orderMode = orderMode;
        this.deliveryInfo = deliveryInfo;
    }

    /**
     * Copied first, so passing in this adapter's own list does not empty the source before it is
     * read.
     */
    public void setAddresses(ArrayList<AddressData> list) {
        ArrayList<AddressData> copy = new ArrayList<>(list);
        addresses.clear();
        addresses.addAll(copy);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Positions outside the list are ignored without notice.
        if (position >= 0 && position < addresses.size()) {
            addresses.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final AddressViewHolder holder = (AddressViewHolder) viewHolder;
        AddressData address = addresses.get(position);
        final String splitter = holder.itemView.getContext().getString(R.string.address_splitter);

        // The same parts, in the same order, as the cart puts together for a new address.
        CharSequence text = address.getHouse_num() == null ? "" : address.getHouse_num();
        String[] parts = {address.getFloor(), address.getBuilding(), address.getStreet(), address.getOptionalText(), address.getAddressText()};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text = TextUtils.concat(text, splitter, part);
            }
        }
        String deliveryAddress = text.toString();
        // deliveryAddress keeps the splitter for the click listener; only the shown text uses
        // commas.
        holder.addressText.setText(deliveryAddress.replace(splitter, ", "));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        if (!orderMode) {
            // The listener is cleared because holders are reused; outside order mode, rows do not
            // respond to taps.
            holder.itemLayout.setOnClickListener(null);
            return;
        }

        // The delivery details come from the area the user chose: a geofence of the selected
        // location, or the global area.
        String deliveryTime = null, deliveryCharge = null, minOrder = null;
        ArrayList<LatLng> area = null;
        if (Global.getSelectedLocation() != null && Global.getSelectedLocation().getGeofences() != null
                && Global.getSelectedLocation().getGeofences().size() > 0) {
            RestaurantGeofenceResponse.Geofence geofence = (RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0);
            deliveryTime = geofence.getMax_delivery_time();
            deliveryCharge = geofence.getDelivery_charges();
            minOrder = geofence.getMin_order();
            area = geofence.getGeoFence();
        } else if (Global.getSelectedGlobal() != null) {
            deliveryTime = Global.getSelectedGlobal().getMax_delivery_time();
            deliveryCharge = Global.getSelectedGlobal().getDelivery_charges();
            minOrder = Global.getSelectedGlobal().getMin_order();
            area = Global.getSelectedGlobal().getGeoFence();
        }

        // With no area, every address counts as inside. A missing or unparsable lat or lng, or any
        // other failure, counts as outside.
        boolean inside = area == null;
        try {
            // true makes the polygon edges geodesic (great-circle) lines.
            inside = inside || PolyUtil.containsLocation(new LatLng(Double.parseDouble(address.getLat()),
                    Double.parseDouble(address.getLng())), area, true);
        } catch (RuntimeException e) {
            inside = false;
        }

        if (inside) {
            int deliveryPrice = 0;
            try {
                // The charge is truncated: "12.75" gives 12. A missing or unparsable charge gives
                // 0.
                deliveryPrice = (int) Float.parseFloat(deliveryCharge);
            } catch (RuntimeException ignored) {
            }
            // Alpha is set on both branches because holders are reused; 0.5 marks an address
            // outside the area.
            holder.itemLayout.setAlpha(1f);
            holder.itemLayout.setOnClickListener(new DeliveryOptionClickListener(this, deliveryTime, deliveryCharge,
                    minOrder, address, deliveryAddress, deliveryPrice));
        } else {
            holder.itemLayout.setAlpha(0.5f);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(view.getContext(), R.string.this_location_is_outside_of_our_service_area, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        /** The part of the row that a swipe moves. */
        public LinearLayout itemLayout;
        public TextView addressText;
        public ImageView deleteButton;

        public AddressViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_address);
            addressText = (TextView) itemView.findViewById(R.id.text_address);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete);
        }
    }
}
