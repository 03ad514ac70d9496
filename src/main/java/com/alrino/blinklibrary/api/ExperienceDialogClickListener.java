/*
 * On a dialog click, shows a rating dialog when the cart fragment is still attached, then always
 * sends two EVENT_UPDATE local broadcasts through Global.CONTEXT: first a visibility and quantity
 * map, then a PopBackToMain event, each wrapped in KeyedParams.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;

import java.util.LinkedHashMap;

public class ExperienceDialogClickListener implements DialogInterface.OnClickListener {
    public final CartFragment parent;

    public ExperienceDialogClickListener(CartFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getContext is null once the fragment is detached; the rating dialog is then skipped, but
        // both broadcasts still go out.
        if (parent.getContext() != null) {
            Context context = parent.getContext();
            RatingDialog.RatingDialogBuilder build = new RatingDialog.RatingDialogBuilder(context);
            build.title = parent.getString(R.string.how_was_your_experience_with_us);
            build.laterText = parent.getString(R.string.not_now);
            build.neverShowAgainText = parent.getString(R.string.never);
            build.negativeTextColor = build.positiveTextColor = R.color.gray_500;
            // Both button colours share one grey resource, and the rating threshold is 4.
            build.ratingThreshold = 4f;

            new RatingDialog(context, build).show();
        }

        // LinkedHashMap keeps Visibility before Quantity in the payload.
        LinkedHashMap<String, String> bundle = new LinkedHashMap<String, String>();
        bundle.put("Visibility", "GONE_SUDDEN");
        bundle.put("Quantity", "0");
        LocalBroadcastManager.getInstance(Global.CONTEXT)
                .sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(bundle)));

        LocalBroadcastManager.getInstance(Global.CONTEXT)
                .sendBroadcast(new Intent("EVENT_UPDATE")
                        .putExtra("EVENT", new KeyedParams("PopBackToMain")));
    }
}
