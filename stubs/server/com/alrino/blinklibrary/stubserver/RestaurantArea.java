package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.alrino.blinklibrary.stubserver.StubServer.APP;

/** The restaurant, its branches, cities and geofences, its menu and dishes, and dish search. */
public class RestaurantArea implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final StubState state = server.state;

        // getRestaurantBranch?restId&rest_brId: the restaurant with that branch
        server.route("GET", APP + "getRestaurantBranch", request -> {
            if (!state.isRestaurant(request.query("restId", ""))) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            JsonObject branch = state.branch(request.query("rest_brId", ""));
            if (branch == null) {
                return StubResponse.error(400, "Unknown branch");
            }
            JsonObject restaurant = state.restaurant().deepCopy();
            JsonArray branches = new JsonArray();
            JsonObject withGeofences = branch.deepCopy();
            // the branch's delivery areas, from its city's geofences
            JsonArray geofences = new JsonArray();
            for (JsonElement city : state.seed.getAsJsonArray("cities")) {
                geofences.addAll(StubState.filter(city.getAsJsonObject().getAsJsonArray("geofences"), "rest_brId", branch.get("id").getAsString()));
            }
            withGeofences.add("branch_geofences", geofences);
            branches.add(withGeofences);
            restaurant.add("restaurant_branches", branches);
            return StubResponse.ok("Restaurant", restaurant);
        });

        // getRestaurantGeofences?restId: every city with its geofences and branches
        server.route("GET", APP + "getRestaurantGeofences", request -> {
            if (!state.isRestaurant(request.query("restId", ""))) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            return StubResponse.ok("Geofences", geofenceData(state, null, null, null));
        });

        // getGeofence?restId&rest_brId&geofence_id&city_name: that city, with that geofence
        server.route("GET", APP + "getGeofence", request -> {
            if (!state.isRestaurant(request.query("restId", ""))) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            JsonObject data = geofenceData(state, request.query("city_name", null), request.query("rest_brId", null), request.query("geofence_id", null));
            if (data.getAsJsonArray("cities").size() == 0) {
                return StubResponse.error(400, "This location is outside of our service area");
            }
            return StubResponse.ok("Geofence", data);
        });

        // getBranchInitialInfo?restId&rest_brId&city_name: that city, with that branch
        server.route("GET", APP + "getBranchInitialInfo", request -> {
            if (!state.isRestaurant(request.query("restId", ""))) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            JsonObject data = geofenceData(state, request.query("city_name", null), request.query("rest_brId", null), null);
            if (data.getAsJsonArray("cities").size() == 0) {
                return StubResponse.error(400, "Unknown branch or city");
            }
            return StubResponse.ok("Branch", data);
        });

        // getStoreMenu / getMenuSection ?restId&rest_brId: the menu with its sections (all_section, the
        // name the homes' filters write)
        StubServer.Handler menu = request -> {
            if (!state.isRestaurant(request.query("restId", "")) || state.branch(request.query("rest_brId", "")) == null) {
                return StubResponse.error(400, "Unknown restaurant or branch");
            }
            JsonObject entry = state.seed.getAsJsonObject("menu").deepCopy();
            entry.addProperty("restId", request.query("restId", ""));
            entry.add("all_section", sectionsWithDishes(state));
            JsonArray data = new JsonArray();
            data.add(entry);
            return StubResponse.ok("Menu", data);
        };
        server.route("GET", APP + "getStoreMenu", menu);
        server.route("GET", APP + "getMenuSection", menu);

        // getSubSection?sectionId: the section's sub-sections
        server.route("GET", APP + "getSubSection", request ->
                StubResponse.ok("Sub sections", StubState.filter(state.seed.getAsJsonArray("sub_sections"), "dishsection_Id", request.query("sectionId", ""))));

        // getItemBySubSection?sub_section_id&start&limit&sort_by&sort: dishes, sorted and paged
        server.route("GET", APP + "getItemBySubSection", request -> {
            if (!state.isRestaurant(request.query("restId", "")) || state.branch(request.query("rest_brId", "")) == null) {
                return StubResponse.error(400, "Unknown restaurant or branch");
            }
            JsonArray dishes = StubState.filter(state.seed.getAsJsonArray("dishes"), "subsectionId", request.query("sub_section_id", ""));
            dishes = sort(dishes, request.query("sort_by", ""), request.query("sort", "asc"));
            return StubResponse.ok("Dishes", StubState.page(dishes, request.queryInt("start", 0), request.queryInt("limit", 0)));
        });

        // searchDish?restId&rest_brId&search&start&limit[&brand_name]: dishes whose name has the text
        server.route("GET", APP + "searchDish", request -> {
            if (!state.isRestaurant(request.query("restId", ""))) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            String search = request.query("search", "").toLowerCase();
            String brand = request.query("brand_name", null);
            JsonArray found = new JsonArray();
            for (JsonElement element : state.seed.getAsJsonArray("dishes")) {
                JsonObject dish = element.getAsJsonObject();
                if (dish.get("name").getAsString().toLowerCase().contains(search)
                        && (brand == null || brand.equalsIgnoreCase(dish.get("brand_name").getAsString()))) {
                    found.add(dish);
                }
            }
            return StubResponse.ok("Search", StubState.page(found, request.queryInt("start", 0), request.queryInt("limit", 0)));
        });

        // homeFeatures?restId&rest_brId: one row per section, its dishes by priority and the
        // branch's banners that link to that section
        server.route("GET", APP + "homeFeatures", request -> {
            if (!state.isRestaurant(request.query("restId", ""))) {
                return StubResponse.error(400, "Unknown restaurant");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : state.seed.getAsJsonArray("sections")) {
                JsonObject section = element.getAsJsonObject();
                String sectionId = section.get("id").getAsString();
                JsonObject row = new JsonObject();
                row.add("title", section.get("name"));
                row.add("dishes", sort(StubState.filter(state.seed.getAsJsonArray("dishes"), "sectionId", sectionId), "priority", "asc"));
                row.add("home_feature_banner", StubState.filter(StubState.filter(state.seed.getAsJsonArray("banners"),
                        "rest_brId", request.query("rest_brId", "")), "sectionId", sectionId));
                rows.add(row);
            }
            return StubResponse.ok("Features", rows);
        });
    }

    /** The sections, each with its sub-sections (all_sub_section), each with its dishes (dish). */
    static JsonArray sectionsWithDishes(StubState state) {
        JsonArray sections = state.seed.getAsJsonArray("sections").deepCopy();
        for (JsonElement element : sections) {
            JsonObject section = element.getAsJsonObject();
            JsonArray subSections = StubState.filter(state.seed.getAsJsonArray("sub_sections"), "dishsection_Id", section.get("id").getAsString()).deepCopy();
            for (JsonElement sub : subSections) {
                sub.getAsJsonObject().add("dish", StubState.filter(state.seed.getAsJsonArray("dishes"), "subsectionId", sub.getAsJsonObject().get("id").getAsString()));
            }
            section.add("all_sub_section", subSections);
        }
        return sections;
    }

    /** {restaurant, cities}: the cities (by name), each keeping only the given branch and geofence. */
    static JsonObject geofenceData(StubState state, String cityName, String branchId, String geofenceId) {
        JsonArray cities = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject().deepCopy();
            if (cityName != null && !city.get("name").getAsString().equalsIgnoreCase(cityName)) {
                continue;
            }
            JsonArray branches = StubState.filter(city.getAsJsonArray("restaurant_branches"), "id", branchId);
            JsonArray geofences = StubState.filter(city.getAsJsonArray("geofences"), "rest_brId", branchId);
            if (geofenceId != null) {
                geofences = StubState.filter(geofences, "id", geofenceId);
            }
            if (branches.size() == 0 || (geofenceId != null && geofences.size() == 0)) {
                continue;
            }
            city.add("restaurant_branches", branches);
            city.add("geofences", geofences);
            cities.add(city);
        }
        JsonObject data = new JsonObject();
        data.add("restaurant", state.restaurant());
        data.add("cities", cities);
        return data;
    }

    /** by "price", "name" or "priority", "asc" or "desc"; anything else keeps the order. */
    static JsonArray sort(JsonArray array, final String field, String order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        Comparator<JsonObject> comparator = null;
        if ("price".equals(field) || "priority".equals(field)) {
            comparator = Comparator.comparingDouble(o -> Double.parseDouble(o.get(field).getAsString()));
        } else if ("name".equals(field)) {
            comparator = Comparator.comparing(o -> o.get("name").getAsString().toLowerCase());
        }
        if (comparator != null) {
            list.sort("desc".equalsIgnoreCase(order) ? comparator.reversed() : comparator);
        }
        JsonArray result = new JsonArray();
        for (JsonObject object : list) {
            result.add(object);
        }
        return result;
    }
}
