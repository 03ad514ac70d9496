package com.alrino.blinklibrary.api;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrino.blinklibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment pages the cart opens: the gateway's page (CheckoutWebFragment), the 3-D Secure card
 * form (ThreeDsFragment) and the issuer's page (AcsWebFragment), each telling its caller how it
 * ended.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPagesTest {

    static class Result implements CheckoutWebFragment.PaymentCallback, ThreeDsFragment.ThreeDsListener, AcsWebFragment.AcsListener {
        Boolean success;
        String value;
        int payType;
        boolean closed;

        @Override
        public void onClosed() {
            closed = true;
        }

        @Override
        public void onPaymentResult(String html, String transactionId, boolean ok, int type) {
            success = ok;
            value = html;
            payType = type;
        }

        @Override
        public void onThreeDsResult(String sessionId, boolean proceed) {
            success = proceed;
            value = sessionId;
        }

        @Override
        public void onAcsResult(String paRes, boolean approved) {
            success = approved;
            value = paRes;
        }
    }

    private FragmentActivity activity;
    private final Result result = new Result();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frameLayout);
        activity.setContentView(container);
    }

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("CartFragment")
                .add(R.id.frameLayout, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pageFinished(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pageStarted(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(Fragment fragment) {
        return activity.getSupportFragmentManager().getFragments().contains(fragment);
    }

    @Test
    public void stripePageEndingWithStatus200ReportsPaidAndCloses() {
        CheckoutWebFragment page = CheckoutWebFragment.newInstance("http://127.0.0.1:18080/web/stripe?orderId=9001&amount=10", 14);
        page.callback = result;
        show(page);

        pageFinished(page.webView, "http://127.0.0.1:18080/web/application/stripe/success?status=200");

        assertEquals(Boolean.TRUE, result.success);
        assertEquals(14, result.payType);
        assertFalse(shown(page));
        assertFalse(result.closed);
    }

    @Test
    public void gatewayPageEndingWithAnotherStatusReportsNotPaid() {
        CheckoutWebFragment page = CheckoutWebFragment.newInstance("http://127.0.0.1:18080/web/meezan/9001", 15);
        page.callback = result;
        show(page);

        pageFinished(page.webView, "http://127.0.0.1:18080/web/application/meezan/success?status=402");

        assertEquals(Boolean.FALSE, result.success);
    }

    @Test
    public void checkoutResultPageIsReadFromItsBody() {
        CheckoutWebFragment page = CheckoutWebFragment.newInstance("http://127.0.0.1:18080/application/app/checkout/pay?id=1", -5);
        page.callback = result;
        show(page);

        page.new HtmlBridge().processHTML("{\"status\":\"200\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, result.success);
        assertEquals(-5, result.payType);
        assertFalse(shown(page));
    }

    @Test
    public void leavingTheGatewayPageReportsItClosed() {
        CheckoutWebFragment page = CheckoutWebFragment.newInstance("http://127.0.0.1:18080/web/telr-payment/9001", 17);
        page.callback = result;
        show(page);

        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.closed);
        assertNull(result.success);
    }

    @Test
    public void cardFormHandsTheSessionOnAndClosesTheForm() {
        ThreeDsFragment form = new ThreeDsFragment();
        form.listener = result;
        show(form);
        assertEquals("http://127.0.0.1:18080/hostedSession", shadowOf(form.webView).getLastLoadedUrl());

        pageStarted(form.webView, "http://127.0.0.1:18080/hostedSession/complete?sessionId=SESSION42");

        assertEquals(Boolean.TRUE, result.success);
        assertEquals("SESSION42", result.value);
        assertFalse(shown(form));
    }

    @Test
    public void closingTheCardFormTellsTheCartTheUserDidNotGoOn() {
        ThreeDsFragment form = new ThreeDsFragment();
        form.listener = result;
        show(form);

        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, result.success);
        assertNull(result.value);
    }

    @Test
    public void issuerPageHandsThePaResOn() {
        AcsWebFragment issuer = new AcsWebFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("HTML", "<form action=\"http://127.0.0.1:18080/acs?3DSecureId=EM9001\"></form>");
        issuer.setArguments(args);
        issuer.listener = result;
        show(issuer);

        pageStarted(issuer.webView, "http://127.0.0.1:18080/acs?3DSecureId=EM9001");
        assertNull(result.success);
        pageStarted(issuer.webView, "https://admin.foodapp.example/services/appservices/redirect?PaRes=abc123");

        assertEquals(Boolean.TRUE, result.success);
        assertEquals("abc123", result.value);
        assertFalse(shown(issuer));
    }
}
