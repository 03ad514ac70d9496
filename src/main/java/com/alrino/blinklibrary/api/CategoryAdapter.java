/*
 * Shows one cell per menu category with its localized name and an image loaded by Picasso. A tap
 * reports the cell's current adapter position through the listener. The list is copied once in the
 * constructor and never changed here, so the positions index that copy.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

/**
 * The grocery home's horizontal row of menu categories; a tap hands the category's position to
 * the listener, which opens it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public interface CategoryListener {
        void openItemDetail(int position);
    }

    /**
     * Holds its own copy made by addAll; later changes to the caller's list are not seen.
     */
    public ArrayList<MenuResponse.Data> items = new ArrayList<>();
    /**
     * Public and set directly by the caller; taps do nothing while it is null.
     */
    public CategoryListener listener;

    public CategoryAdapter(ArrayList<MenuResponse.Data> items) {
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        MenuResponse.Data category = items.get(position);
        holder.nameText.setText(Utility.getCurrentLanguageValue(category.getName()));
        try {
            // A target height of 0 with a width of 200 lets Picasso keep the image's aspect ratio.
            // The placeholder is shown both while loading and when loading fails.
            Picasso.get().load(category.getImg_url())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .resize(200, 0)
                    .into(holder.categoryImage);
        } catch (Exception e) {
            // Image loading failures are ignored
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time. It is
                // NO_POSITION while the row is being removed, and that case is ignored.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.openItemDetail(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView categoryImage;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            categoryImage = itemView.findViewById(R.id.image_category);
        }
    }
}
