/*
 * Dialog button handler that first resets the global state through MainActivity, then calls
 * finishAffinity to close this activity and the activities below it in the task that share its
 * affinity.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;

import com.alrino.blinklibrary.activities.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.resetGlobalState();
        activity.finishAffinity();
    }
}
