/*
 * Shows one row per AllSection: the name and description in the current language, plus a picture
 * loaded by Picasso. When a listener is set, a row tap builds an AnimationHost fragment. Its
 * arguments carry the tapped section under SECTION and the host's detail under DETAIL. The
 * fragment is then added over R.id.frameLayout on the back stack. The click casts the listener to
 * MenuSectionFragment, so it must be one.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

/**
 * The sections of one menu category, one row each. A tap opens the section (its sub-sections as
 * tabs, each a dish list) over the listener's screen, with the listener's restaurant details.
 */
public class MenuSectionAdapter extends RecyclerView.Adapter<MenuSectionAdapter.SectionViewHolder> {

    public interface SectionSelectListener {
    }

    public ArrayList<AllSection> sections = new ArrayList<>();
    public SectionSelectListener listener;

    public MenuSectionAdapter(ArrayList<AllSection> sections) {
        // The caller's list is copied element by element, so later changes to it are not seen
        // here.
        this.sections.addAll(sections);
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SectionViewHolder holder, int position) {
        AllSection section = sections.get(position);
        holder.nameText.setText(Utility.getCurrentLanguageValue(section.getName()));
        // The else branch makes the view visible again, because a recycled holder may still be
        // GONE from an earlier row.
        if (TextUtils.isEmpty(section.getDesc())) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setText(Utility.getCurrentLanguageValue(section.getDesc()));
            holder.descText.setVisibility(View.VISIBLE);
        }
        try {
            // resize(200, 0) scales the image to 200 pixels wide and keeps the height in
            // proportion; the placeholder shows while loading and on error.
            Picasso.get().load(section.getImg_url())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .resize(200, 0)
                    .into(holder.sectionImage);
        } catch (Exception e) {
            // Image loading failures are ignored
        }
        holder.itemView.setOnTouchListener(new TouchAnimationListener2(this));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bind, since rows can
                // move; NO_POSITION means the row is not laid out, so the tap is dropped.
                int index = holder.getAdapterPosition();
                if (listener == null || index == RecyclerView.NO_POSITION) {
                    return;
                }
                MenuSectionFragment host = (MenuSectionFragment) listener;
                Fragment fragment = new AnimationHost();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SECTION", sections.get(index));
                bundle.putSerializable("DETAIL", host.detail);
                fragment.setArguments(bundle);
                // add keeps the section list underneath, and the back stack entry lets Back remove
                // the new fragment.
                host.getFragmentManager().beginTransaction().addToBackStack("SectionFragment")
                        .add(R.id.frameLayout, fragment).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, descText;
        public ImageView sectionImage;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            descText = itemView.findViewById(R.id.text_desc);
            sectionImage = itemView.findViewById(R.id.image_section);
        }
    }
}
