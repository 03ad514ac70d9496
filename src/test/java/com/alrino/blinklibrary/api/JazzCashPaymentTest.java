package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.stubserver.PaymentArea;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** A JazzCash mobile-account payment sent as SOAP to the settings' address (the stub server). */
@RunWith(RobolectricTestRunner.class)
public class JazzCashPaymentTest {

    /**
     * One object serves as both callback types and keeps only the last code and response.
     */
    static class Listener implements PaymentRequest.PaymentCallback, BlinkApi.ResultListener {
        int code;
        Object result;

        @Override
        public void onResult(int requestCode, Object response) {
            code = requestCode;
            result = response;
        }
    }

    private StubServer server;
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        server = StubServer.start();
        JsonObject order = new JsonObject();
        // The seeded order's id is what pay() sends as pp_BillReference.
        order.addProperty("id", "777");
        order.addProperty("userId", "1");
        // The server's threads read state, so it is changed under its lock.
        synchronized (server.state) {
            server.state.orders.add(order);
        }
    }

    @After
    public void tearDown() {
        // Approving mode is static in PaymentArea, so it is reset for later tests.
        PaymentArea.setApproving(false);
        StubServer.stop();
    }

    /** Sends the payment as the app's task does and returns the response code field. */
    private String pay(String orderId, String account) {
        PaymentRequest request = new PaymentRequest();
        request.params = new HashMap<>();
        request.params.put("pp_Version", "1.1");
        request.params.put("pp_TxnType", "MWALLET");
        request.params.put("pp_TxnRefNo", "T20260101");
        request.params.put("pp_Amount", "150000");
        request.params.put("pp_TxnCurrency", "PKR");
        request.params.put("pp_TxnDateTime", "20260101120000");
        request.params.put("pp_BillReference", orderId);
        request.params.put("ppmpf_1", account);
        request.secureHash = "0a1b2c";
        request.callback = listener;
        PaymentRequest.PaymentTask task = request.new PaymentTask();
        // Both steps run directly on the test thread, skipping AsyncTask scheduling, so the
        // listener is set when pay() goes on.
        task.onPostExecute(task.doInBackground());
        // The payment answer comes with request code 35.
        assertEquals(35, listener.code);
        // The answer is split on '|'; its seventh field, index 6, holds the response code.
        return ((String) listener.result).split("\\|")[6];
    }

    @Test
    public void approvedPaymentOfAnOrderAnswersCode000() {
        PaymentArea.setApproving(true);
        assertEquals("000", pay("777", "03001234567"));
    }
}
