package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.LanguageModel;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * A tap on a language row. The check moves to the row and the user confirms the change; "no"
 * redraws the list, which puts the check back on the saved language. "Yes" saves the language and
 * starts the screens again so they are drawn in it.
 */
public class LanguageItemClickHandler implements View.OnClickListener {
    public final LanguageListAdapter adapter;
    public final LanguageListAdapter.LanguageViewHolder viewHolder;
    public final int position;

    public LanguageItemClickHandler(LanguageListAdapter adapter, LanguageListAdapter.LanguageViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final LanguageModel.Data language = adapter.languages.get(position);
        // Tapping the language already saved does nothing: no dialog and no restart.
        if (language.getCode().equalsIgnoreCase(Utility.getLanguagePreferences())) {
            return;
        }
        // checkedImage is shared across rows, so the old check is hidden before the tapped row
        // shows its own.
        if (LanguageListAdapter.checkedImage != null) {
            LanguageListAdapter.checkedImage.setVisibility(View.INVISIBLE);
        }
        if (adapter.showChecks) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }
        // The adapter's listener must be a LanguageFragment, or this cast throws.
        final LanguageFragment host = (LanguageFragment) adapter.listener;
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(host.getContext())
                .setTitle(R.string.are_you_sure)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = host.getActivity();
                        Utility.setLanguagePreferences(activity, language.getCode());
                        Global.LANGUAGE_INDEX = -1;
                        if (host.listener != null) {
                            // The initial screen: finishing it without RESULT_OK makes
                            // SplashActivity open it again, now in the new language.
                            activity.finish();
                        } else {
                            // Elsewhere the app starts again from its launcher screen.
                            Intent restart = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                            // These flags clear every open screen, so none stays drawn in the old
                            // language.
                            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(restart);
                        }
                    }
                })
                .setNegativeButton(R.string.no, new AdapterRefreshListener(host));
        // Not cancelable, so the user must answer; a plain dismissal would leave the check on the
        // unsaved row.
        builder.cancelable = false;
        builder.show();
    }
}
