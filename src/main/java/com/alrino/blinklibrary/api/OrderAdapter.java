/*
 * RecyclerView adapter that shows orders, one row per OrderData, taken from its own copy of the
 * list it is given. onCreateViewHolder inflates the row layout into an OrderViewHolder.
 * onBindViewHolder fills the row with the order code, the formatted total, a comma-joined list of
 * item names in the current language, and the order time shifted by the GMT offset. Each row's
 * click goes to an OrderItemClickListener built with this adapter and the row position.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderDetails;
import com.alrino.blinklibrary.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OrderAdapter extends RecyclerView.Adapter {
    public ArrayList<OrderData> orderList;

    public OrderAdapterCallback callback;

    public OrderAdapter(ArrayList<OrderData> orderList) {
        // The caller's list is copied, so later changes to it do not alter the rows. A null
        // argument throws at addAll.
        this.orderList = new ArrayList<>();
        this.orderList.addAll(orderList);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder vh = (OrderViewHolder) holder;

        OrderData data = orderList.get(position);
        // A new listener is attached on every bind, so the position it holds matches the current
        // binding.
        vh.parentLayout.setOnClickListener(new OrderItemClickListener(this, position));
        String items = "";
        for (OrderDetails details: data.getOrder_details()) {
            // A detail containing "~" contributes only the text before the first "~". For example,
            // "Soup~large" passes "Soup" to the language lookup.
            if(details.getDetails().contains("~"))
                items = TextUtils.concat(items, Utility.getCurrentLanguageValue(details.getDetails().split("~")[0]), ", ").toString();
            else
                items = TextUtils.concat(items, Utility.getCurrentLanguageValue(details.getDetails()), ", ").toString();
        }
        try {
            // Drops the trailing ", " left by the loop. With no details, items is empty and
            // substring(0, -2) throws; the catch then leaves itemText as it was.
            vh.itemText.setText(items.substring(0, items.length() - 2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);

        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US);
        SimpleDateFormat outputDateTimeFormat = new SimpleDateFormat("d MMM, yyyy", Locale.US);

        Date orderDateTime = null;

        try {
            orderDateTime = inputDateFormat.parse(data.getOrdertime());
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.setTime(orderDateTime);
            // Shifts the parsed time by Utility.getGMTOffset, read as milliseconds. An offset of
            // 3600000 turns a parsed 14:05:00 into "3:05 PM".
            calendar.add(Calendar.MILLISECOND, Utility.getGMTOffset());
            vh.dateText.setText(outputDateTimeFormat.format(calendar.getTime()) + " at " + outputTimeFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.idText.setText(data.getUnique_code());
        vh.totalText.setText(Utility.formatNumber(data.getTotalprice()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a recycled holder is reused
        // only for the same position. onCreateViewHolder inflates the same layout for every type.
        return position;
    }

    public interface OrderAdapterCallback {

    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView idText, itemText, totalText, dateText;
        public LinearLayout parentLayout;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.text_id);
            itemText = itemView.findViewById(R.id.text_item);
            totalText = itemView.findViewById(R.id.text_total);
            dateText = itemView.findViewById(R.id.text_date);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

}
