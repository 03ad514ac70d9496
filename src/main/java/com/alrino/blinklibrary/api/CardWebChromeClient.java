/*
 * Shows the page's JavaScript alerts in a non-cancelable dialog whose OK confirms the JsResult, so
 * the page script waits until the user taps it.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the payment page's alert() messages (card errors from the gateway) in a dialog.
 */
public class CardWebChromeClient extends WebChromeClient {
    public final CardWebFragment fragment;

    public CardWebChromeClient(CardWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // A detached fragment has no activity to host a dialog, so the alert is cancelled rather
        // than left pending.
        if (fragment.getActivity() == null) {
            result.cancel();
            return true;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .show();
        // True tells the WebView this alert is handled here, so it shows none of its own.
        return true;
    }
}
