package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** The signed-in user's favourite dishes. */
public class FavouriteArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        // favourite?restId&rest_brId
        server.route("GET", APP + "favourite", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            synchronized (state) {
                return StubResponse.ok("Favourites", StubState.filter(list(state, user), "restId", request.query("restId", null)));
            }
        });

        // favourite {dishId, restId, ...}
        server.route("POST", APP + "favourite", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            String dishId = request.field("dishId");
            JsonObject dish = dishId == null ? null : StubState.find(state.seed.getAsJsonArray("dishes"), "id", dishId);
            if (dish == null) {
                return StubResponse.error(400, "Unknown dish");
            }
            synchronized (state) {
                JsonArray favourites = list(state, user);
                if (StubState.find(favourites, "dishId", dishId) != null) {
                    return StubResponse.error(400, "Already a favourite");
                }
                JsonObject favourite = new JsonObject();
                favourite.addProperty("id", state.newId());
                favourite.addProperty("dishId", dishId);
                favourite.addProperty("restId", dish.get("restId").getAsString());
                favourite.addProperty("userId", user.get("id").getAsString());
                favourite.add("dish", dish);
                favourites.add(favourite);
                return StubResponse.ok("Added to favourites", favourite);
            }
        });

        // favourite/{id}
        server.routePrefix("DELETE", APP + "favourite/", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return StubResponse.error(401, "Unauthorized");
            }
            synchronized (state) {
                JsonArray favourites = list(state, user);
                JsonObject favourite = StubState.find(favourites, "id", request.tail);
                if (favourite == null) {
                    favourite = StubState.find(favourites, "dishId", request.tail);
                }
                if (favourite == null) {
                    return StubResponse.error(400, "Not a favourite");
                }
                favourites.remove(favourite);
                return StubResponse.ok("Removed from favourites", favourite);
            }
        });
    }

    private static JsonArray list(StubState state, JsonObject user) {
        return state.favourites.computeIfAbsent(user.get("id").getAsString(), k -> new JsonArray());
    }
}
