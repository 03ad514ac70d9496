/*
 * Loads the hosted session page into a WebView with JavaScript enabled, and checks each page that
 * starts loading for a sessionId query parameter. The done flag is shared by the client and
 * onDestroy. It makes the listener hear at most one result: the session id with proceed true when
 * a page carries it, or null with false when the fragment is destroyed first. While listener is
 * null, results are dropped.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;

/**
 * The card form of the 3-D Secure payment: the gateway's hosted session page takes the card
 * details and ends on an address carrying the session id, which goes to the cart. Closing the
 * screen first tells the cart the user did not go on.
 */
public class ThreeDsFragment extends Fragment implements View.OnClickListener {

    public ThreeDsListener listener;
    public boolean done = false;
    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_ds, container, false);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SessionClient());
        webView.loadUrl(ApiClient.getPaymentBaseUrl() + "hostedSession");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // The back button behaves the same as the system back key.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Skipped once done is set, so a screen closed after delivering the session id does not
        // also report a cancel.
        if (listener != null && !done) {
            listener.onThreeDsResult(null, false);
        }
        super.onDestroy();
    }

    public class SessionClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Checked in onPageStarted, so the redirect is caught as its load begins. A URL with
            // an empty "sessionId=" counts as having no id.
            String sessionId = Uri.parse(url).getQueryParameter("sessionId");
            // With no activity attached, the id is ignored and done stays false.
            if (!TextUtils.isEmpty(sessionId) && !done && getActivity() != null) {
                view.stopLoading();
                // done is set before going back, so an onDestroy that runs during or after
                // onBackPressed does not report a cancel.
                done = true;
                getActivity().onBackPressed();
                if (listener != null) {
                    listener.onThreeDsResult(sessionId, true);
                }
            }
        }
    }

    public interface ThreeDsListener {
        void onThreeDsResult(String sessionId, boolean proceed);
    }
}
