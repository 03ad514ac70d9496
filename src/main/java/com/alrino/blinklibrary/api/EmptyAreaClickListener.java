package com.alrino.blinklibrary.api;

import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;

/**
 * A tap on the area spinner while it has no areas: the areas come from the city, so the user is
 * asked to pick that first (a country in global mode).
 */
public class EmptyAreaClickListener implements SmartMaterialSpinner.OnEmptySpinnerClickListener {
    public final LocationSearchFragment owner;

    public EmptyAreaClickListener(LocationSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEmptySpinnerClicked() {
        // orderMode is compared ignoring case, and any mode other than "Global" asks for the city.
        int message = owner.orderMode.equalsIgnoreCase("Global") ? R.string.select_your_country : R.string.select_your_city;
        Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
