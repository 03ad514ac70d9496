package com.alrino.blinklibrary.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;

/**
 * The card issuer's 3-D Secure page (ACS), from the HTML the enrollment check returned. The page
 * ends on the cart's response address with the PaRes, which goes to the cart; closing the screen
 * first tells the cart the user did not approve.
 */
public class AcsWebFragment extends Fragment {

    /** Path of the response address the cart gives the gateway for the issuer's answer. */
    public static final String RESPONSE_PATH = "appservices/redirect";

    public AcsListener listener;
    public String html = "";
    /**
     * Set once the response address is reached, so the PaRes is handed over only once and
     * onDestroy does not also report a refusal.
     */
    public boolean done = false;
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            html = getArguments().getString("HTML", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acs_web, container, false);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AcsClient());
        // With a null base URL the page is loaded from the HTML string; each navigation from it
        // passes through onPageStarted.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return view;
    }

    @Override
    public void onDestroy() {
        // Leaving before the response address was reached reports no PaRes and not approved.
        if (listener != null && !done) {
            listener.onAcsResult(null, false);
        }
        super.onDestroy();
    }

    public class AcsClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url != null && url.contains(RESPONSE_PATH) && !done && getActivity() != null) {
                // Stops before the cart's address loads in the WebView; only its query string is
                // needed.
                view.stopLoading();
                done = true;
                // Null when the address has no PaRes parameter; approved is still reported as
                // true.
                String paRes = Uri.parse(url).getQueryParameter("PaRes");
                // done is already true here, so the onDestroy this close leads to does not report
                // a refusal.
                getActivity().onBackPressed();
                if (listener != null) {
                    listener.onAcsResult(paRes, true);
                }
            }
        }
    }

    public interface AcsListener {
        void onAcsResult(String paRes, boolean approved);
    }
}
