/*
 * Click handler bound to one row of an OrderAdapter. On a click it opens an OrderDetailFragment
 * for the order at that row, taken from the OrderListFragment that serves as the adapter's
 * callback.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderData;

public class OrderItemClickListener implements View.OnClickListener {
    public final OrderAdapter mHost;
    /**
     * Fixed when the listener is created; at click time it indexes listFragment.orders.
     */
    public final int mPosition;

    public OrderItemClickListener(final OrderAdapter host, final int position) {
        mHost = host;
        mPosition = position;
    }

    // opens the clicked order's details on top of the order list
    @Override
    public void onClick(final View v) {
        OrderAdapter.OrderAdapterCallback callback = mHost.callback;
        // With no callback set, the click does nothing.
        if (callback != null) {
            int position = mPosition;
            // The callback must be an OrderListFragment; any other implementation throws
            // ClassCastException here.
            OrderListFragment listFragment = (OrderListFragment) callback;
            FragmentTransaction transaction = listFragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack("OrderListFragment");
            int frameLayout = R.id.frameLayout;
            OrderData order = listFragment.orders.get(position);
            OrderDetailFragment detailFragment = new OrderDetailFragment();
            Bundle bundle = new Bundle();
            // The order goes in as a Serializable under the detail fragment's own orderDataKey, so
            // it can read it back by the same key.
            bundle.putSerializable(detailFragment.orderDataKey, order);
            detailFragment.setArguments(bundle);
            // add keeps the list beneath the detail view, and the back-stack entry makes Back
            // return to it. commitAllowingStateLoss avoids the exception thrown after state is
            // saved, but the transaction can then be lost on restore.
            transaction.add(frameLayout, detailFragment).commitAllowingStateLoss();
        }
    }
}
