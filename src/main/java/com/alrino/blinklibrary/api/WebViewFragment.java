/*
 * Shows a web page in a WebView. The URL and header-bar visibility come from the arguments, and
 * the first load carries the app code, rest id and bearer session as headers. The current URL is
 * tracked through visited-history updates. The back press moves back in web history only while a
 * page opened from a return-list URL has left that list. When a page whose URL contains
 * "return/success" finishes loading, the return listener is notified and the screen navigates
 * back. File-chooser results with request code 1290 are delivered to the pending filePathCallback.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;

import java.util.HashMap;

public class WebViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds at most one pending file-chooser callback. It is cleared after each delivery, so a
     * result is answered once.
     */
    public ValueCallback filePathCallback;
    public ReturnFlowListener returnListener;
    public WebView webView;
    /**
     * currentUrl starts as the initial URL and then follows doUpdateVisitedHistory. Without
     * arguments both stay "".
     */
    public String initialUrl = "", currentUrl = "";
    /**
     * These headers go only with the initial loadUrl call and are not added to later navigations
     * within the page.
     */
    public final HashMap<String, String> requestHeaders = new HashMap<>();
    public boolean showHeader = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showHeader = getArguments().getBoolean("HEADER", true);
            initialUrl = getArguments().getString("URL", "");
            currentUrl = initialUrl;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_web, container, false);

        View header = fragmentView.findViewById(R.id.header);
        header.setVisibility(showHeader ? View.VISIBLE : View.GONE);

        webView = fragmentView.findViewById(R.id.webView);
        webView.setWebViewClient(new ReturnWebViewClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        webView.setWebChromeClient(new FileChooserChromeClient(this));

        requestHeaders.put("App-Name", Constant.APP_CODE);
        requestHeaders.put("Rest-Id", String.valueOf(Global.REST_ID));
        requestHeaders.put("Authorization", "Bearer " + Global.SESSION);
        webView.loadUrl(initialUrl, requestHeaders);

        fragmentView.findViewById(R.id.btn_back).setOnClickListener(this);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, with initial ".../return/list" and current ".../return/form", the press
        // goes back in the WebView. Otherwise the callback removes itself before calling the
        // activity's back press, so the call does not re-enter this handler. It is tied to the
        // view lifecycle and goes away with the view.
        OnBackPressedCallback onBackCallback = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                if (initialUrl.contains("return/list") && !currentUrl.contains("return/list")
                        && webView != null) {
                    webView.goBack();
                } else {
                    remove();
                    requireActivity().onBackPressed();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // The header back button goes through the activity's back press and so reaches the
            // dispatcher callback above.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1290 with a pending callback is handled.
        if (requestCode != 1290 || filePathCallback == null) {
            return;
        }

        // A cancelled pick leaves result null. A multi-select fills one entry per clip item, but a
        // data string replaces that array with a single URI when both are present.
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String stringUri = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }

            if (stringUri != null) {
                result = new Uri[]{Uri.parse(stringUri)};
            }
        }
        // The callback is answered even with null, so a cancelled pick still completes the page's
        // file request.
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    public class ReturnWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            currentUrl = url;
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On a success page the listener, when set, is cast to ReturnDetailHolder and asked to
            // update. The fragment then leaves through the back press.
            if (url.contains("return/success") && getActivity() != null) {
                if (returnListener != null) {
                    ((ReturnDetailHolder) returnListener).updateReturnDetail();
                }
                getActivity().onBackPressed();
            }
        }

    }

    /**
     * Declares no methods. Holders are cast to ReturnDetailHolder when a return succeeds.
     */
    public interface ReturnFlowListener {

    }
}
