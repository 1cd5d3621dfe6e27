package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The search screen and the favourites: the categories (cuisines) of a service type's
 * restaurants, restaurants found by a word or a category, and one page of a user's favourites.
 * Restaurants and wishlists are the ones HomeEndpoints serves; rows have the same shape.
 */
final class SearchEndpoints {

    /** Categories shown as "top": the ones with the most restaurants. */
    static final int TOP_CATEGORIES = 4;

    private SearchEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/categories", SearchEndpoints::categories);
        server.route("GET", "/api/search", SearchEndpoints::search);
        server.route("GET", "/api/wishlist", SearchEndpoints::wishlist);
    }

    // ---- GET /api/categories?token=T&service_type=S ------------------------------------------

    static JsonObject categories(Request request, BackendState state) {
        request.optionalUser(state);
        int serviceType = HomeEndpoints.serviceType(request, state);
        // category name -> its restaurants, names in alphabetical order
        Map<String, List<JsonObject>> byName = new LinkedHashMap<>();
        for (String name : new TreeSet<>(categoryNames(state, serviceType))) {
            byName.put(name, new ArrayList<>());
        }
        for (JsonObject r : restaurants(state, serviceType)) {
            for (String name : categoriesOf(r)) {
                byName.get(name).add(r);
            }
        }
        JsonArray all = new JsonArray();
        List<JsonObject> ranked = new ArrayList<>();
        int id = 1;
        for (Map.Entry<String, List<JsonObject>> e : byName.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("id", id++);
            category.addProperty("name", e.getKey());
            category.addProperty("image", request.absoluteUrl(HomeEndpoints.text(e.getValue().get(0), "banner")));
            // a category is active while one of its restaurants is open
            category.addProperty("status", e.getValue().stream().anyMatch(r -> !r.has("open") || r.get("open").getAsBoolean()) ? 1 : 0);
            all.add(category);
            ranked.add(category);
        }
        ranked.sort(Comparator.comparingInt((JsonObject c) -> -byName.get(c.get("name").getAsString()).size()));
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(TOP_CATEGORIES, ranked.size()); i++) {
            top.add(ranked.get(i));
        }
        JsonObject reply = BackendServer.ok(all.size() + " categories");
        reply.add("top_category", top);
        reply.add("category", all);
        return reply;
    }

    // ---- GET /api/search?keyword=K&token=T&service_type=S&page=N -----------------------------

    /**
     * Restaurants of the service type whose name or categories contain the keyword (any case);
     * "All" or no keyword finds every one.
     */
    static JsonObject search(Request request, BackendState state) {
        BackendState.User user = request.optionalUser(state);
        int serviceType = HomeEndpoints.serviceType(request, state);
        int page = HomeEndpoints.intParam(request, "page", 1);
        if (page < 1) {
            return BackendServer.fail("Invalid page: " + page);
        }
        String keyword = request.param("keyword").trim().toLowerCase(Locale.ROOT);
        boolean all = keyword.isEmpty() || keyword.equals("all");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : restaurants(state, serviceType)) {
            if (all || HomeEndpoints.text(r, "name").toLowerCase(Locale.ROOT).contains(keyword)
                    || HomeEndpoints.text(r, "category").toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(r);
            }
        }
        Set<Integer> wished = user == null ? new HashSet<>() : state.wishlist(user);
        JsonObject reply = BackendServer.ok(found.size() + " restaurants found");
        reply.addProperty("total_page", pages(found.size()));
        reply.add("category", page(request, found, page, wished, state));
        return reply;
    }

    // ---- GET /api/wishlist?user_id=U&page=N --------------------------------------------------

    static JsonObject wishlist(Request request, BackendState state) {
        BackendState.User user = request.userParam(state);
        if (user == null) {
            return BackendServer.fail("No such user: " + request.param("user_id"));
        }
        int page = HomeEndpoints.intParam(request, "page", 1);
        if (page < 1) {
            return BackendServer.fail("Invalid page: " + page);
        }
        Set<Integer> wished = state.wishlist(user);
        List<JsonObject> favourites = new ArrayList<>();
        for (JsonElement e : state.restaurants) {
            if (wished.contains(e.getAsJsonObject().get("id").getAsInt())) {
                favourites.add(e.getAsJsonObject());
            }
        }
        JsonObject reply = BackendServer.ok(favourites.size() + " favourites");
        reply.addProperty("total_page", String.valueOf(pages(favourites.size())));
        reply.add("wishlist", page(request, favourites, page, wished, state));
        return reply;
    }

    // ---- helpers -----------------------------------------------------------------------------

    static List<JsonObject> restaurants(BackendState state, int serviceType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.restaurants) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("service_type") && r.get("service_type").getAsInt() == serviceType) {
                list.add(r);
            }
        }
        return list;
    }

    /** "Indian,Curry" -> [Indian, Curry]. */
    static List<String> categoriesOf(JsonObject r) {
        List<String> names = new ArrayList<>();
        for (String name : HomeEndpoints.text(r, "category").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    static Set<String> categoryNames(BackendState state, int serviceType) {
        Set<String> names = new HashSet<>();
        for (JsonObject r : restaurants(state, serviceType)) {
            names.addAll(categoriesOf(r));
        }
        return names;
    }

    static int pages(int count) {
        return (count + HomeEndpoints.PAGE_SIZE - 1) / HomeEndpoints.PAGE_SIZE;
    }

    /** Page {@code page} of the list as home rows, with the 18+ flag of each one's service type. */
    static JsonArray page(Request request, List<JsonObject> list, int page, Set<Integer> wished, BackendState state) {
        JsonArray rows = new JsonArray();
        int size = HomeEndpoints.PAGE_SIZE;
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject r = list.get(i);
            JsonObject row = HomeEndpoints.row(request, r, wished);
            BackendState.ServiceType type = state.serviceType(r.has("service_type") ? r.get("service_type").getAsInt() : 0);
            row.addProperty("is_18_plus_req", type != null && type.is18PlusReq);
            rows.add(row);
        }
        return rows;
    }
}
