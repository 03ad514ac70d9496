/*
 * Clickable text span owned by the cart fragment that, when tapped, opens the restaurant's privacy
 * policy link in a WebViewFragment placed over the cart.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;

public class PrivacyPolicySpan extends ClickableSpan {
    public final CartFragment listener;

    public PrivacyPolicySpan(CartFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Added to the back stack under the name CartFragment, so Back pops the web view and
        // returns to the cart.
        FragmentTransaction transaction = listener.getFragmentManager().beginTransaction()
                .addToBackStack("CartFragment");
        String privacyPolicyLink = Global.getRestaurant().getPrivacy_policy_link();
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", privacyPolicyLink);
        bundle.putBoolean("HEADER", false);
        fragment.setArguments(bundle);
        // add, not replace, leaves the cart fragment underneath; commitAllowingStateLoss commits
        // even after state was saved, though the transaction can then be lost on restore.
        transaction.add(R.id.frameLayout, fragment)
                .commitAllowingStateLoss();
    }
}
