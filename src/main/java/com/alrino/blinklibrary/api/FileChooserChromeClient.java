package com.alrino.blinklibrary.api;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens the system file picker for a page's file input; the picked files come back through
 * WebViewFragment.onActivityResult (request 1290) to the page's callback.
 */
public class FileChooserChromeClient extends WebChromeClient {
    public final WebViewFragment fragment;

    public FileChooserChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A picker still open for an earlier input is answered with nothing first.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        // Kept so the activity result can answer it later, as WebView expects this callback to
        // receive exactly one value.
        fragment.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        // Multiple files are offered only when the page's input is in multiple mode.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
        try {
            fragment.startActivityForResult(intent, 1290);
        } catch (ActivityNotFoundException e) {
            fragment.filePathCallback = null;
            return false;
        }
        return true;
    }
}
