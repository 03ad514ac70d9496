/*
 * Lists a dish's options in a RecyclerView, showing each one's selected sub-options or a required
 * or optional hint. The constructor parses the selected options and builds visibleOptions from all
 * options by dropping linked options whose parent has nothing selected or whose selection does not
 * match the parent. Binding reads visibleOptions, uses context set in onCreateViewHolder and greys
 * out rows whose linked parent has no sub-options. Each row click goes to an
 * OptionItemClickHandler with the adapter and the option.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class OrderOptionAdapter extends RecyclerView.Adapter  {
    /**
     * The options already chosen, parsed; filterLinkedOptions reads it, so it must be set before
     * that call.
     */
    public ArrayList<DishOptions> options = new ArrayList<>();
    /**
     * The rows actually shown; getItemCount and binding use only this list.
     */
    public ArrayList<DishOptions> visibleOptions = new ArrayList<>();
    public OptionSelectionListener listener;
    public Context context;
    public OrderOptionAdapter(ArrayList<DishOptions> options, ArrayList<DishOptions> allOptions){
        this.options = Utility.parseOptionElement(options);
        visibleOptions.addAll(filterLinkedOptions(allOptions));
    }

    // Drops linked options whose parent option has no selection or none of whose selected sub-options are linked to it
    public final ArrayList<DishOptions> filterLinkedOptions(ArrayList<DishOptions> allOptions){
        // The parsed copy is what gets filtered and returned, while parents are looked up in the
        // raw allOptions list.
        ArrayList<DishOptions> parsedOptions = Utility.parseOptionElement(allOptions);
        ArrayList<DishOptions> removableOptions = new ArrayList<>();
        boolean found ;
        for (DishOptions dishOptions : parsedOptions){
            // Zero or less means no parent; a value that is not an integer throws
            // NumberFormatException.
            if (Integer.parseInt(dishOptions.getLinked_option()) > 0){
                for (DishOptions linkedOption : allOptions) {
                    if (linkedOption.getId().equalsIgnoreCase(dishOptions.getLinked_option())) {
                        // A parent with no sub-options means nothing is selected there, so the
                        // linked option is dropped.
                        if (linkedOption.getDish_sub_options().size() == 0) {
                            removableOptions.add(dishOptions);
                            break;
                        } else {
                            // Only an option that also appears in the selection is checked
                            // further; a linked option with no selected entry is kept.
                            for (DishOptions selectedOption : options) {
                                if (selectedOption.getId().equalsIgnoreCase(dishOptions.getId())) {
                                    found = false;
                                    for (DishSubOptions primarySubOption : linkedOption.getDish_sub_options()) {
                                        // Example: parent sub-option id 7 and a selected
                                        // sub-option whose linked_suboption is 7 keeps the option;
                                        // with no such match it is removed.
                                        if (hasLinkedSubOption(selectedOption.getDish_sub_options(), primarySubOption.getId())) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        removableOptions.add(dishOptions);
                                    }
                                    break;
                                }

                            }
                        }
                    }
                }

            }
        }
        // Removal happens after the loop so parsedOptions is not changed while it is being
        // iterated.
        parsedOptions.removeAll(removableOptions);
        return parsedOptions;
    }



    @Override
    public int getItemCount() {
        return visibleOptions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final OptionViewHolder viewHolder = (OptionViewHolder) holder;
        final DishOptions option = visibleOptions.get(position);
        viewHolder.subOptionText.setText(Utility.getCurrentLanguageValue(option.getName()));
        // Options with sub-options show them as a comma-separated summary with a change label.
        if (option.getDish_sub_options().size() > 0) {
            String allSelectedSubOptions = "";
            for (DishSubOptions subOption : option.getDish_sub_options()) {
                // When multiMax is 1 each name is prefixed with its quantity in bold, so Cheese at
                // 2 and Bacon at 1 give the HTML "<b>2 x </b>Cheese, <b>1 x </b>Bacon, ".
                if (option.getMultiMax().equalsIgnoreCase("1")){
                    allSelectedSubOptions = TextUtils.concat(allSelectedSubOptions, "<b>",String.valueOf(subOption.getQuantity()), " x </b>", Utility.getCurrentLanguageValue(subOption.getName()), ", ").toString();
                }else allSelectedSubOptions = TextUtils.concat(allSelectedSubOptions, Utility.getCurrentLanguageValue(subOption.getName()), ", ").toString();

            }
            viewHolder.labelText.setText(context.getResources().getString(R.string.change));
            // The list is non-empty here, so the string ends with ", " and trimming two characters
            // is always in range.
            viewHolder.selectText.setText(Html.fromHtml(allSelectedSubOptions.substring(0, allSelectedSubOptions.length() - 2)));
            viewHolder.selectText.setTextColor(viewHolder.priceText.getTextColors());
            // Only the first sub-option's price decides whether the extra price is shown.
            if (Float.parseFloat(option.getDish_sub_options().get(0).getPrice()) > 0){
                viewHolder.priceText.setText(option.getDish_sub_options().get(0).getPrice());
                viewHolder.priceLayout.setVisibility(View.VISIBLE);
            }else viewHolder.priceLayout.setVisibility(View.GONE);
        }
        else {
            // With no selection the hint is red for required options and amber for optional ones.
            if (option.getRequired().equalsIgnoreCase("1")) {
                viewHolder.selectText.setText(context.getResources().getString(R.string.required));
                viewHolder.selectText.setTextColor(0xFFC51313);
            } else {
                viewHolder.selectText.setText(context.getResources().getString(R.string.optional));
                viewHolder.selectText.setTextColor(0xFFF3B64F);
            }
            viewHolder.priceLayout.setVisibility(View.GONE);
        }

        // Stays true unless the option's parent is among the visible rows and has no sub-options.
        boolean found = true;
        if (Integer.parseInt(option.getLinked_option()) > 0) {
            for (DishOptions visibleOption : visibleOptions) {
                if (option.getLinked_option().equalsIgnoreCase(visibleOption.getId())) {
                    if (visibleOption.getDish_sub_options().size() == 0) {
                        found = false;
                    }
                }
            }
        }
        // An option waiting on an unselected parent loses its label and takes the price text's
        // colours.
        if (!found) {
            viewHolder.labelText.setVisibility(View.GONE);
            viewHolder.subOptionText.setTextColor(viewHolder.priceText.getTextColors());
            viewHolder.selectText.setTextColor(viewHolder.priceText.getTextColors());
        }else {
            viewHolder.labelText.setVisibility(View.VISIBLE);
            viewHolder.subOptionText.setTextColor(0xFF000000);
        }
        viewHolder.parentLayout.setOnClickListener(new OptionItemClickHandler(this, option));
    }
    /**
     * Scans the whole list without stopping early and compares ids without case.
     */
    public final boolean hasLinkedSubOption(ArrayList<DishSubOptions> allOptions, String linkedId){
        boolean found = false;
        for (DishSubOptions allSubOption : allOptions){
            if (allSubOption.getLinked_suboption().equalsIgnoreCase(linkedId)){
                found = true;
            }
        }
        return found;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Binding uses this context, and a holder is always created before it is bound.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_option, parent, false);
        return new OptionViewHolder(itemView);

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView subOptionText, labelText, selectText, priceText;
        public LinearLayout parentLayout;
        public RelativeLayout priceLayout;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            subOptionText = itemView.findViewById(R.id.text_sub_option);
            labelText = itemView.findViewById(R.id.text_label);
            selectText = itemView.findViewById(R.id.text_select_option);
            priceText = itemView.findViewById(R.id.text_additional_price);
            priceLayout = itemView.findViewById(R.id.layout_additional_price);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

    public interface OptionSelectionListener{

    }


}
