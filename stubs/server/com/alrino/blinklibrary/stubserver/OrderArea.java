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
            JsonObject dish = StubState.find(state.seed.getAsJsonArray("dishes"), "id", item.get("dishId").getAsString());
            if (dish == null) {
                return StubResponse.error(400, "Unknown dish " + item.get("dishId").getAsString());
            }
            double price = Double.parseDouble(dish.get("price").getAsString());
            if (item.has("selected_suboption_ids") && !item.get("selected_suboption_ids").isJsonNull()) {
                for (String id : item.get("selected_suboption_ids").getAsString().split(",")) {
                    JsonObject sub = subOption(dish, id.trim());
                    if (sub != null) {
                        price += Double.parseDouble(sub.get("price").getAsString());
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
