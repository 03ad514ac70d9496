/*
 * Pays a placed cart order through a range of payment gateways and checks both sides: what the app
 * shows and the order's status on the stub server. Each test writes the restaurant's
 * payment_gateway property on the stub server. It uses CartRun to put a burger in the cart, add an
 * address, pick a method and place the order. Then it plays the gateway's part: typing into card
 * forms, posting to or browsing the stub server's pages, or running the activity the cart starts
 * and feeding its result back. Approval switches on PaymentArea and the SDK classes decide approve
 * or decline. Tests turn them on as needed, and tearDown turns them all off and stops the server.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.CartRun.dialog;
import static com.alrino.blinklibrary.jobs.CartRun.tap;
import static com.alrino.blinklibrary.jobs.CartRun.top;
import static com.alrino.blinklibrary.jobs.CartRun.waitFor;
import static com.alrino.blinklibrary.jobs.CartRun.withText;
import static com.alrino.blinklibrary.jobs.JobSteps.swipeLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.CardDetailFragment;
import com.alrino.blinklibrary.api.CardWebFragment;
import com.alrino.blinklibrary.api.PaymentFragment;
import com.alrino.blinklibrary.utilities.Global;
import androidx.recyclerview.widget.RecyclerView;
import com.alrino.blinklibrary.api.CartFragment;
import com.alrino.blinklibrary.stubserver.PaymentArea;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.api.TpDirectPaymentFragment;
import com.alrino.blinklibrary.api.ThreeDsFragment;
import com.alrino.blinklibrary.api.AcsWebFragment;

import com.google.android.gms.wallet.PaymentSheetActivity;
import com.qpay.qpayandroidsdk.base.PaymentActivity;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import mumbai.dev.sdkdubai.PaymentOptions;
import tech.cherri.tpdirect.api.TPDForm;
import tech.cherri.tpdirect.api.TPDGooglePay;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Payments from the start: the cart's order paid through a gateway's page, paid and unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * The approval switches are static and outlive the test, so each is cleared here. One left on
     * would let the next test's decline case be approved. Stopping the server returns the next
     * test to no saved cards and no orders.
     */
    @After
    public void tearDown() {
        CartRun.finish();
        PaymentArea.setApproving(false);
        TPDForm.setApproving(false);
        PaymentSheetActivity.setApproving(false);
        PaymentActivity.setApproving(false);
        TPDGooglePay.readyToPay = false;
        PaymentOptions.setApproving(false);
        // the next test starts on the seed state (no saved cards, no orders)
        StubServer.stop();
    }

    /** The restaurant takes cash and the one gateway; a user orders a burger with it and places the order. */
    private CartFragment placeWith(String gateway) {
        // Uses the generic card label from resources; gateways whose row has its own text pass
        // that text in instead.
        return placeWith(gateway, R.string.debit_credit_card);
    }

    private CartFragment placeWith(String gateway, int label) {
        // The label is read through the application, since no screen has been started yet at this
        // point.
        return placeWith(gateway, CartRun.app().getString(label));
    }

    private CartFragment placeWith(String gateway, String label) {
        CartFragment cart = chooseMethod(gateway, label);
        // The gateway's part starts only from a placed order. The returned cart carries the
        // orderId that order() and the assertions look up.
        CartJobsTest.placeOrder((MainActivity) cart.getActivity(), cart);
        return cart;
    }

    /** The restaurant takes cash and the gateways; a user puts a burger in the cart, gives an address and picks the method. */
    private CartFragment chooseMethod(String gateway, String label) {
        // This must come before startHome so the restaurant the app loads already names the
        // gateways. The value may list several, as "card,checkout" does.
        StubServer.start().state.restaurant().addProperty("payment_gateway", gateway);
        return chooseMethod(CartRun.startHome(), "House 7", label);
    }

    /** Taps the rows of the payment dialogs in turn (a method, then a saved card) and confirms. */
    private static CartFragment chooseMethod(MainActivity main, String address, String... rows) {
        CartRun.addDish(main, "Double Smash Burger", 1);
        CartFragment cart = CartRun.openCart(main, true);
        // addAddress needs the cart's address action on screen, which is awaited rather than
        // assumed after openCart.
        waitFor("the cart's address lookup", () -> cart.selectAddressAction.isShown());
        CartJobsTest.addAddress(main, cart, address);
        main.findViewById(R.id.layout_payment).performClick();
        // Idles so the payment dialog is open before its rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (String row : rows) {
            // Rows are tapped in the order given, such as a method and then a saved card in the
            // dialog that method opens. Each tap goes to the row's parent_layout, and idling lets
            // the next dialog appear.
            CartRun.rowOf(dialog(), row).findViewById(R.id.parent_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirm is taken from whichever dialog is latest after the last row tap.
        dialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    /** What the web view does with the gateway's page: follows it on the stub server to where it ends, and tells its client. */
    private static String browse(CardWebFragment page) throws IOException {
        WebView webView = page.webView;
        String url = shadowOf(webView).getLastLoadedUrl();
        // At most ten hops. A 3xx answer gives the next URL, and the first other answer ends the
        // walk with its body.
        for (int hop = 0; hop < 10; hop++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are followed by hand so the final URL is known and can be passed to
            // onPageFinished.
            connection.setInstanceFollowRedirects(false);
            // Integer division maps any 300 to 399 code, such as 302 or 307, to 3.
            if (connection.getResponseCode() / 100 == 3) {
                // The Location header is resolved against the current URL, so a relative path such
                // as /result keeps the server's host and port.
                url = new URL(new URL(url), connection.getHeaderField("Location")).toString();
                connection.disconnect();
                continue;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8.name());
            }
            // The client hears only the final page's finish, as a web view would after following
            // redirects, and idling runs what it posts.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            shadowOf(Looper.getMainLooper()).idle();
            return body;
        }
        // Reached only after ten redirects in a row, such as a redirect loop.
        throw new AssertionError("too many redirects from " + url);
    }

    private static CardWebFragment gatewayPage(CartFragment cart) {
        // Polled because the gateway's page replaces the cart only after the order has been
        // placed.
        waitFor("the gateway's page", () -> top(cart.getActivity()) instanceof CardWebFragment);
        return (CardWebFragment) top(cart.getActivity());
    }

    /** The order the cart placed, as the stub server holds it. */
    private static JsonObject order(CartFragment cart) {
        // Scans the server's orders for the id the cart stored when placing. A miss fails with
        // that id instead of returning null.
        for (JsonObject order : StubServer.start().state.orders) {
            if (order.get("id").getAsString().equals(cart.orderId)) {
                return order;
            }
        }
        throw new AssertionError("no order " + cart.orderId);
    }

    /** The success dialog shows and the stub server holds the order as paid. */
    private static void assertPaid(CartFragment cart) {
        waitFor("the order to be received", () -> withText(dialog(), cart.getString(R.string.success)) != null);
        // Status 1 is how the stub server holds a paid order.
        assertEquals("1", order(cart).get("status").getAsString());
    }

    /** The stub server holds the order as rejected and the user is told why. */
    private static void assertRejected(CartFragment cart, String toast) {
        // Status 4 marks a rejected order. It is polled because the app reports the rejection
        // after the gateway answers. The toast is then read, so the latest toast is the one shown
        // for this rejection.
        waitFor("the order to be rejected", () -> "4".equals(order(cart).get("status").getAsString()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Answers the wallet-number question the cart asks after placing a wallet order. */
    private static void payFromWallet(CartFragment cart, String account) {
        // The latest dialog counts only once it holds text_email_add, so a dialog shown before the
        // question is passed over.
        waitFor("the wallet number question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_email_add) != null);
        android.app.Dialog question = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) question.findViewById(R.id.text_email_add)).setText(account);
        question.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jazzCashWalletPaysTheOrder() {
        CartFragment cart = placeWith("jazzcash", "Jazz Cash Mobile Account");
        // Approval only needs to be on before submit sends the wallet number.
        PaymentArea.setApproving(true);

        payFromWallet(cart, "03001234567");

        assertPaid(cart);
    }

    @Test
    public void jazzCashDeclinedRejectsTheOrder() {
        CartFragment cart = placeWith("jazzcash", "Jazz Cash Mobile Account");

        // Approval stays off here, so the payment is declined and the wallet's own error toast is
        // expected.
        payFromWallet(cart, "03001234567");

        assertRejected(cart, "Some error occurred in jazz cash payment process.");
    }

    @Test
    public void easyPaisaWalletPaysTheOrder() {
        CartFragment cart = placeWith("easypaisa", "Easy Paisa Mobile Account");
        PaymentArea.setApproving(true);

        payFromWallet(cart, "03001234567");

        assertPaid(cart);
    }

    @Test
    public void easyPaisaDeclinedRejectsTheOrder() {
        CartFragment cart = placeWith("easypaisa", "Easy Paisa Mobile Account");

        payFromWallet(cart, "03001234567");

        assertRejected(cart, "Some error occurred in easypaisa payment process.");
    }

    /** Types a card into TapPay's form on the cart's card screen and continues. */
    private static void payByTapPay(CartFragment cart) {
        waitFor("the card form", () -> top(cart.getActivity()) instanceof TpDirectPaymentFragment);
        View screen = top(cart.getActivity()).getView();
        TPDForm form = screen.findViewById(R.id.tpdForm);
        // Fills TPDForm's fields directly with the common test card number, an expiry and a CVV
        // before continuing.
        form.cardNumber.setText("4242424242424242");
        form.dueDate.setText("12/30");
        form.ccv.setText("123");
        screen.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapPayCardPaysTheOrder() {
        CartFragment cart = placeWith("tappay_directpay");
        // Both switches are needed: the TapPay form's and the stub server's payment approval.
        TPDForm.setApproving(true);
        PaymentArea.setApproving(true);

        payByTapPay(cart);

        assertPaid(cart);
    }

    @Test
    public void tapPayDeclinedCardIsReported() {
        CartFragment cart = placeWith("tappay_directpay");

        payByTapPay(cart);

        assertEquals("Card declined", ShadowToast.getTextOfLatestToast());
        // Unlike the other declines, the order stays at status 0 and is not rejected; only the
        // toast reports the decline.
        assertEquals("0", order(cart).get("status").getAsString());
    }

    /** Posts a form on the stub server as the web view would; answers where its redirect points. */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed so the 302's target can be handed to the web view client as
        // the page it starts.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Any other answer fails the test, such as a 200 that shows the form again.
        assertEquals(302, connection.getResponseCode());
        return new URL(new URL(url), connection.getHeaderField("Location")).toString();
    }

    /** The card's steps on the payment pages: the card form, then the issuer's page when the card is enrolled. */
    private static void payByCard(CartFragment cart) throws IOException {
        waitFor("the card form", () -> top(cart.getActivity()) instanceof ThreeDsFragment);
        WebView form = ((ThreeDsFragment) top(cart.getActivity())).webView;
        // The card is posted as form fields to the page the fragment loaded. The redirect's target
        // is then given to the client through onPageStarted, as the web view would report it.
        String complete = post(shadowOf(form).getLastLoadedUrl(), "number=4111111111111111&month=12&year=30&cvv=123");
        shadowOf(form).getWebViewClient().onPageStarted(form, complete, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The issuer's page for an enrolled card: it sends the browser back to the app with the PaRes. */
    private static void passIssuersCheck(CartFragment cart) throws IOException {
        waitFor("the issuer's page", () -> top(cart.getActivity()) instanceof AcsWebFragment);
        AcsWebFragment issuer = (AcsWebFragment) top(cart.getActivity());
        String html = issuer.getArguments().getSerializable("HTML").toString();
        // Pulls the form's action and the PaReq value from the issuer HTML. The pattern needs
        // action to come before the PaReq input with no line break between, since . does not match
        // line breaks.
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\".*name=\"PaReq\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        // Posting PaReq answers with a redirect back to the app, which the issuer's web view
        // client is then told has started.
        String back = post(action.group(1), "PaReq=" + action.group(2));
        shadowOf(issuer.webView).getWebViewClient().onPageStarted(issuer.webView, back, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enrolledCardPaysAfterTheIssuersCheck() throws IOException {
        CartFragment cart = placeWith("card", "Credit/Debit Card");
        PaymentArea.setApproving(true);

        payByCard(cart);
        passIssuersCheck(cart);

        assertPaid(cart);
    }

    /** Types a new card (or a saved card's CVV) into the checkout's card form and continues to the gateway's page. */
    private static CardWebFragment payOnCheckout(CartFragment cart) {
        waitFor("the card form", () -> top(cart.getActivity()) instanceof CardDetailFragment);
        CardDetailFragment form = (CardDetailFragment) top(cart.getActivity());
        // A saved card picked in the payment dialog fills form.card, and then only the CVV is
        // typed.
        if (form.card == null) {
            form.cardNumberField.setText("4111111111111111");
            form.monthField.setText("12");
            form.yearField.setText("30");
        }
        form.cvvField.setText("123");
        form.getView().findViewById(R.id.btn_continue).performClick();
        return gatewayPage(cart);
    }

    /** The gateway's page ends on its result page; its body, as the web view's script hands it over, is the status. */
    private static void readResultPage(CardWebFragment page) throws IOException {
        String html = browse(page);
        // Strips the html and body tags so processHTML gets the inner content, the way the page's
        // script hands it over. For example, <html><body>X</body></html> becomes X.
        page.new HtmlBridge().processHTML(html.replaceAll("</?(html|body)>", ""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkoutCardFormPaysOnTheGatewaysPage() throws IOException {
        CartFragment cart = placeWith("checkout");
        CardWebFragment page = payOnCheckout(cart);
        PaymentArea.setApproving(true);

        readResultPage(page);

        assertPaid(cart);
    }

    @Test
    public void checkoutDeclinedOnTheGatewaysPageRejectsTheOrder() throws IOException {
        CartFragment cart = placeWith("checkout");

        readResultPage(payOnCheckout(cart));

        assertRejected(cart, cart.getString(R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again));
    }

    @Test
    public void checkoutCardFormRefusesBadCardsAndLeavingItRejectsTheOrder() {
        CartFragment cart = placeWith("checkout");
        waitFor("the card form", () -> top(cart.getActivity()) instanceof CardDetailFragment);
        CardDetailFragment form = (CardDetailFragment) top(cart.getActivity());
        // Each row holds a number, month, year, CVV and the toast that continue must show. For
        // example, the second number has 15 digits and the third row's CVV has two.
        String[][] cards = {
                {"", "12", "30", "123", "Field cannot be left empty"},
                {"411111111111111", "12", "30", "123", "Incorrect card number."},
                {"4111111111111111", "12", "30", "12", "Incorrect cvv code."},
                {"4111111111111111", "13", "30", "123", "Incorrect value of month."},
                // one digit off: the gateway refuses it
                {"4111111111111112", "12", "30", "123", "Invalid card details"}};
        for (String[] card : cards) {
            form.cardNumberField.setText(card[0]);
            form.monthField.setText(card[1]);
            form.yearField.setText(card[2]);
            form.cvvField.setText(card[3]);
            form.getView().findViewById(R.id.btn_continue).performClick();
            // Waits for this row's own toast, since the previous row's toast stays the latest
            // until a new one shows.
            waitFor(card[4], () -> card[4].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all five refusals the form must still be on top.
        assertTrue(top(cart.getActivity()) instanceof CardDetailFragment);

        // Leaving the form by back must reject the already placed order on the server.
        form.getView().findViewById(R.id.btn_back).performClick();

        waitFor("the order to be rejected", () -> "4".equals(order(cart).get("status").getAsString()));
    }

    /** A card paid with "save card" ticked (the card gateway's 3-D Secure payment), then the success dialog closed. */
    private MainActivity payAndSaveCard(String gateway) throws IOException {
        CartFragment cart = chooseMethod(gateway, "Credit/Debit Card");
        MainActivity main = (MainActivity) cart.getActivity();
        // Ticking save card before placing lets the paid card be stored, so the card tests can
        // list or reuse it.
        main.findViewById(R.id.layout_card_save).performClick();
        CartJobsTest.placeOrder(main, cart);
        PaymentArea.setApproving(true);
        payByCard(cart);
        passIssuersCheck(cart);
        assertPaid(cart);
        // Closes the success dialog so the home can be used for the next steps.
        tap(dialog(), main.getString(R.string.ok_caps));
        return main;
    }

    @Test
    public void savedCardIsListedAndDeleted() throws Exception {
        MainActivity main = payAndSaveCard("card");

        main.findViewById(R.id.btn_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_payment).performClick();
        // The card is listed masked as its first six digits, six x's and last four, so
        // 4111111111111111 shows as 411111xxxxxx1111. It is polled because the list loads from the
        // server.
        waitFor("the saved card", () -> top(main) instanceof PaymentFragment && CartRun.find(top(main).getView(), "411111xxxxxx1111") != null);
        RecyclerView list = top(main).getView().findViewById(R.id.recyclerView);
        // No gesture runs; swipeLeft calls the touch helper's onSwiped for row 0 directly.
        swipeLeft(list, 0);

        // layout_error becoming visible is taken as the empty list after the delete.
        waitFor("the list without the card", () -> top(main).getView().findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertNull(CartRun.find(list, "411111xxxxxx1111"));
        // Global.CARD_LIST is checked as well as the screen, since the app keeps saved cards there
        // too.
        assertTrue(Global.CARD_LIST.isEmpty());
    }

    @Test
    public void savedCardPaysOnTheCheckoutPage() throws IOException {
        // "card,checkout" offers both methods: card to pay and save, and checkout to reuse the
        // saved card.
        MainActivity main = payAndSaveCard("card,checkout");
        // Waits for the home's menu after the success dialog closes, before a second order starts.
        waitFor("the home screen", () -> CartRun.dishRow(main, "Double Smash Burger") != null);

        // the checkout method offers the saved cards
        CartFragment cart = chooseMethod(main, "House 8", main.getString(R.string.debit_credit_card), "411111xxxxxx1111");
        CartJobsTest.placeOrder(main, cart);
        readResultPage(payOnCheckout(cart));

        assertPaid(cart);
    }

    @Test
    public void cardTheProcessorDeclinesRejectsTheOrder() throws IOException {
        CartFragment cart = placeWith("card", "Credit/Debit Card");

        payByCard(cart);

        assertRejected(cart, cart.getString(R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again));
    }

    /** The page another program shows for the main screen's request: it runs and its answer comes back to the main screen. */
    private static void answerFromPage(CartFragment cart, Class<? extends Activity> page) {
        Activity main = cart.getActivity();
        // One-element array so the lambda can keep the match. Each poll drains the started
        // requests until the page's request turns up, and any other request read first is dropped.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor("the cart to open " + page.getSimpleName(), () -> {
            for (ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult(); next != null && found[0] == null;
                    next = shadowOf(main).getNextStartedActivityForResult()) {
                if (page.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        ShadowActivity.IntentForResult request = found[0];
        // Builds the page's activity from the cart's request and hands its result code and intent
        // back to the main screen, as if it had finished.
        Activity sheet = Robolectric.buildActivity(page, request.intent).setup().get();
        shadowOf(main).receiveResult(request.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googlePayPaysTheOrder() {
        // Permission and readiness are set before the order is placed, so they are in place when
        // the cart starts the payment sheet.
        shadowOf(CartRun.app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TPDGooglePay.readyToPay = true;
        CartFragment cart = placeWith("gpay");
        PaymentSheetActivity.setApproving(true);
        PaymentArea.setApproving(true);

        answerFromPage(cart, PaymentSheetActivity.class);

        assertPaid(cart);
    }

    @Test
    public void googlePaySheetClosedUnpaidRejectsTheOrder() {
        shadowOf(CartRun.app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TPDGooglePay.readyToPay = true;
        CartFragment cart = placeWith("gpay");

        answerFromPage(cart, PaymentSheetActivity.class);

        assertRejected(cart, cart.getString(R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again));
    }

    private static boolean shown(String message) {
        // Checks every shown dialog, not only the latest, so the answer counts even if another
        // dialog opened over it.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && withText(shown.getWindow().getDecorView(), message) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void qPayAnswerIsShownOnTheCart() {
        CartFragment cart = placeWith("qpay");
        PaymentActivity.setApproving(true);

        answerFromPage(cart, PaymentActivity.class);

        // The expected message carries the order's id as the stub server holds it.
        String message = "Payment successful for " + order(cart).get("id").getAsString();
        waitFor("the answer on the cart", () -> shown(message));
    }

    @Test
    public void qPayDeclineIsShownOnTheCart() {
        CartFragment cart = placeWith("qpay");

        answerFromPage(cart, PaymentActivity.class);

        String message = "Payment declined for " + order(cart).get("id").getAsString();
        waitFor("the answer on the cart", () -> shown(message));
    }

    /** CCAvenue's payment screen, which the cart starts: it runs and answers through its model. */
    private static void payOnCcAvenue(CartFragment cart) {
        Intent[] started = new Intent[1];
        waitFor("CCAvenue's screen", () -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // are used up while searching.
            for (Intent next = shadowOf(cart.getActivity()).getNextStartedActivity(); next != null && started[0] == null;
                    next = shadowOf(cart.getActivity()).getNextStartedActivity()) {
                if (PaymentOptions.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        // Only setup runs here. Unlike answerFromPage, no result is fed back by hand, since the
        // screen answers through its model.
        Robolectric.buildActivity(PaymentOptions.class, started[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ccAvenuePaysTheOrder() {
        CartFragment cart = placeWith("ccavenue");
        PaymentOptions.setApproving(true);
        PaymentArea.setApproving(true);

        payOnCcAvenue(cart);

        assertPaid(cart);
    }

    @Test
    public void ccAvenueDeclineRejectsTheOrder() {
        CartFragment cart = placeWith("ccavenue");

        payOnCcAvenue(cart);

        assertRejected(cart, cart.getString(R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again));
    }

    @Test
    public void addPayPaidOrderIsReceived() throws IOException {
        CartFragment cart = placeWith("addpay");
        CardWebFragment page = gatewayPage(cart);
        PaymentArea.setApproving(true);

        readResultPage(page);

        assertPaid(cart);
    }

    @Test
    public void webGatewayPaidOrderIsReceived() throws IOException {
        CartFragment cart = placeWith("stripe");
        CardWebFragment page = gatewayPage(cart);
        PaymentArea.setApproving(true);

        // Only browse is needed here. Unlike the other page gateways, no result body is handed to
        // HtmlBridge.
        browse(page);

        assertPaid(cart);
    }

    @Test
    public void webGatewayDeclinedPaymentIsReported() throws IOException {
        CartFragment cart = placeWith("stripe");
        CardWebFragment page = gatewayPage(cart);

        browse(page);

        // The decline shows a toast and leaves the order at status 0 instead of rejecting it.
        assertEquals(cart.getString(R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals("0", order(cart).get("status").getAsString());
    }

    @Test
    public void hblResultPageIsReadForItsStatus() throws IOException {
        CartFragment cart = placeWith("hbl");
        CardWebFragment page = gatewayPage(cart);
        PaymentArea.setApproving(true);

        readResultPage(page);

        assertPaid(cart);
    }

    @Test
    public void apgPaidOrderIsReceived() throws IOException {
        CartFragment cart = placeWith("apg");
        CardWebFragment page = gatewayPage(cart);
        PaymentArea.setApproving(true);

        readResultPage(page);

        assertPaid(cart);
    }

    @Test
    public void pay2mPaidOrderIsConfirmed() throws IOException {
        CartFragment cart = placeWith("pay2m");
        CardWebFragment page = gatewayPage(cart);
        PaymentArea.setApproving(true);

        readResultPage(page);

        assertPaid(cart);
    }

    @Test
    public void pay2mDeclinedRejectsTheOrder() throws IOException {
        CartFragment cart = placeWith("pay2m");

        readResultPage(gatewayPage(cart));

        assertRejected(cart, cart.getString(R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again));
    }
}
