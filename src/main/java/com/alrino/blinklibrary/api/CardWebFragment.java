/*
 * Hosts a payment gateway page in a WebView and turns the gateway's final page into a success or
 * failure result for a PaymentCallback. newInstance stores the URL and gateway code as arguments,
 * onCreate reads them back, and onCreateView builds the WebView and starts the load.
 * PaymentWebViewClient logs started and finished URLs into the shared UrlHistory. When a finished
 * URL contains the gateway's callback path, it either reads the status from the query string or
 * asks the page body back through HtmlBridge. The paymentDone flag decides whether closing the
 * fragment still reports onClosed.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.CheckoutPaymentResponse;
import com.alrino.blinklibrary.models.HblPaymentResponse;
import com.alrino.blinklibrary.models.Pay2MResponse;
import com.alrino.blinklibrary.models.payment.AddPayResponse;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;

import java.util.ArrayList;
import java.util.HashMap;

public class CardWebFragment extends Fragment {
    /**
     * May be null, in which case outcomes are dropped; onClosed is sent only when no result was
     * delivered before destruction.
     */
    public PaymentCallback callback;
    public String url = "";
    /**
     * Same fallback value as onCreate uses when PAY_TYPE is absent.
     */
    public int payType = -12;
    /**
     * Set just before leaving the screen on a detected result; while false, onDestroy treats the
     * exit as the user abandoning the payment.
     */
    public boolean paymentDone = false;
    /**
     * Filled by the WebViewClient callbacks and uploaded with sendUrlHistory when a body-based
     * result fails or an abandoned page calls showHtml.
     */
    public final UrlHistory history = new UrlHistory();
    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_web, container, false);
        this.webView = (WebView) view.findViewById(R.id.webView);
        // The client must be in place before loadUrl below so that the first page's start and
        // finish are recorded and checked.
        this.webView.setWebViewClient(new PaymentWebViewClient());
        this.webView.setWebChromeClient(new CardWebChromeClient(this));
        WebSettings settings = this.webView.getSettings();
        // Needed for the javascript: URLs that call back into HtmlBridge.
        settings.setJavaScriptEnabled(true);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptThirdPartyCookies(this.webView, true);
        int i = this.payType;
        // Gateways in this list report their result through a status query parameter (see
        // onPageFinished) and get DOM storage plus identifying headers on the first request; all
        // others load plainly and get the HTML bridge instead.
        if (i == Constant.STRIPE || i == Constant.MEEZAN || i == Constant.MY_FATOORAH || i == Constant.TELR || i == Constant.JAZZ_CASH || i == Constant.GEIDIA || i == Constant.PAYMOB) {
            settings.setDomStorageEnabled(true);
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("App-Name", Constant.APP_CODE);
            extraHeaders.put("Rest-Id", String.valueOf(Global.REST_ID));
            // The Authorization header is added only when a session exists, so a page opened
            // without one loads without it.
            if (!TextUtils.isEmpty(Global.SESSION)) {
                extraHeaders.put("Authorization", StringBuilderKt.createBuilder("Bearer ").append(Global.SESSION).toString());
            }
            this.webView.loadUrl(this.url, extraHeaders);
        } else {
            this.webView.loadUrl(this.url);
            // Registered only in this branch, so window.HTMLOUT exists only for the gateways whose
            // result is read from the page body.
            this.webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        }
        return view;
    }

    /**
     * The URL and gateway code go through the arguments Bundle so they survive fragment
     * recreation; the keys must match those read in onCreate.
     */
    public static CardWebFragment newInstance(String url2, int payType2) {
        CardWebFragment fragment = new CardWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", url2);
        args.putInt("PAY_TYPE", payType2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Not kept in the arguments, so a fragment recreated by the system starts with a null callback
     * until this is called again.
     */
    public void setCallback(PaymentCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults match the field initializers, so a missing key leaves the same state as no
            // arguments at all.
            this.url = getArguments().getString("URL", "");
            this.payType = getArguments().getInt("PAY_TYPE", -12);
        }
    }

    @Override
    public void onDestroy() {
        // Only an abandoned session runs this script, which makes the page call HTMLOUT.showHtml
        // and so upload the URL history.
        if (!this.paymentDone) {
            // A failure here, such as webView still being null when onCreateView never ran, must
            // not stop destruction from completing.
            try {
                this.webView.loadUrl("javascript:window.HTMLOUT.showHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            } catch (Exception e) {
            }
        }
        if (this.callback != null && !this.paymentDone) {
            this.callback.onClosed();
        }
        super.onDestroy();
    }

    public class HtmlBridge {
        @JavascriptInterface
        public void showHtml(String html) {
            // Enqueues an upload of the collected URL history; the reply goes to
            // EmptyJsonCallback.
            ApiClient.getService().sendUrlHistory(CardWebFragment.this.history).enqueue(new EmptyJsonCallback());
        }

        /**
         * JavaScript interface calls arrive on a WebView background thread, so the work is posted
         * to the UI thread before it touches the activity or the callback.
         */
        @JavascriptInterface
        public void processHTML(final String html) {
            if (CardWebFragment.this.getActivity() != null) {
                CardWebFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean status_ok = false;
                        String transactionId = "";
                        String html2 = html;
                        try {
                        // Each body-based gateway has its own JSON model; the body is first
                        // unescaped with Html.fromHtml, so an entity such as &quot; becomes a
                        // quote before Gson parses it.
                        if (CardWebFragment.this.payType == Constant.CHECKOUT_PAY) {
                            html2 = Html.fromHtml(html).toString();
                            CheckoutPaymentResponse response = new Gson().fromJson(html2, CheckoutPaymentResponse.class);
                            status_ok = response != null && response.getStatus().equalsIgnoreCase("200");
                        } else if (CardWebFragment.this.payType == Constant.PAY_2M) {
                            html2 = Html.fromHtml(html).toString();
                            Pay2MResponse response2 = new Gson().fromJson(html2, Pay2MResponse.class);
                            // Success needs response code "000"; this is the only branch that
                            // fills transactionId.
                            if (!TextUtils.isEmpty(response2.getResponsecode()) && response2.getResponsecode().equalsIgnoreCase("000")) {
                                transactionId = response2.getTranid();
                                status_ok = true;
                            }
                        } else if (CardWebFragment.this.payType == Constant.HBL_PAY) {
                            html2 = Html.fromHtml(html).toString();
                            HblPaymentResponse response3 = new Gson().fromJson(html2, HblPaymentResponse.class);
                            status_ok = !TextUtils.isEmpty(response3.getStatus()) && response3.getStatus().equalsIgnoreCase("200");
                        } else if (CardWebFragment.this.payType == Constant.ADD_PAY) {
                            html2 = Html.fromHtml(html).toString();
                            AddPayResponse response4 = new Gson().fromJson(html2, AddPayResponse.class);
                            status_ok = !TextUtils.isEmpty(response4.getStatus()) && response4.getStatus().equalsIgnoreCase("200");
                        } else if (CardWebFragment.this.payType == Constant.APG) {
                            html2 = Html.fromHtml(html).toString();
                            AddPayResponse response5 = new Gson().fromJson(html2, AddPayResponse.class);
                            status_ok = !TextUtils.isEmpty(response5.getStatus()) && response5.getStatus().equalsIgnoreCase("200");
                        }
                        } catch (Exception e) {
                            status_ok = false;
                        }
                        // Only failed results upload the URL history.
                        if (!status_ok) {
                            ApiClient.getService().sendUrlHistory(CardWebFragment.this.history).enqueue(new EmptyJsonCallback());
                        }
                        // Marked done before going back, so a later onDestroy neither runs the
                        // page script nor sends onClosed.
                        CardWebFragment.this.paymentDone = true;
                        CardWebFragment.this.getActivity().onBackPressed();
                        if (CardWebFragment.this.callback != null) {
                            CardWebFragment.this.callback.onPaymentResult(html2, transactionId, status_ok, CardWebFragment.this.payType);
                        }
                    }
                });
            }
        }
    }

    /**
     * onPaymentResult receives the unescaped body (null for query-status gateways), a transaction
     * id (empty unless Pay2M succeeded), the outcome and the gateway code.
     */
    public interface PaymentCallback {
        void onClosed();

        void onPaymentResult(String html, String transactionId, boolean success, int payType);
    }

    public class PaymentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CardWebFragment.this.history.startedUrls.add(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String callbackPath;
            int callbackKind;
            boolean status_ok = false;
            super.onPageFinished(view, url);
            CardWebFragment.this.history.loadedUrls.add(url);
            // Kind 1 gateways return their result in the page body and kind 2 in a status query
            // parameter; unknown codes get kind 0 and a null path, so no callback is ever detected
            // for them.
            if (CardWebFragment.this.payType == Constant.CHECKOUT_PAY) {
                callbackPath = "paymentCallback";
                callbackKind = 1;
            } else if (CardWebFragment.this.payType == Constant.PAY_2M) {
                callbackPath = "eatmubarak";
                callbackKind = 1;
            } else if (CardWebFragment.this.payType == Constant.HBL_PAY) {
                callbackPath = "/external/v1/paymentResult";
                callbackKind = 1;
            } else if (CardWebFragment.this.payType == Constant.ADD_PAY) {
                callbackPath = "/external/v1/addPayCallback";
                callbackKind = 1;
            } else if (CardWebFragment.this.payType == Constant.APG) {
                callbackPath = "external/v1/apgCallback";
                callbackKind = 1;
            } else if (CardWebFragment.this.payType == Constant.STRIPE) {
                callbackPath = "application/stripe/success";
                callbackKind = 2;
            } else if (CardWebFragment.this.payType == Constant.MEEZAN) {
                callbackPath = "application/meezan/success";
                callbackKind = 2;
            } else if (CardWebFragment.this.payType == Constant.MY_FATOORAH) {
                callbackPath = "application/my-fatoorah/success";
                callbackKind = 2;
            } else if (CardWebFragment.this.payType == Constant.TELR) {
                callbackPath = "application/telr-payment/success";
                callbackKind = 2;
            } else if (CardWebFragment.this.payType == Constant.JAZZ_CASH) {
                callbackPath = "application/jazzcash-payment/success";
                callbackKind = 2;
            } else if (CardWebFragment.this.payType == Constant.GEIDIA) {
                callbackPath = "application/geidia-payment/success";
                callbackKind = 2;
            } else if (CardWebFragment.this.payType == Constant.PAYMOB) {
                callbackPath = "application/paymob-payment/success";
                callbackKind = 2;
            } else {
                callbackKind = 0;
                callbackPath = null;
            }
            // The match is a substring test on the whole URL, so the path also matches inside a
            // query string; a detached fragment (no activity) ignores the page.
            if (!TextUtils.isEmpty(callbackPath) && url.contains(callbackPath) && CardWebFragment.this.getActivity() != null) {
                if (callbackKind == 1) {
                    // Asks the page to hand its body HTML to HtmlBridge.processHTML, which
                    // finishes the session asynchronously.
                    CardWebFragment.this.webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");
                } else if (callbackKind == 2) {
                    // Example: ".../application/stripe/success?status=200" gives success, while
                    // status=500 or no status parameter still ends the session, as a failure.
                    String status = Uri.parse(url).getQueryParameter("status");
                    if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("200")) {
                        status_ok = true;
                    }
                    // Set before going back for the same reason as in processHTML.
                    CardWebFragment.this.paymentDone = true;
                    CardWebFragment.this.getActivity().onBackPressed();
                    if (CardWebFragment.this.callback != null) {
                        CardWebFragment.this.callback.onPaymentResult(null, "", status_ok, CardWebFragment.this.payType);
                    }
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            String urlBody;
            AlertDialog.Builder builder = new AlertDialog.Builder(CardWebFragment.this.getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            // Any other primary error code falls to the generic message.
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    urlBody = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    urlBody = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    urlBody = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    urlBody = "The certificate authority is not trusted.";
                    break;
                default:
                    urlBody = "SSL Certificate error.";
                    break;
            }
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(urlBody + " The page cannot be loaded securely.");
            // Both buttons cancel the handler, so the load never proceeds past a certificate
            // error; the dialog only explains why it stopped.
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            CardWebFragment.this.history.redirectUrls.add(CardWebFragment.this.url);
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Sent as one object by sendUrlHistory; nothing in this class clears the lists, so they grow
     * for the fragment's whole life.
     */
    public static class UrlHistory {
        public ArrayList<String> loadedUrls = new ArrayList<>();
        public ArrayList<String> redirectUrls = new ArrayList<>();
        public ArrayList<String> startedUrls = new ArrayList<>();
    }
}
