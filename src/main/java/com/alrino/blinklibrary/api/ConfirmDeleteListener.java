package com.alrino.blinklibrary.api;

import android.content.DialogInterface;

import com.alrino.blinklibrary.utilities.Global;

/**
 * Yes on the delete-address question: deletes the address at index as a swipe does, removing its
 * row at once; AddressListFragment.onResult (15) takes it out of the saved list.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final AddressListFragment fragment;
    public final int index;

    public ConfirmDeleteListener(AddressListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is parsed to an int and back, so it must be numeric: "007" is sent as "7".
        fragment.addressLoader.deleteAddress(String.valueOf(Integer.parseInt(Global.getAddressList().get(index).getId())));
        fragment.selectedIndex = index;
        // The row goes at once, before the deletion is answered.
        fragment.adapter.remove(index);
        fragment.deleteSnackbar.show();
    }
}
