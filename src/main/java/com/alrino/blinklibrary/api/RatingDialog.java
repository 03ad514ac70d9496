/*
 * show() builds the dialog fresh on each call, unless a stored private flag says not to. It fills
 * the layout from the builder's texts and colours, then wires the rating bar and both buttons. The
 * dialog is created last. Every listener dismisses it through the dialog field, and the rating
 * listener and the never button also set the stored flag.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrino.blinklibrary.R;

/**
 * Asks the user to rate the app. A rating at or above the builder's threshold opens the app's
 * store page; "never" stops the dialog from showing again, "later" only closes it.
 */
public class RatingDialog {

    /**
     * The shared-preferences file that holds the flag. KEY_NEVER is the only key written, and once
     * it is true, show() returns before inflating anything.
     */
    public static final String PREFERENCES = "RatingDialog";
    public static final String KEY_NEVER = "never_show_again";

    public final Context context;
    public final RatingDialogBuilder builder;
    /**
     * Assigned at the end of show() and replaced on each call. The listeners read this field only
     * when the user acts, by which time it has been set.
     */
    public AlertDialog dialog;

    public RatingDialog(Context context, RatingDialogBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public static class RatingDialogBuilder {
        public final Context context;
        public String title;
        public String laterText;
        public String neverShowAgainText;
        /** Colour resource ids of the "never" and "later" buttons. */
        public int negativeTextColor;
        public int positiveTextColor;
        /**
         * A rating equal to the threshold also opens the store. With 4f, ratings from 4.0 to 5.0
         * do and 3.5 does not.
         */
        public float ratingThreshold = 4f;

        public RatingDialogBuilder(Context context) {
            this.context = context;
        }
    }

    public void show() {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_NEVER, false)) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        ((TextView) view.findViewById(R.id.dialog_rating_title)).setText(builder.title);
        TextView neverButton = view.findViewById(R.id.dialog_rating_never);
        TextView laterButton = view.findViewById(R.id.dialog_rating_later);
        neverButton.setText(builder.neverShowAgainText);
        laterButton.setText(builder.laterText);
        // Zero means no colour was given, so the layout's own text colour stays. Any other value
        // is treated as a colour resource id and resolved against the context.
        if (builder.negativeTextColor != 0) {
            neverButton.setTextColor(ContextCompat.getColor(context, builder.negativeTextColor));
        }
        if (builder.positiveTextColor != 0) {
            laterButton.setTextColor(ContextCompat.getColor(context, builder.positiveTextColor));
        }

        RatingBar ratingBar = view.findViewById(R.id.dialog_rating_bar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Skip changes made in code, so that only the user's touch counts as a rating and
                // sets the flag.
                if (!fromUser) {
                    return;
                }
                // Once rated the user is not asked again, whatever the rating.
                preferences.edit().putBoolean(KEY_NEVER, true).apply();
                dialog.dismiss();
                // The flag is written and the dialog dismissed before this check, so a low rating
                // also ends the prompts without opening the store.
                if (rating >= builder.ratingThreshold) {
                    openStore();
                }
            }
        });

        neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean(KEY_NEVER, true).apply();
                dialog.dismiss();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The listeners are attached before this point, but they only dereference dialog after
        // create() has assigned it.
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    public void openStore() {
        String appPackage = context.getString(R.string.app_package);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        // NEW_TASK lets the store page start even when this context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A market: link needs an app that handles it. When none exists, ActivityNotFoundException
        // leads to the web store page for the same package id.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
