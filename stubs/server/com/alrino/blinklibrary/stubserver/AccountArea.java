package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/**
 * The signed-in user's account: details (wallet, loyalty), changing email or phone (a new phone
 * needs the SMS code sendSms issued to it), the password, deleting the account, the order history
 * and reviews of delivered orders.
 *
 * Passwords are kept as the app sends them (SHA-256 hex) in the seed's "passwords" (user id ->
 * hash); the seed user 501 has the password "blink1234". The seed's "orders" (an order history in
 * the answer's shape) join the orders placed while the server runs.
 */
public class AccountArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;
        synchronized (state) {
            if (state.seed.has("orders")) {
                for (JsonElement order : state.seed.getAsJsonArray("orders")) {
                    state.orders.add(order.getAsJsonObject().deepCopy());
                }
            }
        }

        // getUserDetail: wallet balance and loyalty points of the session's user
        server.route("GET", APP + "getUserDetail", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            JsonObject data = new JsonObject();
            JsonArray loyalty = new JsonArray();
            synchronized (state) {
                data.addProperty("wallet_balance", text(user, "wallet_balance", "0"));
                JsonObject points = new JsonObject();
                points.addProperty("id", user.get("id").getAsString());
                points.addProperty("userId", user.get("id").getAsString());
                points.addProperty("restId", state.restaurant().get("id").getAsString());
                points.addProperty("points", text(user, "loyalty_points", "0"));
                loyalty.add(points);
            }
            data.add("loyalty_points", loyalty);
            return StubResponse.ok("User detail", data);
        });

        // updateUserDetail {is_socail, email, phone, code}: a new phone needs its SMS code
        server.route("POST", APP + "updateUserDetail", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            String email = request.field("email");
            String phone = request.field("phone");
            phone = phone == null ? "" : phone.replace("+", "").trim();
            email = email == null ? "" : email.trim();
            if (email.isEmpty() && phone.isEmpty()) {
                return StubResponse.error(400, "Nothing to update");
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StubResponse.error(400, "Invalid email");
            }
            synchronized (state) {
                if (!phone.isEmpty() && !phone.equals(text(user, "phone", ""))) {
                    JsonObject owner = state.userByPhone(phone);
                    if (owner != null && owner != user) {
                        return StubResponse.error(400, "This number belongs to another account");
                    }
                    if (!state.checkOtp(phone, request.field("code"))) {
                        return StubResponse.error(400, "Invalid code");
                    }
                    user.addProperty("phone", phone);
                }
                if (!email.isEmpty()) {
                    user.addProperty("email", email);
                }
            }
            return StubResponse.ok("Your details have been updated", user.deepCopy());
        });

        // updatePassword {current_password, new_password}: the session is renewed, the new token
        // is in the Session header
        server.route("PUT", APP + "updatePassword", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            String current = request.field("current_password");
            String next = request.field("new_password");
            if (next == null || next.isEmpty()) {
                return StubResponse.error(400, "New password is required");
            }
            String userId = user.get("id").getAsString();
            String token;
            synchronized (state) {
                JsonObject passwords = passwords(state);
                if (!passwords.has(userId) || !passwords.get(userId).getAsString().equals(current)) {
                    return StubResponse.error(400, "Current password is incorrect");
                }
                passwords.addProperty(userId, next);
                state.sessions.remove(request.session());
                token = state.openSession(userId);
            }
            StubResponse response = StubResponse.ok("Password updated", new JsonObject());
            response.headers.put("Session", token);
            return response;
        });

        // deleteUser: the user, the password, the sessions, addresses and favourites go
        server.route("DELETE", APP + "deleteUser", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            String userId = user.get("id").getAsString();
            synchronized (state) {
                Iterator<JsonElement> users = state.seed.getAsJsonArray("users").iterator();
                while (users.hasNext()) {
                    if (users.next().getAsJsonObject().get("id").getAsString().equals(userId)) {
                        users.remove();
                    }
                }
                passwords(state).remove(userId);
                state.sessions.values().removeIf(userId::equals);
                state.addresses.remove(userId);
                state.favourites.remove(userId);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "200");
            body.addProperty("msg", "Your account has been deleted");
            return new StubResponse(200, body);
        });

        // userOrderList?restId&rest_brId&start&limit, or &orderId: the user's orders, newest first
        server.route("GET", APP + "userOrderList", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            String userId = user.get("id").getAsString();
            String restId = request.query("restId", null);
            String branchId = request.query("rest_brId", null);
            String orderId = request.query("orderId", null);
            JsonArray mine = new JsonArray();
            synchronized (state) {
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    JsonObject order = state.orders.get(i);
                    if (!text(order, "userId", "").equals(userId)) {
                        continue;
                    }
                    if (orderId != null) {
                        if (text(order, "id", "").equals(orderId)) {
                            mine.add(view(state, order));
                        }
                        continue;
                    }
                    if ((restId == null || text(order, "restId", "").equals(restId))
                            && (branchId == null || text(order, "rest_brId", "").equals(branchId))) {
                        mine.add(view(state, order));
                    }
                }
            }
            if (orderId != null) {
                return mine.size() == 0 ? StubResponse.error(404, "No such order") : StubResponse.ok("Order", mine);
            }
            return StubResponse.ok("Orders", StubState.page(mine, request.queryInt("start", 0), request.queryInt("limit", 0)));
        });

        // userReview {order_id, overall, comment, ...}: once, for the user's delivered order
        server.route("POST", APP + "userReview", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            JsonObject review = request.json();
            float overall = review.has("overall") ? review.get("overall").getAsFloat() : 0f;
            if (overall < 1f || overall > 5f) {
                return StubResponse.error(400, "Rating must be from 1 to 5");
            }
            String orderId = request.field("order_id");
            synchronized (state) {
                JsonObject order = null;
                for (JsonObject candidate : state.orders) {
                    if (text(candidate, "id", "").equals(orderId)
                            && text(candidate, "userId", "").equals(user.get("id").getAsString())) {
                        order = candidate;
                    }
                }
                if (order == null) {
                    return StubResponse.error(404, "No such order");
                }
                if (!text(order, "status", "0").equals("3")) {
                    return StubResponse.error(400, "Only a delivered order can be reviewed");
                }
                if (text(order, "review_status", "0").equals("1")) {
                    return StubResponse.error(400, "This order has already been reviewed");
                }
                order.add("review", review);
                order.addProperty("review_status", "1");
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "200");
            body.addProperty("msg", "Thank you for your review");
            return new StubResponse(200, body);
        });
    }

    /** The seed's password hashes by user id (made empty when the seed has none). */
    private static JsonObject passwords(StubState state) {
        if (!state.seed.has("passwords")) {
            state.seed.add("passwords", new JsonObject());
        }
        return state.seed.getAsJsonObject("passwords");
    }

    /**
     * The order as the order list answers it (OrderData's fields): an order placed through
     * orderSave keeps the request's fields and gets its items, branch, totals and status log
     * from them; a seed order is already in this shape.
     */
    static JsonObject view(StubState state, JsonObject order) {
        JsonObject view = order.deepCopy();
        String id = text(order, "id", "");
        String status = text(order, "status", "0");
        String time = text(order, "ordertime", "");
        if (!view.has("order_details")) {
            JsonArray details = new JsonArray();
            if (order.has("orderDetails") && order.get("orderDetails").isJsonArray()) {
                int line = 0;
                for (JsonElement element : order.getAsJsonArray("orderDetails")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject detail = new JsonObject();
                    detail.addProperty("id", id + "-" + (++line));
                    detail.addProperty("orderId", id);
                    detail.addProperty("dishId", text(item, "dishId", ""));
                    detail.addProperty("details", text(item, "details", text(item, "dishName", "")));
                    detail.addProperty("quantity", text(item, "quantity", "1"));
                    detail.addProperty("price", text(item, "price", "0"));
                    details.add(detail);
                }
            }
            view.add("order_details", details);
            view.remove("orderDetails");
        }
        String[] zeros = {"promo_discount", "loyalty_amount", "user_wallet_credit", "delivery_charges", "tax",
                "taxAmount", "card_discount", "dispute_status", "is_return_initiated", "review_status",
                "branch_stage_type"};
        for (String key : zeros) {
            if (!view.has(key) || view.get(key).isJsonNull()) {
                view.addProperty(key, "0");
            }
        }
        if (!view.has("fbr_pos_charge")) {
            view.addProperty("fbr_pos_charge", "1".equals(text(order, "fbr_pos_charge_enabled", "0"))
                    ? text(order, "fbr_pos_charge_value", "0") : "0");
        }
        if (!view.has("unique_code")) {
            view.addProperty("unique_code", text(order, "uniqueCode", id));
        }
        if (!view.has("totalprice")) {
            view.addProperty("totalprice", text(order, "subtotal", "0"));
        }
        if (!view.has("preorder_deliveryTime") || text(order, "preorder_deliveryTime", "").isEmpty()) {
            view.addProperty("preorder_deliveryTime", "ASAP");
        }
        if (!view.has("delivery_eta") || text(order, "delivery_eta", "").isEmpty()) {
            view.addProperty("delivery_eta", state.branch(text(order, "rest_brId", "")) == null ? "45"
                    : text(state.branch(text(order, "rest_brId", "")), "order_prep_time_in_min", "45"));
        }
        if (!view.has("payment_verified_status")) {
            view.addProperty("payment_verified_status", text(order, "payment_ref_id", "").isEmpty() ? "0" : "1");
        }
        if (!view.has("restaurant_branch")) {
            JsonObject branch = state.branch(text(order, "rest_brId", ""));
            if (branch != null) {
                view.add("restaurant_branch", branch.deepCopy());
            }
        }
        if (!view.has("orderlogs")) {
            // order_update confirms (1) and order_reject declines (4) a pending (0) order
            JsonArray logs = new JsonArray();
            logs.add(log(id, "0", "Order placed", time));
            if (status.equals("1")) {
                logs.add(log(id, "1", "Order confirmed", time));
            } else if (status.equals("4")) {
                logs.add(log(id, "4", text(order, "reason", "Declined by the restaurant"), time));
            }
            view.add("orderlogs", logs);
        }
        return view;
    }

    private static JsonObject log(String orderId, String status, String text, String time) {
        JsonObject log = new JsonObject();
        log.addProperty("id", orderId + "-" + status);
        log.addProperty("order_status", status);
        log.addProperty("status_text", text);
        log.addProperty("action_time", time);
        return log;
    }

    /** The time as the app reads order times: "yyyy-MM-dd HH:mm:ss", UTC. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String text(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

}
