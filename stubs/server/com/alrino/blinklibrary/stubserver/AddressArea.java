package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** The signed-in user's delivery addresses. */
public class AddressArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        server.route("GET", APP + "userAddress", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            synchronized (state) {
                return StubResponse.ok("Addresses", list(state, user).deepCopy());
            }
        });

        server.route("POST", APP + "userAddress", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            JsonObject address = request.json();
            synchronized (state) {
                address.addProperty("id", state.newId());
                address.addProperty("userId", user.get("id").getAsString());
                list(state, user).add(address);
            }
            return StubResponse.ok("Address saved", address);
        });

        // userAddress/{id}
        server.routePrefix("DELETE", APP + "userAddress/", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            synchronized (state) {
                JsonArray addresses = list(state, user);
                JsonObject address = StubState.find(addresses, "id", request.tail);
                if (address == null) {
                    return StubResponse.error(400, "Unknown address");
                }
                addresses.remove(address);
                return StubResponse.ok("Address deleted", address);
            }
        });
    }

    private static JsonArray list(StubState state, JsonObject user) {
        return state.addresses.computeIfAbsent(user.get("id").getAsString(), k -> new JsonArray());
    }
}
