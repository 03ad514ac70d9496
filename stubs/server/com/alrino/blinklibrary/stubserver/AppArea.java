package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** The app's version, logs and analytics events, the splash offers and the user's city report. */
public class AppArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        // appVersion?type=1 (Android)
        server.route("GET", APP + "appVersion", request -> {
            if (request.queryInt("type", 0) != 1) {
                return StubResponse.error(400, "Unknown app type");
            }
            return StubResponse.ok("Version", state.seed.getAsJsonObject("version"));
        });

        server.route("POST", APP + "appLogger", request -> StubResponse.ok("Logged", new JsonObject()));
        // LogEvents on the admin host: each analytics event is kept, and sent back
        server.route("POST", StubServer.ADMIN + "LogEvents", request -> {
            JsonObject event = request.json();
            synchronized (state) {
                state.events.add(event);
            }
            return StubResponse.ok("Logged", event);
        });

        // getSplash?city_name&restId&rest_brId: the banners of that restaurant, branch and city
        server.route("GET", APP + "getSplash", request -> {
            JsonArray result = new JsonArray();
            for (JsonElement element : state.seed.getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject();
                if (banner.get("restId").getAsString().equals(request.query("restId", ""))
                        && banner.get("rest_brId").getAsString().equals(request.query("rest_brId", ""))
                        && banner.get("city_name").getAsString().equalsIgnoreCase(request.query("city_name", ""))) {
                    result.add(banner);
                }
            }
            return StubResponse.ok("Splash offers", result);
        });

        // userCity {restId, city, app_language, deviceType, uid}
        server.route("PUT", APP + "userCity", request -> {
            JsonObject body = request.json();
            if (!body.has("restId") || !state.isRestaurant(body.get("restId").getAsString())) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            JsonObject user = state.user(request);
            if (user != null) {
                synchronized (state) {
                    user.add("city", body.get("city"));
                    user.add("app_language", body.get("app_language"));
                    // the home screens send the device's push token as uid
                    user.add("push_token", body.get("uid"));
                    user.add("deviceType", body.get("deviceType"));
                }
            }
            return StubResponse.ok("City updated", body);
        });
    }
}
