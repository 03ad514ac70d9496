/*
 * Shows a list of OrderDetails as rows with the quantity, a translated description and the price.
 * A description containing "~" is split into lines, each optionally shaped like "key: value" with
 * values separated by ", ". Every piece goes through Utility.getCurrentLanguageValue before the
 * pieces are joined. ctx is captured in onCreateViewHolder and later used in onBindViewHolder for
 * the free label.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderDetails;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class OrderItemAdapter extends RecyclerView.Adapter {
    public Context ctx;
    /**
     * The list is held by reference, so later changes to it need a notify call to show up.
     */
    public ArrayList<OrderDetails> items;
    public OrderItemAdapter(ArrayList<OrderDetails> orderDetails) {
        items = orderDetails;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderItemViewHolder vHolder=(OrderItemViewHolder)holder;
        OrderDetails detail=items.get(position);
        String propertiesString=detail.getDetails();
        // A description without "~" is translated as one whole string.
        if(propertiesString.contains("~")) {
            String[] propertyArray=detail.getDetails().split("~");
            int size=propertyArray.length;
            String valString="";
            for(int i=0; i<size; i++)
            {
                if(propertyArray[i].contains(": ")) {
                    String[] _array = propertyArray[i].split(": ");
                    // For a segment "Size: L", the key "Size" is translated and followed by ": ",
                    // then the value "L" is translated and appended.
                    String subValString = TextUtils.concat(valString, Utility.getCurrentLanguageValue(_array[0]) + ": ").toString();
                    if(_array.length>1) {
                        if (!TextUtils.isEmpty(_array[1])) {
                            if (_array[1].contains(", ")) {
                                String[] _multiVal_Array = _array[1].split(", ");
                                int count=_multiVal_Array.length;
                                for (int j = 0; j < count; j++) {
                                    subValString = TextUtils.concat(subValString, Utility.getCurrentLanguageValue(_multiVal_Array[j]) + ", ").toString();
                                }
                                // The loop leaves a trailing ", " after the last value before this
                                // sliceString call.
                                subValString = StringUtils2.sliceString(subValString, 2, 0);
                            } else {
                                subValString = TextUtils.concat(subValString, Utility.getCurrentLanguageValue(_array[1])).toString();
                            }
                        }
                    }
                    // subValString already starts with the earlier valString, so the lines build
                    // up; "A: x~B: y" becomes "A: x\nB: y\n" after translation.
                    valString=TextUtils.concat(subValString, "\n").toString();
                }else{
                    valString=TextUtils.concat(valString, Utility.getCurrentLanguageValue(propertyArray[i])+"\n").toString();
                }
            }
            // Every segment added a "\n", so before this call the text always ends with one.
            valString=StringUtils2.sliceString(valString, 1, 0);
            vHolder.nameText.setText(valString);
        }else{
            vHolder.nameText.setText(Utility.getCurrentLanguageValue(detail.getDetails()));
        }
        vHolder.quantityText.setText(detail.getQuantity()+" x");
        // parseFloat throws on a null or non-numeric price; only a price equal to 0 shows the free
        // label.
        if(Float.parseFloat(detail.getPrice())==0){
            vHolder.priceText.setText(ctx.getString(R.string.free_caps));
        }else{
            vHolder.priceText.setText(Utility.formatNumber(detail.getPrice()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is stored here for onBindViewHolder, which RecyclerView calls only on
        // holders it has already created.
        ctx=parent.getContext();
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_item, parent, false);
        OrderItemViewHolder vHolder=new OrderItemViewHolder(view);
        return vHolder;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never reused across positions;
        // onCreateViewHolder ignores the type.
        return position;
    }

    public class OrderItemViewHolder extends RecyclerView.ViewHolder{
        public TextView quantityText, nameText, priceText;
        public OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            quantityText=itemView.findViewById(R.id.text_quantity);
            nameText=itemView.findViewById(R.id.text_item);
            priceText=itemView.findViewById(R.id.text_price);
        }
    }
}
