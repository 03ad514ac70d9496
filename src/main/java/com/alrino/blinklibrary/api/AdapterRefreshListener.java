/*
 * Dialog button handler that, whichever button was pressed, tells the host LanguageFragment's
 * adapter that its data changed so the list redraws.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;

public class AdapterRefreshListener implements DialogInterface.OnClickListener {

    public final LanguageFragment host;

    public AdapterRefreshListener(final LanguageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.adapter.notifyDataSetChanged();
    }

}
