package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;

/**
 * A {@link ClickableSpan} that opens the returns policy page.
 */
public class ReturnsPolicySpan extends ClickableSpan {
  /** The cart fragment that shows this span */
  public final CartFragment activity;

  /** Instantiates a clickable span that opens the returns policy page from the given cart fragment. */
  public ReturnsPolicySpan(CartFragment cartFragment) {
      this.activity = cartFragment;
  }

  /** Handles click events for the span. */
  @Override
  public void onClick(@NonNull View view) {
      // The back stack entry lets Back remove the web view and return to the cart.
      // getFragmentManager() is null while the cart fragment is detached.
      FragmentTransaction transaction = this.activity.getFragmentManager().beginTransaction().addToBackStack("CartFragment");
      Fragment fragment = new WebViewFragment();
      Bundle bundle = new Bundle();
      bundle.putString("URL", Global.getRestaurant().getReturns_policy_link());
      bundle.putBoolean("HEADER", false);
      fragment.setArguments(bundle);
      // add keeps the cart underneath. After state is saved this commit does not throw, but the
      // transaction can be lost on restore.
      transaction.add(R.id.frameLayout, fragment).commitAllowingStateLoss();
  }
}
