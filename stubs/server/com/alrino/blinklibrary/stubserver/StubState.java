package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state, in memory: the seed (restaurant, branches, cities and geofences, sections,
 * sub-sections, dishes, banners, users) and what requests add (OTPs, sessions, favourites,
 * addresses, orders). Areas lock on it while they read or change it.
 */
public class StubState {

    public final JsonObject seed;
    /** phone -> the OTP last issued to it. */
    public final Map<String, String> otps = new HashMap<>();
    /** session token -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** user id -> favourites ({id, dishId, restId, userId, dish}). */
    public final Map<String, JsonArray> favourites = new HashMap<>();
    /** user id -> saved addresses. */
    public final Map<String, JsonArray> addresses = new HashMap<>();
    /** every order placed, in order. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** every analytics event received (the admin host's LogEvents), in order. */
    public final List<JsonObject> events = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 9000;

    public StubState(JsonObject seed) {
        this.seed = seed;
    }

    /** The state seeded from seed.json beside this class. */
    public static StubState fromSeed() {
        try (InputStream in = StubState.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path next to StubState");
            }
            return new StubState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public synchronized String issueOtp(String phone) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(phone, otp);
        return otp;
    }

    /** True when otp is the one last issued to phone; a matched OTP is used up. */
    public synchronized boolean checkOtp(String phone, String otp) {
        if (otp != null && otp.equals(otps.get(phone))) {
            otps.remove(phone);
            return true;
        }
        return false;
    }

    public synchronized String openSession(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    /** The user of the request's session, or null for a guest or an unknown session. */
    public synchronized JsonObject user(StubRequest request) {
        String token = request.session();
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find(seed.getAsJsonArray("users"), "id", userId);
    }

    public synchronized JsonObject userByPhone(String phone) {
        return find(seed.getAsJsonArray("users"), "phone", phone);
    }

    public JsonObject restaurant() {
        return seed.getAsJsonObject("restaurant");
    }

    public boolean isRestaurant(String restId) {
        return restaurant().get("id").getAsString().equals(restId);
    }

    public JsonObject branch(String branchId) {
        return find(restaurant().getAsJsonArray("restaurant_branches"), "id", branchId);
    }

    /** The first element of array whose member key is value, or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The elements of array whose member key is value (value null: all of them). */
    public static JsonArray filter(JsonArray array, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (value == null || (object.has(key) && object.get(key).getAsString().equals(value))) {
                result.add(object.deepCopy());
            }
        }
        return result;
    }

    /** Elements start .. start+limit-1 of array (limit <= 0: to the end). */
    public static JsonArray page(JsonArray array, int start, int limit) {
        JsonArray result = new JsonArray();
        int end = limit <= 0 ? array.size() : Math.min(array.size(), start + limit);
        for (int i = Math.max(0, start); i < end; i++) {
            result.add(array.get(i));
        }
        return result;
    }
}
