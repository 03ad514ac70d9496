package com.alrino.blinklibrary.api;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.address.AddAddressRequest;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Confirm on the pin-location question of AddressSaveFragment: the address typed in, placed at the
 * map's centre. A signed-in user's address is saved on the server (userAddress; the answer, 82,
 * goes to the fragment); a guest's goes straight to the cart with id "0", as it is not saved.
 */
public class PinConfirmListener implements DialogInterface.OnClickListener {

    public final AddressSaveFragment fragment;

    public PinConfirmListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The location is the map's camera centre, not a tapped point, so moving the map moves the
        // address.
        LatLng pin = fragment.mapHelper.getCameraCenter();
        // getView() is used directly, so this runs only while the fragment's view exists.
        String area = ((TextView) fragment.getView().findViewById(R.id.text_area_city)).getText().toString();
        // Multi-field mode is on only for "1", compared ignoring case.
        boolean multiFields = Global.getRestaurant().getMulti_address_fields().equalsIgnoreCase("1");

        // In single-field mode the one line is the house and street; the extra line of the
        // multi-field form holds directions.
        String houseNum = multiFields ? fragment.etApartment.getText().toString() : fragment.etAddress.getText().toString();
        String floor = multiFields ? fragment.etFloor.getText().toString() : "";
        String building = multiFields ? fragment.etBuilding.getText().toString() : "";
        String street = multiFields ? fragment.etStreet.getText().toString() : "";
        String directions = multiFields ? fragment.etAddress.getText().toString() : "";

        // A null or empty session means a guest, whose address is never sent to the server.
        if (TextUtils.isEmpty(Global.SESSION)) {
            AddressData address = new AddressData();
            // "0" marks an address that exists only locally.
            address.setId("0");
            address.setHouse_num(houseNum);
            address.setFloor(floor);
            address.setBuilding(building);
            address.setStreet(street);
            address.setOptionalText(directions);
            address.setAddressText(area);
            // The coordinates are sent as decimal strings, for example 33.5 becomes "33.5".
            address.setLat(String.valueOf(pin.latitude));
            address.setLng(String.valueOf(pin.longitude));
            ArrayList<AddressData> addresses = new ArrayList<>();
            addresses.add(address);
            if (fragment.addressListener != null) {
                fragment.addressListener.onAddressesChanged(addresses);
            }
            // Closes the address screen right away, since a guest has no server answer to wait
            // for.
            fragment.getActivity().onBackPressed();
            return;
        }

        AddAddressRequest request = new AddAddressRequest();
        request.setHouse_num(houseNum);
        request.setFloor(floor);
        request.setBuilding(building);
        request.setStreet(street);
        request.setOptionalText(directions);
        request.setAddressText(area);
        request.setLat(String.valueOf(pin.latitude));
        request.setLng(String.valueOf(pin.longitude));

        // Progress is shown before the call, and the fragment's answer handling has to hide it.
        fragment.progress.show();
        BlinkApi api = new BlinkApi();
        // The answer (type 82) goes to the fragment.
        api.listener = fragment;
        ApiService service = ApiClient.getService();
        // The inner addAddress("", request) is only built to get its HTTP request for the auth
        // header. It is never enqueued; only the outer call is sent.
        service.addAddress(Utility.getAuthentication(service.addAddress("", request).request()), request)
                .enqueue(new AddAddressCallback(api));
    }
}
