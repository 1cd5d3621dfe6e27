package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The API methods of the home screen: the new and popular restaurants of a service type, one page
 * of either list, and the heart toggle of the signed-in user's wishlist. Restaurants come from the
 * seed's "restaurants" section (service_type, name, category, price_rating, rating, rating_count,
 * min_time, max_time, open, next_time, opened_on, safety_measures, offers, banner).
 */
final class HomeEndpoints {

    /** Restaurants in one page of a list. */
    static final int PAGE_SIZE = 4;
    /** List types: newest first, best rated first. */
    static final int TYPE_NEW = 1, TYPE_POPULAR = 2;

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/home", HomeEndpoints::home);
        server.route("GET", "/api/restaurants", HomeEndpoints::restaurants);
        server.route("GET", "/api/wish_list", HomeEndpoints::wishList);
    }

    // ---- GET /api/home?token=T&service_type=S ------------------------------------------------

    static JsonObject home(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        int serviceType = serviceType(request, state);
        JsonObject reply = BackendServer.ok("Restaurants of service type " + serviceType);
        addList(reply, request, state, user, serviceType, TYPE_NEW, 1);
        addList(reply, request, state, user, serviceType, TYPE_POPULAR, 1);
        return reply;
    }

    // ---- GET /api/restaurants?token=T&service_type=S&type=1|2&page=N -------------------------

    static JsonObject restaurants(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        int serviceType = serviceType(request, state);
        int type = intParam(request, "type", TYPE_NEW);
        if (type != TYPE_NEW && type != TYPE_POPULAR) {
            return BackendServer.fail("Unknown list type: " + type);
        }
        int page = intParam(request, "page", 1);
        if (page < 1) {
            return BackendServer.fail("Invalid page: " + page);
        }
        JsonObject reply = BackendServer.ok("Page " + page + " of list " + type);
        addList(reply, request, state, user, serviceType, type, page);
        return reply;
    }

    // ---- GET /api/wish_list?restaurant_id=R&token=T ------------------------------------------

    static JsonObject wishList(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        int id = intParam(request, "restaurant_id", -1);
        if (restaurant(state, id) == null) {
            return BackendServer.fail("No such restaurant: " + request.param("restaurant_id"));
        }
        Set<Integer> wished = state.wishlists.computeIfAbsent(user.id, k -> new HashSet<>());
        boolean added = wished.add(id);
        if (!added) {
            wished.remove(id);
        }
        JsonObject reply = BackendServer.ok(added ? "Added to your favourites" : "Removed from your favourites");
        reply.addProperty("wished", added ? 1 : 0);
        return reply;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The service type asked for, by id or by name; the first seeded one when none matches. */
    static int serviceType(Request request, BackendState state) {
        String asked = request.has("service_type") ? request.param("service_type").trim() : "";
        for (BackendState.ServiceType type : state.serviceTypes()) {
            if (asked.equals(String.valueOf(type.id)) || asked.equalsIgnoreCase(type.serviceName)) {
                return type.id;
            }
        }
        return state.serviceTypes().isEmpty() ? 0 : state.serviceTypes().get(0).id;
    }

    static JsonObject restaurant(BackendState state, int id) {
        for (JsonElement e : state.restaurants) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds "<name>_type", "<name>_total_page" and the page's "<name>_restaurant" rows. */
    static void addList(JsonObject reply, Request request, BackendState state, BackendState.User user,
                        int serviceType, int type, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.restaurants) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("service_type") && r.get("service_type").getAsInt() == serviceType) {
                list.add(r);
            }
        }
        if (type == TYPE_NEW) {
            list.sort(Comparator.comparing((JsonObject r) -> text(r, "opened_on")).reversed());
        } else {
            list.sort(Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed());
        }
        Set<Integer> wished = state.wishlists.getOrDefault(user.id, new HashSet<>());
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            rows.add(row(request, list.get(i), wished));
        }
        String name = type == TYPE_NEW ? "new" : "popular";
        reply.addProperty(name + "_type", String.valueOf(type));
        reply.addProperty(name + "_total_page", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.add(name + "_restaurant", rows);
    }

    /** One restaurant as the home lists show it. */
    static JsonObject row(Request request, JsonObject r, Set<Integer> wished) {
        int id = r.get("id").getAsInt();
        boolean open = !r.has("open") || r.get("open").getAsBoolean();
        JsonObject row = new JsonObject();
        row.addProperty("restaurant_id", id);
        row.addProperty("name", text(r, "name"));
        row.addProperty("category", text(r, "category"));
        row.addProperty("price_rating", r.get("price_rating").getAsInt());
        row.addProperty("restaurant_rating", r.get("rating").getAsDouble());
        row.addProperty("average_rating", text(r, "rating_count"));
        row.addProperty("min_time", text(r, "min_time"));
        row.addProperty("max_time", text(r, "max_time"));
        row.addProperty("restaurant_next_time", open ? "" : text(r, "next_time"));
        row.addProperty("restaurant_closed", open ? 1 : 0);
        row.addProperty("status", 1);
        row.addProperty("wished", wished.contains(id) ? 1 : 0);
        row.addProperty("safety_measures", r.has("safety_measures") && r.get("safety_measures").getAsBoolean());
        row.add("restaurant_offer", r.has("offers") ? r.getAsJsonArray("offers").deepCopy() : new JsonArray());
        JsonObject banner = new JsonObject();
        String url = request.absoluteUrl(text(r, "banner"));
        for (String size : new String[]{"original", "medium", "small"}) {
            banner.addProperty(size, url);
        }
        row.add("banner", banner);
        return row;
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static int intParam(Request request, String name, int missing) {
        if (!request.has(name)) {
            return missing;
        }
        try {
            return Integer.parseInt(request.param(name).trim());
        } catch (NumberFormatException e) {
            return missing;
        }
    }
}
