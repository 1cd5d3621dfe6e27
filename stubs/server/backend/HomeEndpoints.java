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
 * seed's "restaurants" section (service_type, name, category, price_rating, delivery_type, dietary,
 * rating, rating_count, min_time, max_time, open, next_time, opened_on, safety_measures, offers,
 * banner). Both lists apply the filters sent: sort (0 recommended = the list's own order, 1 most
 * popular, 2 rating, 3 delivery time), price (levels "1,3"), delivery_type (1 delivery, 2 takeaway,
 * 3 both; a restaurant's 3 offers both) and dietary (ids "1,2", all of which a restaurant must have).
 */
final class HomeEndpoints {

    /** Restaurants in one page of a list. */
    static final int PAGE_SIZE = 4;
    /** List types: newest first, best rated first, the user's favourites (newest first), and those
     * delivering within UNDER_MINS minutes (fastest first). */
    static final int TYPE_NEW = 1, TYPE_POPULAR = 2, TYPE_FAVOURITE = 3, TYPE_UNDER_MINS = 4;
    static final int UNDER_MINS = 30;
    static final String[] LIST_NAMES = {"", "new", "popular", "favourite", "under_mins"};

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/home", HomeEndpoints::home);
        server.route("GET", "/api/restaurants", HomeEndpoints::restaurants);
        server.route("GET", "/api/wish_list", HomeEndpoints::wishList);
    }

    // ---- GET /api/home?token=T&service_type=S&sort=&price=&delivery_type=&dietary= ------------------------------------------------

    static JsonObject home(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        int serviceType = serviceType(request, state);
        String error = filterError(request);
        if (error != null) {
            return BackendServer.fail(error);
        }
        JsonObject reply = BackendServer.ok("Restaurants of service type " + serviceType);
        addList(reply, request, state, user, serviceType, TYPE_NEW, 1);
        addList(reply, request, state, user, serviceType, TYPE_POPULAR, 1);
        addList(reply, request, state, user, serviceType, TYPE_FAVOURITE, 1);
        addList(reply, request, state, user, serviceType, TYPE_UNDER_MINS, 1);
        Set<String> chosen = ids(request, "dietary");
        JsonArray dietary = new JsonArray();
        for (JsonElement e : state.dietaries) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("image", request.absoluteUrl(text(d, "image")));
            d.addProperty("is_selected", chosen.contains(text(d, "id")));
            dietary.add(d);
        }
        reply.add("dietary", dietary);
        return reply;
    }

    // ---- GET /api/restaurants?token=T&service_type=S&type=1..4&page=N -------------------------

    static JsonObject restaurants(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        int serviceType = serviceType(request, state);
        int type = intParam(request, "type", TYPE_NEW);
        if (type < TYPE_NEW || type > TYPE_UNDER_MINS) {
            return BackendServer.fail("Unknown list type: " + type);
        }
        int page = intParam(request, "page", 1);
        if (page < 1) {
            return BackendServer.fail("Invalid page: " + page);
        }
        String error = filterError(request);
        if (error != null) {
            return BackendServer.fail(error);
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
        Set<Integer> wished = state.wishlists.getOrDefault(user.id, new HashSet<>());
        if (type == TYPE_POPULAR) {
            list.sort(Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed());
        } else {
            list.sort(Comparator.comparing((JsonObject r) -> text(r, "opened_on")).reversed());
        }
        if (type == TYPE_FAVOURITE) {
            list.removeIf(r -> !wished.contains(r.get("id").getAsInt()));
        } else if (type == TYPE_UNDER_MINS) {
            list.removeIf(r -> Integer.parseInt(text(r, "max_time")) > UNDER_MINS);
            list.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(text(r, "max_time"))));
        }
        applyFilters(request, list);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            rows.add(row(request, list.get(i), wished));
        }
        String name = LIST_NAMES[type];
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

    /** Why the filter parameters cannot be applied, or null when they can. */
    static String filterError(Request request) {
        String sort = request.has("sort") ? request.param("sort").trim() : "";
        if (!sort.isEmpty() && !sort.matches("[0-3]")) {
            return "Unknown sort: " + sort;
        }
        for (String level : ids(request, "price")) {
            if (!level.matches("[1-4]")) {
                return "Unknown price level: " + level;
            }
        }
        String delivery = request.has("delivery_type") ? request.param("delivery_type").trim() : "";
        if (!delivery.isEmpty() && !delivery.matches("[1-3]")) {
            return "Unknown delivery option: " + delivery;
        }
        return null;
    }

    /** Keeps the restaurants that pass the price, delivery and dietary filters, in the sort asked for. */
    static void applyFilters(Request request, List<JsonObject> list) {
        Set<String> prices = ids(request, "price");
        if (!prices.isEmpty()) {
            list.removeIf(r -> !prices.contains(text(r, "price_rating")));
        }
        String delivery = request.has("delivery_type") ? request.param("delivery_type").trim() : "";
        if (!delivery.isEmpty()) {
            int asked = Integer.parseInt(delivery);
            // a restaurant offering both (3) serves a delivery (1) or a takeaway (2) filter
            list.removeIf(r -> {
                int offers = r.has("delivery_type") ? r.get("delivery_type").getAsInt() : 1;
                return offers != asked && offers != 3;
            });
        }
        Set<String> dietary = ids(request, "dietary");
        if (!dietary.isEmpty()) {
            list.removeIf(r -> {
                Set<String> has = new HashSet<>();
                if (r.has("dietary")) {
                    for (JsonElement d : r.getAsJsonArray("dietary")) has.add(d.getAsString());
                }
                return !has.containsAll(dietary);
            });
        }
        String sort = request.has("sort") ? request.param("sort").trim() : "";
        if (sort.equals("1")) {
            list.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(text(r, "rating_count"))).reversed());
        } else if (sort.equals("2")) {
            list.sort(Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed());
        } else if (sort.equals("3")) {
            list.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(text(r, "min_time"))));
        }
    }

    /** The non-empty entries of a comma-separated parameter. */
    static Set<String> ids(Request request, String name) {
        Set<String> ids = new HashSet<>();
        if (request.has(name)) {
            for (String id : request.param(name).split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        return ids;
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
