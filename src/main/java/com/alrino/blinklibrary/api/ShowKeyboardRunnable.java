/*
 * Focuses the SearchFragment's search field and asks the input method to show the soft keyboard
 * for it.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardRunnable implements Runnable {
    public final SearchFragment target;

    public ShowKeyboardRunnable(SearchFragment searchFragment) {
        this.target = searchFragment;
    }

    @Override
    public void run() {
        target.searchText.setFocusableInTouchMode(true);
        target.searchText.requestFocus();
        // Without a context, the field still takes focus but no keyboard is requested.
        if(target.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make.
            imm.showSoftInput(target.searchText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
