package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;
import static com.alrino.blinklibrary.stubserver.StubServer.PAYMENT;

/**
 * Payments: saved cards, the card gateway (hosted session, 3-D Secure enrollment, the issuer's
 * page, PaRes check, token, authorization), checkout, AddPay and Pay2M pages, the TapPay token call,
 * the JazzCash and EasyPaisa SOAP services and the payment-page history.
 *
 * The card processor is a billing service: everything reaching it is declined until a test calls
 * {@link #setApproving(boolean)}. Card numbers are checked (Luhn), sessions, PaRes and tokens are
 * issued and checked, and an order must exist to be paid.
 */
public class PaymentArea implements StubServer.Area {

    /** Path of the app's web_url on this server. */
    private static final String WEB = "/web/";

    /** Path of the app's pay2m_url on this server. */
    private static final String PAY2M = "/pay2m/";

    private static volatile boolean approving = false;

    /** Billing stand-in: payments are declined until a test calls this with true. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    /** What one server run holds; a new run starts empty. */
    private static class Payments {
        /** user id -> saved cards ({id, type, card_num, token, expiry, payment_gateway}). */
        final Map<String, JsonArray> cards = new HashMap<>();
        /** hosted session id, or card token -> the card {number, month, year, cvv}. */
        final Map<String, JsonObject> sources = new HashMap<>();
        /** 3DSecureId -> {source, responseUrl, paRes, authenticated}. */
        final Map<String, JsonObject> secure = new HashMap<>();
        /** checkout id -> order id. */
        final Map<String, String> checkouts = new HashMap<>();
        /** the payment-page histories sent by the app. */
        final JsonArray urlHistory = new JsonArray();
    }

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;
        final Payments pay = new Payments();

        // saved cards of the user
        server.route("GET", APP + "userCard", request -> {
            String user = userId(state, request);
            if (user == null) return StubResponse.error(401, "Unauthorized");
            synchronized (pay) {
                return StubResponse.ok("Cards", cards(pay, user).deepCopy());
            }
        });

        // userCard {token, brand, card_num, type, expiry, payment_gateway}: the token must be one
        // the gateway issued
        server.route("POST", APP + "userCard", request -> {
            String user = userId(state, request);
            if (user == null) return StubResponse.error(401, "Unauthorized");
            JsonObject body = request.json();
            String token = text(body, "token");
            synchronized (pay) {
                if (token == null || !pay.sources.containsKey(token)) {
                    return StubResponse.error(400, "Unknown card token");
                }
                JsonObject card = new JsonObject();
                card.addProperty("id", state.newId());
                card.addProperty("type", text(body, "type"));
                card.addProperty("card_num", text(body, "card_num"));
                card.addProperty("token", token);
                card.addProperty("expiry", text(body, "expiry"));
                card.addProperty("payment_gateway", text(body, "payment_gateway"));
                cards(pay, user).add(card);
                return StubResponse.ok("Card saved", card);
            }
        });

        // userCard?cardId: an unknown card answers status 404 in the body
        server.route("DELETE", APP + "userCard", request -> {
            String user = userId(state, request);
            if (user == null) return StubResponse.error(401, "Unauthorized");
            String cardId = request.query("cardId", "");
            synchronized (pay) {
                JsonArray cards = cards(pay, user);
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(cardId)) {
                        cards.remove(i);
                        return StubResponse.ok("Card deleted", new JsonObject());
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", 404);
            body.addProperty("msg", "Unknown card");
            return new StubResponse(200, body);
        });

        // the gateway's hosted card form; a valid card gives a session and ends on ?sessionId=
        server.route("GET", PAYMENT + "hostedSession", request -> StubResponse.text(200, "text/html", cardForm("")));
        server.route("POST", PAYMENT + "hostedSession", request -> {
            Map<String, String> form = form(request.body);
            JsonObject card = card(form.get("number"), form.get("month"), form.get("year"), form.get("cvv"));
            if (card == null) {
                return StubResponse.text(200, "text/html", cardForm("Invalid card details"));
            }
            String sessionId = "SESSION" + UUID.randomUUID().toString().replace("-", "");
            synchronized (pay) {
                pay.sources.put(sessionId, card);
            }
            return StubResponse.redirect(PAYMENT + "hostedSession/complete?sessionId=" + sessionId);
        });
        server.route("GET", PAYMENT + "hostedSession/complete", request -> StubResponse.text(200, "text/html", "<html><body>Card details received</body></html>"));

        // dSecure?3DSecureId {session.id | sourceOfFunds.token, 3DSecure.authenticationRedirect.responseUrl}
        server.route("POST", PAYMENT + "dSecure", request -> {
            JsonObject body = request.json();
            String source = body.has("session") ? text(body.getAsJsonObject("session"), "id")
                    : body.has("sourceOfFunds") ? text(body.getAsJsonObject("sourceOfFunds"), "token") : null;
            String secureId = request.query("3DSecureId", "");
            JsonObject result = new JsonObject();
            JsonObject response = new JsonObject();
            result.add("response", response);
            synchronized (pay) {
                if (!approving || source == null || !pay.sources.containsKey(source) || secureId.isEmpty()) {
                    response.addProperty("gatewayRecommendation", "DO_NOT_PROCEED");
                    return new StubResponse(200, result);
                }
                JsonObject record = new JsonObject();
                record.addProperty("source", source);
                record.addProperty("responseUrl", path(body, "3DSecure", "authenticationRedirect", "responseUrl"));
                record.addProperty("authenticated", false);
                pay.secure.put(secureId, record);
            }
            String acs = "http://" + request.headers.get("host") + PAYMENT + "acs?3DSecureId=" + secureId;
            JsonObject simple = new JsonObject();
            simple.addProperty("htmlBodyContent", "<form id=\"acs\" method=\"POST\" action=\"" + acs
                    + "\"><input type=\"hidden\" name=\"PaReq\" value=\"" + secureId + "\"/></form>"
                    + "<script>document.getElementById('acs').submit();</script>");
            JsonObject redirect = new JsonObject();
            redirect.add("simple", simple);
            JsonObject dSecure = new JsonObject();
            dSecure.add("authenticationRedirect", redirect);
            result.add("3DSecure", dSecure);
            response.addProperty("gatewayRecommendation", "PROCEED");
            return new StubResponse(200, result);
        });

        // the issuer's page: issues the PaRes and sends the browser to the response address
        server.route("POST", PAYMENT + "acs", request -> {
            String secureId = request.query("3DSecureId", "");
            synchronized (pay) {
                JsonObject record = pay.secure.get(secureId);
                if (record == null) return StubResponse.text(404, "text/html", "<html><body>Unknown authentication</body></html>");
                String paRes = UUID.randomUUID().toString().replace("-", "");
                record.addProperty("paRes", paRes);
                return StubResponse.redirect(record.get("responseUrl").getAsString() + "?PaRes=" + paRes);
            }
        });

        // processAcsResult?3DSecureId {3DSecure.paRes}
        server.route("POST", PAYMENT + "processAcsResult", request -> {
            String secureId = request.query("3DSecureId", "");
            String paRes = path(request.json(), "3DSecure", "paRes");
            boolean ok;
            synchronized (pay) {
                JsonObject record = pay.secure.get(secureId);
                ok = approving && record != null && record.has("paRes") && record.get("paRes").getAsString().equals(paRes);
                if (ok) record.addProperty("authenticated", true);
            }
            JsonObject result = new JsonObject();
            result.addProperty("3DSecureId", secureId);
            JsonObject response = new JsonObject();
            response.addProperty("gatewayRecommendation", ok ? "PROCEED" : "DO_NOT_PROCEED");
            result.add("response", response);
            JsonObject dSecure = new JsonObject();
            dSecure.addProperty("paResStatus", ok ? "Y" : "N");
            dSecure.addProperty("summaryStatus", ok ? "AUTHENTICATION_SUCCESSFUL" : "AUTHENTICATION_FAILED");
            result.add("3DSecure", dSecure);
            return new StubResponse(200, result);
        });

        // createToken {session.id}: a token for the session's card
        server.route("POST", PAYMENT + "createToken", request -> {
            String sessionId = path(request.json(), "session", "id");
            JsonObject result = new JsonObject();
            synchronized (pay) {
                JsonObject card = sessionId == null ? null : pay.sources.get(sessionId);
                if (!approving || card == null) {
                    result.addProperty("result", "FAILURE");
                } else {
                    String token = "TKN" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    pay.sources.put(token, card);
                    result.addProperty("result", "SUCCESS");
                    result.addProperty("token", token);
                }
            }
            return new StubResponse(200, result);
        });

        // authorize?orderId&transactionId {3DSecureId, sourceOfFunds.token | session.id}: the card
        // must have passed 3-D Secure under that id
        server.route("POST", PAYMENT + "authorize", request -> {
            JsonObject body = request.json();
            String secureId = text(body, "3DSecureId");
            String source = body.has("session") ? path(body, "session", "id") : path(body, "sourceOfFunds", "token");
            JsonObject card = null;
            synchronized (pay) {
                JsonObject record = secureId == null ? null : pay.secure.get(secureId);
                if (approving && record != null && record.get("authenticated").getAsBoolean() && source != null
                        && pay.sources.containsKey(source)
                        && pay.sources.get(source) == pay.sources.get(record.get("source").getAsString())
                        && order(state, request.query("orderId", "")) != null) {
                    card = pay.sources.get(source);
                }
            }
            return new StubResponse(200, authorization(card));
        });

        // checkout/tokens {number, expiry_month, expiry_year, cvv, orderId} or {source_id, cvv,
        // orderId}: the address of the payment page for the order
        server.route("POST", APP + "checkout/tokens", request -> {
            JsonObject body = request.json();
            String orderId = text(body, "orderId");
            JsonObject card;
            synchronized (pay) {
                card = body.has("source_id") ? pay.sources.get(text(body, "source_id"))
                        : card(text(body, "number"), text(body, "expiry_month"), text(body, "expiry_year"), text(body, "cvv"));
            }
            if (card == null) return StubResponse.error(422, "Invalid card details");
            if (order(state, orderId) == null) return StubResponse.error(400, "Unknown order");
            String id = state.newId();
            synchronized (pay) {
                pay.checkouts.put(id, orderId);
            }
            JsonObject href = new JsonObject();
            href.addProperty("href", "http://" + request.headers.get("host") + APP + "checkout/pay?id=" + id);
            JsonObject links = new JsonObject();
            links.add("redirect", href);
            JsonObject data = new JsonObject();
            data.add("_links", links);
            return StubResponse.ok("Checkout", data);
        });
        server.route("GET", APP + "checkout/pay", request -> {
            String orderId;
            synchronized (pay) {
                orderId = pay.checkouts.remove(request.query("id", ""));
            }
            return StubResponse.redirect(APP + "checkout/paymentCallback?paid=" + settle(state, orderId));
        });
        server.route("GET", APP + "checkout/paymentCallback", request -> resultPage("true".equals(request.query("paid", ""))));

        // external/v1/addPayPayment?orderId: the AddPay page for the order
        server.route("GET", APP + "external/v1/addPayPayment", request -> {
            String orderId = request.query("orderId", "");
            if (order(state, orderId) == null) return StubResponse.error(400, "Unknown order");
            JsonObject links = new JsonObject();
            links.addProperty("direct", "http://" + request.headers.get("host") + APP + "external/v1/addPayPage?orderId=" + orderId);
            JsonObject data = new JsonObject();
            data.add("data", links);
            return StubResponse.ok("AddPay", data);
        });
        server.route("GET", APP + "external/v1/addPayPage", request ->
                StubResponse.redirect(APP + "external/v1/addPayCallback?paid=" + settle(state, request.query("orderId", ""))));
        server.route("GET", APP + "external/v1/addPayCallback", request -> resultPage("true".equals(request.query("paid", ""))));

        // HBL and APG pages under the app's base address: they end on a page whose body is the status
        server.route("GET", APP + "external/v1/makePayment", request ->
                StubResponse.redirect(APP + "external/v1/paymentResult?paid=" + settle(state, request.query("orderId", ""))));
        server.route("GET", APP + "external/v1/paymentResult", request -> resultPage("true".equals(request.query("paid", ""))));
        server.route("GET", APP + "external/v1/apgPayment", request ->
                StubResponse.redirect(APP + "external/v1/apgCallback?paid=" + settle(state, request.query("orderId", ""))));
        server.route("GET", APP + "external/v1/apgCallback", request -> resultPage("true".equals(request.query("paid", ""))));

        // the web gateways under web_url (stripe?orderId, meezan/{orderId}, ...): they end on
        // application/{gateway}/success?status=200 when paid
        server.route("GET", WEB + "stripe", request -> webResult("stripe", settle(state, request.query("orderId", ""))));
        for (final String gateway : new String[]{"meezan", "my-fatoorah", "telr-payment", "jazzcash-payment", "geidia-payment", "paymob-payment"}) {
            server.routePrefix("GET", WEB + gateway + "/", request -> webResult(gateway, settle(state, request.tail)));
        }
        server.routePrefix("GET", WEB + "application/", request -> StubResponse.text(200, "text/html",
                "<html><body>Payment " + ("200".equals(request.query("status", "")) ? "done" : "failed") + "</body></html>"));

        // Pay2M's checkout under pay2m_url (trackId is the order): it ends on the merchant's
        // eatmubarak page, whose body is the JSON result (responsecode 000 and a tranid when paid)
        server.route("GET", PAY2M + "paymentgateway-external/checkoutvista.xhtml", request ->
                StubResponse.redirect(PAY2M + "eatmubarak/result?" + (paid(state, request.query("trackId", ""))
                        ? "responsecode=000&tranid=P2M" + state.newId() : "responsecode=101")));
        server.route("GET", PAY2M + "eatmubarak/result", request -> StubResponse.text(200, "text/html", "<html><body>{\"responsecode\":\""
                + request.query("responsecode", "") + "\",\"tranid\":\"" + request.query("tranid", "") + "\"}</body></html>"));

        // tappay/tokens/{orderId} {prime, cardholder}: status "0" is paid
        server.routePrefix("POST", APP + "tappay/tokens/", request -> {
            String prime = request.field("prime");
            JsonObject result = new JsonObject();
            if (prime != null && prime.startsWith("prime_") && paid(state, request.tail)) {
                result.addProperty("status", "0");
                result.addProperty("msg", "Success");
                result.addProperty("bank_transaction_id", "TP" + state.newId());
            } else {
                result.addProperty("status", "10005");
                result.addProperty("msg", "Card declined");
            }
            return new StubResponse(200, result);
        });

        // JazzCash DoPaymentViaAPI: the result is pipe-separated, the 7th field the response code
        server.route("POST", PAYMENT + "soap/jazzcash", request -> {
            String ref = element(request.body, "tem:pp_TxnRefNo");
            String orderId = element(request.body, "tem:pp_BillReference");
            String account = element(request.body, "tem:ppmpf_1");
            boolean ok = account != null && account.matches("03\\d{9}") && paid(state, orderId);
            String result = String.join("|", "1.1", "MWALLET", ref == null ? "" : ref,
                    String.valueOf(element(request.body, "tem:pp_Amount")), "PKR",
                    String.valueOf(element(request.body, "tem:pp_TxnDateTime")), ok ? "000" : "999",
                    ok ? "Thank you for Using JazzCash, your transaction was successful." : "Transaction declined");
            return StubResponse.text(200, "text/xml", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<DoPaymentViaAPIResponse xmlns=\"http://tempuri.org/\"><DoPaymentViaAPIResult>" + result
                    + "</DoPaymentViaAPIResult></DoPaymentViaAPIResponse></s:Body></s:Envelope>");
        });

        // EasyPaisa initiateTransaction: responseCode 0000 with a transactionId is paid
        server.route("POST", PAYMENT + "soap/easypaisa", request -> {
            String orderId = element(request.body, "orderId");
            String account = element(request.body, "mobileAccountNo");
            boolean ok = account != null && account.matches("03\\d{9}") && paid(state, orderId);
            return StubResponse.text(200, "text/xml", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ns2:initiateTransactionResponseType xmlns:ns2=\"http://dto.transaction.partner.pg.systems.com/\">"
                    + "<ns2:responseCode>" + (ok ? "0000" : "0001") + "</ns2:responseCode>"
                    + "<orderId>" + (orderId == null ? "" : orderId) + "</orderId>"
                    + (ok ? "<transactionId>EP" + state.newId() + "</transactionId>" : "")
                    + "</ns2:initiateTransactionResponseType></soap:Body></soap:Envelope>");
        });

        // the addresses a payment page went through, sent when it did not end paid
        server.route("POST", APP + "urlHistory", request -> {
            synchronized (pay) {
                pay.urlHistory.add(request.json());
            }
            return StubResponse.ok("Saved", new JsonObject());
        });
    }

    private static String userId(StubState state, StubRequest request) {
        JsonObject user = state.user(request);
        return user == null ? null : user.get("id").getAsString();
    }

    private static JsonArray cards(Payments pay, String user) {
        return pay.cards.computeIfAbsent(user, k -> new JsonArray());
    }

    private static JsonObject order(StubState state, String orderId) {
        synchronized (state) {
            for (JsonObject order : state.orders) {
                if (order.get("id").getAsString().equals(orderId)) return order;
            }
        }
        return null;
    }

    /** Whether the processor pays the order: it must exist and the processor approve. */
    private static boolean paid(StubState state, String orderId) {
        return approving && orderId != null && order(state, orderId) != null;
    }

    /** The card, when its number passes the Luhn check and expiry and CVV are well formed. */
    private static JsonObject card(String number, String month, String year, String cvv) {
        if (number == null || !number.matches("\\d{12,19}") || month == null || !month.matches("0?[1-9]|1[0-2]")
                || year == null || !year.matches("\\d{2}|\\d{4}") || cvv == null || !cvv.matches("\\d{3,4}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        if (sum % 10 != 0) return null;
        JsonObject card = new JsonObject();
        card.addProperty("number", number);
        card.addProperty("month", month);
        card.addProperty("year", year);
        return card;
    }

    private static JsonObject authorization(JsonObject card) {
        JsonObject result = new JsonObject();
        JsonObject response = new JsonObject();
        result.add("response", response);
        if (card == null) {
            result.addProperty("result", "FAILURE");
            response.addProperty("gatewayCode", "DECLINED");
            return result;
        }
        String number = card.get("number").getAsString();
        String scheme = number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : number.startsWith("3") ? "AMEX" : "UNKNOWN";
        JsonObject expiry = new JsonObject();
        expiry.addProperty("month", card.get("month").getAsString());
        expiry.addProperty("year", card.get("year").getAsString());
        JsonObject provided = new JsonObject();
        provided.addProperty("brand", scheme);
        provided.addProperty("number", number.substring(0, 6) + "xxxxxx" + number.substring(number.length() - 4));
        provided.addProperty("fundingMethod", "CREDIT");
        provided.addProperty("issuer", "STUB BANK");
        provided.addProperty("scheme", scheme);
        provided.add("expiry", expiry);
        JsonObject wrapper = new JsonObject();
        wrapper.add("card", provided);
        JsonObject funds = new JsonObject();
        funds.add("provided", wrapper);
        result.add("sourceOfFunds", funds);
        result.addProperty("result", "SUCCESS");
        response.addProperty("gatewayCode", "APPROVED");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("receipt", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        result.add("transaction", transaction);
        return result;
    }

    /**
     * A web gateway's payment of the order: when the processor pays it, the order is confirmed
     * here, as the gateway's server would; the app only learns the outcome from the result page.
     */
    private static boolean settle(StubState state, String orderId) {
        if (!paid(state, orderId)) return false;
        synchronized (state) {
            JsonObject order = order(state, orderId);
            order.addProperty("status", "1");
            order.addProperty("payment_ref_id", "WEB" + state.newId());
        }
        return true;
    }

    private static StubResponse webResult(String gateway, boolean paid) {
        return StubResponse.redirect(WEB + "application/" + gateway + "/success?status=" + (paid ? "200" : "402"));
    }

    /** The page a web payment ends on: its body is the JSON status the app reads. */
    private static StubResponse resultPage(boolean paid) {
        return StubResponse.text(200, "text/html", "<html><body>{\"status\":\"" + (paid ? "200" : "402") + "\"}</body></html>");
    }

    private static String cardForm(String error) {
        return "<html><body><p>" + error + "</p><form method=\"POST\" action=\"" + PAYMENT + "hostedSession\">"
                + "<input name=\"number\" placeholder=\"Card number\"/><input name=\"month\" placeholder=\"MM\"/>"
                + "<input name=\"year\" placeholder=\"YY\"/><input name=\"cvv\" placeholder=\"CVV\"/>"
                + "<button type=\"submit\">Continue</button></form></body></html>";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The text of the first element named tag in xml, or null. */
    private static String element(String xml, String tag) {
        Matcher m = Pattern.compile("<" + Pattern.quote(tag) + ">([^<]*)</" + Pattern.quote(tag) + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The string at the path of nested members, or null. */
    private static String path(JsonObject object, String... keys) {
        for (int i = 0; i < keys.length - 1 && object != null; i++) {
            JsonElement next = object.get(keys[i]);
            object = next != null && next.isJsonObject() ? next.getAsJsonObject() : null;
        }
        return text(object, keys[keys.length - 1]);
    }
}
