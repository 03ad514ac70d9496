/*
 * Copies the chosen area name into the fragment's selectedArea by its position in areaNames.
 * Clearing the selection keeps the previous value.
 */
package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  public final LocationSearchFragment context;

  public SpinnerSelectionListener(LocationSearchFragment context) {
    this.context = context;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    context.selectedArea = context.areaNames.get(i);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
