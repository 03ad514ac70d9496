package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** Orders: placing (user or verified guest), confirming and rejecting; AccountArea lists them. */
public class OrderArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        // validatePromo {code, restId, rest_brId, dishIds, device_type}: the promo of the seed's
        // "promos" with that code, if it may be used here by this user; otherwise status 400 with
        // the reason in data.details (the app shows it). The app itself checks the restaurant and
        // the minimum order against its cart.
        server.route("POST", APP + "validatePromo", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            String code = request.field("code");
            String branchId = request.field("rest_brId");
            JsonObject promo = null;
            for (JsonElement element : state.seed.getAsJsonArray("promos")) {
                if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                    promo = element.getAsJsonObject();
                }
            }
            if (promo == null || !promo.get("status").getAsString().equals("1")) {
                return promoRefused("Invalid promo code");
            }
            if (promo.get("valid_till").getAsString().compareTo(java.time.LocalDate.now().toString()) < 0) {
                return promoRefused("This promo code has expired");
            }
            String branches = promo.get("rest_brIds").getAsString();
            if (!branches.isEmpty() && !java.util.Arrays.asList(branches.split(",")).contains(branchId)) {
                return promoRefused("This promo code is not valid at this branch");
            }
            int limit = Integer.parseInt(promo.get("usage_per_user").getAsString());
            if (limit > 0) {
                int used = 0;
                synchronized (state) {
                    for (JsonObject order : state.orders) {
                        if (order.get("userId").getAsString().equals(user.get("id").getAsString())
                                && order.has("promo_code") && order.get("promo_code").getAsString().equalsIgnoreCase(promo.get("code").getAsString())
                                && !order.get("status").getAsString().equals("4")) {
                            used++;
                        }
                    }
                }
                if (used >= limit) {
                    return promoRefused("You have already used this promo code");
                }
            }
            JsonObject data = promo.deepCopy();
            if (!data.has("dishes")) {
                data.add("dishes", new JsonArray());
            }
            return StubResponse.ok("Promo applied", data);
        });

        server.route("POST", APP + "orderSave", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            return place(state, request, user.get("id").getAsString());
        });

        server.route("POST", APP + "orderSaveGuest", request -> {
            String owner = guest(state, request);
            if (owner == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            return place(state, request, owner);
        });

        // order_update {orderId, payment_ref_id, payment_response, card_num}
        server.route("POST", APP + "order_update", request -> {
            JsonObject order = owned(state, request);
            if (order == null) {
                return StubResponse.error(400, "Unknown order");
            }
            synchronized (state) {
                order.addProperty("status", "1");
                copy(request.json(), order, "payment_ref_id", "payment_response", "card_num");
            }
            return StubResponse.ok("Order confirmed", order);
        });

        // order_reject {orderId, reason}
        server.route("POST", APP + "order_reject", request -> {
            JsonObject order = owned(state, request);
            if (order == null) {
                return StubResponse.error(400, "Unknown order");
            }
            synchronized (state) {
                order.addProperty("status", "4");
                copy(request.json(), order, "reason");
            }
            return StubResponse.ok("Order rejected", order);
        });
    }

    /**
     * Prices the order from the menu (dish price, plus the chosen sub-options, times quantity),
     * checks the branch's minimum order, and stores it as pending.
     */
    private static StubResponse place(StubState state, StubRequest request, String owner) {
        JsonObject body = request.json();
        String restId = body.has("restId") ? body.get("restId").getAsString() : "";
        String branchId = body.has("rest_brId") ? body.get("rest_brId").getAsString() : "";
        JsonObject branch = state.branch(branchId);
        if (!state.isRestaurant(restId) || branch == null) {
            return StubResponse.error(400, "Unknown restaurant or branch");
        }
        JsonArray details = body.has("orderDetails") && body.get("orderDetails").isJsonArray()
                ? body.getAsJsonArray("orderDetails") : new JsonArray();
        if (details.size() == 0) {
            return StubResponse.error(400, "The order has no items");
        }
        double subtotal = 0;
        for (JsonElement element : details) {
            JsonObject item = element.getAsJsonObject();
            // a promo's free dish is priced by the promo, not the menu
            if (item.has("is_promo_dish") && "1".equals(item.get("is_promo_dish").getAsString())) {
                continue;
            }
            JsonObject dish = StubState.find(state.seed.getAsJsonArray("dishes"), "id", item.get("dishId").getAsString());
            if (dish == null) {
                return StubResponse.error(400, "Unknown dish " + item.get("dishId").getAsString());
            }
            double price = Double.parseDouble(dish.get("price").getAsString());
            // sub_options [{id, qty}]: each chosen sub-option's price, times its quantity
            if (item.has("sub_options") && item.get("sub_options").isJsonArray()) {
                for (JsonElement chosen : item.getAsJsonArray("sub_options")) {
                    JsonObject sub = subOption(dish, chosen.getAsJsonObject().get("id").getAsString());
                    if (sub != null) {
                        int qty = chosen.getAsJsonObject().has("qty") ? chosen.getAsJsonObject().get("qty").getAsInt() : 1;
                        price += Double.parseDouble(sub.get("price").getAsString()) * qty;
                    }
                }
            }
            int quantity = item.has("quantity") ? Integer.parseInt(item.get("quantity").getAsString()) : 1;
            subtotal += price * quantity;
        }
        double minimum = Double.parseDouble(branch.get("minorder").getAsString());
        if (subtotal < minimum) {
            return StubResponse.error(400, "Minimum order amount is " + branch.get("minorder").getAsString());
        }
        JsonObject order = body.deepCopy();
        synchronized (state) {
            // wallet credit and loyalty points the order uses come off the user's balances
            JsonObject user = StubState.find(state.seed.getAsJsonArray("users"), "id", owner);
            if (user != null) {
                double wallet = amount(body, "user_wallet_credit");
                double loyalty = amount(body, "loyalty_amount");
                double walletBalance = amount(user, "wallet_balance");
                double pointsBalance = amount(user, "loyalty_points");
                if (wallet > walletBalance + 0.005 || loyalty > pointsBalance + 0.005) {
                    return StubResponse.error(400, "Insufficient wallet or loyalty balance");
                }
                user.addProperty("wallet_balance", String.format(Locale.US, "%.2f", walletBalance - wallet));
                user.addProperty("loyalty_points", String.format(Locale.US, "%.2f", pointsBalance - loyalty));
            }
            order.addProperty("id", state.newId());
            order.addProperty("orderId", order.get("id").getAsString());
            order.addProperty("userId", owner);
            order.addProperty("status", "0");
            order.addProperty("ordertime", AccountArea.now());
            order.addProperty("subtotal", String.format(Locale.US, "%.2f", subtotal));
            state.orders.add(order);
        }
        return StubResponse.ok("Order placed", order);
    }

    private static StubResponse promoRefused(String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 400);
        body.addProperty("msg", reason);
        JsonObject data = new JsonObject();
        data.addProperty("details", reason);
        body.add("data", data);
        return new StubResponse(200, body);
    }

    /** A money field of the order ("1,250.00" or absent), as a number. */
    private static double amount(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().trim().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(body.get(key).getAsString().replace(",", ""));
    }

    private static JsonObject subOption(JsonObject dish, String id) {
        for (JsonElement option : dish.getAsJsonArray("dish_options")) {
            JsonObject sub = StubState.find(option.getAsJsonObject().getAsJsonArray("dish_sub_options"), "id", id);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** The owner id of a guest's verified Token-Auth, or null. */
    private static String guest(StubState state, StubRequest request) {
        String token = request.headers.get("token-auth");
        synchronized (state) {
            return token == null ? null : state.sessions.get(token);
        }
    }

    /** The order named by the body's orderId, if it belongs to the request's user or guest. */
    private static JsonObject owned(StubState state, StubRequest request) {
        JsonObject user = state.user(request);
        String owner = user != null ? user.get("id").getAsString() : guest(state, request);
        String orderId = request.field("orderId");
        synchronized (state) {
            for (JsonObject order : state.orders) {
                if (order.get("id").getAsString().equals(orderId) && order.get("userId").getAsString().equals(owner)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }
}
