package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The API methods of a restaurant and the cart: restaurant details with its menus, a page of menu
 * categories with their items and add-on groups; the signed-in user's cart (add an item with
 * add-ons and a quantity, checking each add-on group's limits as the app sends them; remove an
 * item; clear the cart). Restaurants come from the seed's "restaurants" section, each with its
 * "menus" (id, name, time, categories with items and add-on groups).
 */
final class RestaurantEndpoints {

    /** Menu categories in one page of restaurant details. */
    static final int CATEGORIES_PER_PAGE = 2;

    /** One user's cart: the items of one restaurant. */
    static final class Cart {
        int restaurantId;
        int orderId;
        final List<CartItem> items = new ArrayList<>();

        int count() {
            int n = 0;
            for (CartItem item : items) {
                n += item.quantity;
            }
            return n;
        }

        double total() {
            double sum = 0;
            for (CartItem item : items) {
                sum += item.unitPrice * item.quantity;
            }
            return sum;
        }
    }

    /** One cart line: a menu item with its add-ons and quantity. */
    static final class CartItem {
        int orderItemId;
        int menuItemId;
        int quantity;
        double unitPrice;
        JsonArray addons;
    }

    private RestaurantEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/get_restaurant_details", RestaurantEndpoints::restaurantDetails);
        server.route("GET", "/api/add_to_cart", RestaurantEndpoints::addToCart);
        server.route("GET", "/api/clear_cart", RestaurantEndpoints::clearCart);
        server.route("GET", "/api/clear_all_cart", RestaurantEndpoints::clearAllCart);
    }

    static JsonObject restaurant(BackendState state, String id) {
        for (JsonElement e : state.restaurants) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Details of a restaurant with its menus and one page of the chosen menu's categories and
     * their items ("menu_id" or "store_menu_id"; the first menu when empty; "page" from 1).
     */
    static JsonObject restaurantDetails(Request request, BackendState state) {
        BackendState.User user = request.optionalUser(state);
        JsonObject r = restaurant(state, request.param("restaurant_id"));
        if (r == null) {
            return BackendServer.fail("This restaurant is not available");
        }
        JsonArray menus = r.getAsJsonArray("menus");
        String menuId = request.has("menu_id") ? request.param("menu_id") : request.param("store_menu_id");
        JsonObject menu = menus.get(0).getAsJsonObject();
        for (JsonElement e : menus) {
            if (e.getAsJsonObject().get("id").getAsString().equals(menuId.trim())) {
                menu = e.getAsJsonObject();
            }
        }
        int page = request.param("page").trim().isEmpty() ? 1 : Integer.parseInt(request.param("page").trim());
        JsonArray categories = menu.getAsJsonArray("categories");
        int totalPages = Math.max(1, (categories.size() + CATEGORIES_PER_PAGE - 1) / CATEGORIES_PER_PAGE);
        if (page < 1 || page > totalPages) {
            return BackendServer.fail("No such page: " + page);
        }
        Cart cart = user == null ? null : state.carts.get(user.id);
        JsonObject details = new JsonObject();
        details.addProperty("id", r.get("id").getAsInt());
        for (String field : new String[] {"name", "category", "address", "description", "latitude", "longitude"}) {
            if (r.has(field)) {
                details.add(field, r.get(field));
            }
        }
        JsonArray storeMenus = new JsonArray();
        for (JsonElement e : menus) {
            JsonObject m = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("menu_id", m.get("id").getAsInt());
            out.addProperty("menu_name", m.get("name").getAsString());
            out.addProperty("menu_time", m.get("time").getAsString());
            storeMenus.add(out);
        }
        details.add("store_menu", storeMenus);
        details.addProperty("store_menu_id", menu.get("id").getAsInt());
        details.addProperty("total_page", totalPages);
        details.addProperty("current_page", page);
        JsonArray pageCategories = new JsonArray();
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * CATEGORIES_PER_PAGE; i < Math.min(categories.size(), page * CATEGORIES_PER_PAGE); i++) {
            JsonObject c = categories.get(i).getAsJsonObject();
            JsonObject category = new JsonObject();
            category.addProperty("menu_category_id", c.get("id").getAsInt());
            category.addProperty("menu_category_name", c.get("name").getAsString());
            category.addProperty("type", "category");
            pageCategories.add(category);
            JsonObject header = new JsonObject();
            header.addProperty("type", "Category");
            header.addProperty("menu_category_id", c.get("id").getAsInt());
            header.addProperty("name", c.get("name").getAsString());
            rows.add(header);
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject item = ie.getAsJsonObject().deepCopy();
                item.addProperty("type", "Item");
                item.addProperty("menu_category_id", c.get("id").getAsInt());
                item.addProperty("order_item_id", 0);
                item.addProperty("order_id", cart == null ? 0 : cart.orderId);
                if (cart != null && cart.restaurantId == r.get("id").getAsInt()) {
                    for (CartItem line : cart.items) {
                        if (line.menuItemId == item.get("id").getAsInt()) {
                            item.addProperty("order_item_id", line.orderItemId);
                        }
                    }
                }
                if (!item.has("menu_item_addon")) {
                    item.add("menu_item_addon", new JsonArray());
                }
                rows.add(item);
            }
        }
        details.add("menu_category", pageCategories);
        details.add("menu_item", rows);
        JsonObject reply = BackendServer.ok("Restaurant details");
        reply.add("store_details", details);
        return reply;
    }

    /**
     * Adds a menu item with its add-ons ("add_on": [{id, menu_item_modifier_id, count,
     * is_select}]) and quantity to the user's cart. A cart that holds another restaurant's items
     * is refused with status_code "2" until it is cleared.
     */
    static JsonObject addToCart(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        JsonObject r = restaurant(state, request.param("restaurant_id"));
        if (r == null) {
            return BackendServer.fail("This restaurant is not available");
        }
        int restaurantId = r.get("id").getAsInt();
        JsonObject item = null;
        for (JsonElement me : r.getAsJsonArray("menus")) {
            for (JsonElement ce : me.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement ie : ce.getAsJsonObject().getAsJsonArray("items")) {
                    if (ie.getAsJsonObject().get("id").getAsString().equals(request.param("menu_item_id").trim())) {
                        item = ie.getAsJsonObject();
                    }
                }
            }
        }
        if (item == null) {
            return BackendServer.fail("No such menu item");
        }
        int quantity;
        try {
            quantity = Integer.parseInt(request.param("quantity").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) {
            return BackendServer.fail("Choose a quantity of at least 1");
        }
        JsonArray sent = request.param("add_on").trim().isEmpty() ? new JsonArray()
                : BackendServer.GSON.fromJson(request.param("add_on"), JsonArray.class);
        double unitPrice = item.get("price").getAsDouble();
        JsonArray groups = item.has("menu_item_addon") ? item.getAsJsonArray("menu_item_addon") : new JsonArray();
        for (JsonElement ge : groups) {
            JsonObject group = ge.getAsJsonObject();
            int picked = 0;
            for (JsonElement se : sent) {
                JsonObject s = se.getAsJsonObject();
                if (s.get("menu_item_modifier_id").getAsInt() != group.get("id").getAsInt()) {
                    continue;
                }
                JsonObject addon = null;
                for (JsonElement ae : group.getAsJsonArray("menu_item_sub_addon")) {
                    if (ae.getAsJsonObject().get("id").getAsInt() == s.get("id").getAsInt()) {
                        addon = ae.getAsJsonObject();
                    }
                }
                if (addon == null) {
                    return BackendServer.fail("No such add-on in " + group.get("name").getAsString());
                }
                int count = group.get("is_multiple").getAsInt() == 1 ? s.get("count").getAsInt()
                        : s.get("is_select").getAsInt();
                picked += count;
                unitPrice += count * addon.get("price").getAsDouble();
            }
            int min = group.get("is_required").getAsInt() == 1 ? Math.max(1, group.get("min_count").getAsInt())
                    : group.get("min_count").getAsInt();
            if (picked < min || picked > Math.max(1, group.get("max_count").getAsInt())) {
                return BackendServer.fail("Choose " + min + " to " + group.get("max_count").getAsInt() + " in "
                        + group.get("name").getAsString());
            }
        }
        Cart cart = state.carts.get(user.id);
        if (cart != null && !cart.items.isEmpty() && cart.restaurantId != restaurantId) {
            JsonObject reply = BackendServer.fail("Your cart holds items of another restaurant");
            reply.addProperty("status_code", "2");
            return reply;
        }
        if (cart == null || cart.items.isEmpty()) {
            cart = new Cart();
            cart.restaurantId = restaurantId;
            cart.orderId = 1 + state.carts.values().stream().mapToInt(c -> c.orderId).max().orElse(0);
            state.carts.put(user.id, cart);
        }
        CartItem line = null;
        int orderItemId = request.has("order_item_id") ? Integer.parseInt("0" + request.param("order_item_id").trim()) : 0;
        for (CartItem existing : cart.items) {
            if (existing.orderItemId == orderItemId) {
                line = existing;
            }
        }
        if (line == null) {
            line = new CartItem();
            line.orderItemId = 1 + state.carts.values().stream().flatMap(c -> c.items.stream())
                    .mapToInt(i -> i.orderItemId).max().orElse(0);
            line.menuItemId = item.get("id").getAsInt();
            cart.items.add(line);
        }
        line.quantity = quantity;
        line.unitPrice = unitPrice;
        line.addons = sent;
        return cartReply("Added to the cart", cart, line.orderItemId);
    }

    static JsonObject cartReply(String message, Cart cart, int orderItemId) {
        JsonObject reply = BackendServer.ok(message);
        reply.addProperty("order_id", cart.orderId);
        reply.addProperty("order_item_id", orderItemId);
        reply.addProperty("cart_count", cart.count());
        reply.addProperty("total_amount", String.format(Locale.US, "%.2f", cart.total()));
        return reply;
    }

    /** Removes one item ("order_item_id") from the user's cart ("order_id"). */
    static JsonObject clearCart(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        Cart cart = state.carts.get(user.id);
        if (cart == null || !String.valueOf(cart.orderId).equals(request.param("order_id").trim())
                || !cart.items.removeIf(i -> String.valueOf(i.orderItemId).equals(request.param("order_item_id").trim()))) {
            return BackendServer.fail("The item is not in your cart");
        }
        return cartReply("Removed from the cart", cart, 0);
    }

    /** Empties the user's cart. */
    static JsonObject clearAllCart(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        state.carts.remove(user.id);
        JsonObject reply = BackendServer.ok("The cart is cleared");
        reply.addProperty("cart_count", 0);
        reply.addProperty("total_amount", "0.00");
        return reply;
    }
}
