package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.R;

public class DeleteClickListener implements View.OnClickListener {
    public final int position;
    public final AddressAdapter owner;

    /**
     * The position is fixed when the listener is created and does not follow later changes to the
     * list.
     */
    public DeleteClickListener(AddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            int index = position;
            // listener must be an AddressListFragment or the cast throws. Without a host,
            // nothing happens. Only Yes carries a listener, and the delete runs only from there.
            AddressListFragment addressListFragment = (AddressListFragment)this.owner.listener;
            // As with a swipe, nothing happens while another delete is pending: until its answer
            // rebinds the rows, the positions below the removed row are stale.
            if (addressListFragment.selectedIndex != -1)
                return;
            new AlertDialog2.AlertDialogBuilder(addressListFragment.getContext())
                    .setTitle(R.string.delete)
                    .setMessage(R.string.do_you_want_to_remove_this_address)
                    .setPositiveButton(R.string.yes, new ConfirmDeleteListener(addressListFragment, index))
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }
}
