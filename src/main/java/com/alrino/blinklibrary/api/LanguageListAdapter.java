/*
 * Shows a list of languages in a RecyclerView and marks the one matching the saved language
 * preference. Each row gets its own view type, holder and a LanguageItemClickHandler built with
 * the adapter, holder and position.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.LanguageModel;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class LanguageListAdapter extends RecyclerView.Adapter {
    public ArrayList<LanguageModel.Data> languages = new ArrayList<>();
    public boolean showChecks = true;
    public LanguageSelectionListener listener;
    /**
     * Static, so it is shared by every adapter instance and points at the check image of the last
     * bound row that matched the saved language.
     */
    public static ImageView checkedImage;

    public LanguageListAdapter(ArrayList<LanguageModel.Data> languages, boolean check){
        this.languages = languages;
        this.showChecks = check;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.nameText.setText(languages.get(position).getName_local());
        // The row's language code is compared without case against the stored preference.
        if (Utility.getLanguagePreferences().equalsIgnoreCase(languages.get(position).getCode())) {
            // When showChecks is false the check keeps the visibility set by the layout.
            if (showChecks)
                viewHolder.checkImage.setVisibility(View.VISIBLE);
            // Recorded even when checks are hidden, so the click handler can reach the current
            // row's image.
            checkedImage = viewHolder.checkImage;
        } else viewHolder.checkImage.setVisibility(View.INVISIBLE);

        viewHolder.parentLayout.setOnClickListener(new LanguageItemClickHandler(this, viewHolder, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_language, parent, false);
        return new LanguageViewHolder(itemView);

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are never reused
        // between rows and their bound state stays put.
        return position;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView checkImage;
        public RelativeLayout parentLayout;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_language);
            checkImage = itemView.findViewById(R.id.image_check);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

    public interface LanguageSelectionListener {
    }
}
