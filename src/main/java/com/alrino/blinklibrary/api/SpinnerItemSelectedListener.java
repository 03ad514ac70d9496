/*
 * On a selection, refills the area spinner with the areas of the chosen city name, auto-selecting
 * the only area when there is just one, unless the fragment's location-found flag is set.
 */
package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final LocationSearchFragment owner;

    public SpinnerItemSelectedListener(LocationSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!owner.isLocationFound) {
            owner.selectedCity = owner.cityNames.get(position);
            owner.areaNames.clear();
            owner.areaNames.addAll(owner.getAreaNames(owner.selectedCity));
            owner.areaSpinner.setItem(owner.areaNames);
            if (owner.areaNames.size() == 1) owner.areaSpinner.setSelection(0);
        }
        // The flag is cleared after every selection, so a set flag skips exactly one refill.
        LocationSearchFragment.setLocationFound(owner, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
