package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The API methods of a user's orders: upcoming (pending, accepted, on its way) and past (delivered,
 * cancelled) lists by page, newest first, each order with its items, add-ons and invoice; the cancel
 * reasons and cancelling a pending order; the food and driver issues and rating a delivered order
 * once; the tracking of an order: its status and the restaurant, driver and delivery points.
 * Orders live in {@link BackendState#orders}; tests add them and move their status there.
 */
final class OrderEndpoints {

    /** Orders in one page of a list. */
    static final int ORDERS_PER_PAGE = 5;

    private OrderEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/upcoming_order_list", (r, s) -> list(r, s, true));
        server.route("GET", "/api/past_order_list", (r, s) -> list(r, s, false));
        server.route("GET", "/api/cancel_reason", OrderEndpoints::cancelReasons);
        server.route("GET", "/api/cancel_order", OrderEndpoints::cancelOrder);
        server.route("GET", "/api/rating_issues", OrderEndpoints::ratingIssues);
        server.route("GET", "/api/add_rating", OrderEndpoints::addRating);
        server.route("GET", "/api/track_order", OrderEndpoints::trackOrder);
    }

    /** The status number the app reads, and the text it shows. */
    static int statusCode(String status) {
        switch (status) {
            case "pending": return 1;
            case "cancelled": return 2;
            case "accepted": return 3;
            case "on_the_way": return 5;
            default: return 6;
        }
    }

    static String statusText(String status) {
        switch (status) {
            case "pending": return "Order placed";
            case "cancelled": return "Cancelled";
            case "accepted": return "Being prepared";
            case "on_the_way": return "On the way";
            default: return "Delivered";
        }
    }

    static boolean isUpcoming(BackendState.Order order) {
        return !order.status.equals("delivered") && !order.status.equals("cancelled");
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static JsonObject list(Request request, BackendState state, boolean upcoming) {
        BackendState.User owner = request.userParam(state);
        if (owner == null) {
            return BackendServer.fail("Unknown user");
        }
        int userId = owner.id;
        String pageText = request.param("page").trim();
        int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
        synchronized (state) {
            List<BackendState.Order> mine = new ArrayList<>();
            for (int i = state.orders.size() - 1; i >= 0; i--) {
                BackendState.Order order = state.orders.get(i);
                if (order.userId == userId && isUpcoming(order) == upcoming) {
                    mine.add(order);
                }
            }
            int totalPages = (mine.size() + ORDERS_PER_PAGE - 1) / ORDERS_PER_PAGE;
            if (page < 1 || (page > totalPages && page > 1)) {
                return BackendServer.fail("No such page: " + page);
            }
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * ORDERS_PER_PAGE; i < Math.min(mine.size(), page * ORDERS_PER_PAGE); i++) {
                rows.add(upcoming ? upcomingRow(state, mine.get(i)) : pastRow(request, state, mine.get(i)));
            }
            JsonObject reply = BackendServer.ok(upcoming ? "Upcoming orders" : "Past orders");
            reply.addProperty("total_page_count", String.valueOf(totalPages));
            reply.add(upcoming ? "upcoming_orders" : "order_history", rows);
            return reply;
        }
    }

    private static String restaurantName(BackendState state, BackendState.Order order) {
        JsonObject r = RestaurantEndpoints.restaurant(state, String.valueOf(order.restaurantId));
        return r == null ? "" : r.get("name").getAsString();
    }

    static JsonObject upcomingRow(BackendState state, BackendState.Order order) {
        JsonObject row = new JsonObject();
        row.addProperty("order_id", order.id);
        row.addProperty("name", restaurantName(state, order));
        row.addProperty("status", statusCode(order.status));
        row.addProperty("user_status_text", statusText(order.status));
        row.addProperty("total_amount", money(order.total()));
        row.addProperty("date", order.date);
        row.addProperty("driver_name", order.driverName);
        row.addProperty("driver_contact", order.driverPhone);
        return row;
    }

    static JsonObject pastRow(Request request, BackendState state, BackendState.Order order) {
        JsonObject r = RestaurantEndpoints.restaurant(state, String.valueOf(order.restaurantId));
        JsonObject row = upcomingRow(state, order);
        row.addProperty("store_id", order.restaurantId);
        JsonObject banner = new JsonObject();
        String image = r != null && r.has("banner") ? r.get("banner").getAsString() : "";
        for (String size : new String[] {"original", "large", "medium", "small"}) {
            banner.addProperty(size, image);
        }
        row.add("store_banner", banner);
        // 1 = open, as the app reads it (as the home lists send it); the restaurant is available.
        boolean open = r == null || !r.has("open") || r.get("open").getAsBoolean();
        row.addProperty("store_closed", open ? 1 : 0);
        row.addProperty("store_status", 1);
        row.addProperty("store_next_time", open ? "" : HomeEndpoints.text(r, "next_time"));
        row.addProperty("delivery_type", "delivery");
        row.addProperty("is_rating", order.rating > 0 ? 1 : 0);
        row.addProperty("star_rating", String.valueOf(order.rating));
        row.addProperty("subtotal", money(order.subtotal()));
        row.addProperty("delivery_fee", money(order.deliveryFee));
        row.addProperty("tax", money(order.tax));
        for (String zero : new String[] {"booking_fee", "wallet_amount", "penality", "applied_penality"}) {
            row.addProperty(zero, "0");
        }
        row.addProperty("promo_amount", money(order.promo));
        row.addProperty("tips", money(order.tips));
        row.addProperty("notes", order.status.equals("cancelled") ? order.cancelMessage : "");
        JsonArray menu = new JsonArray();
        for (BackendState.OrderItem item : order.items) {
            JsonObject m = new JsonObject();
            m.addProperty("quantity", item.quantity);
            m.addProperty("menu_name", item.name);
            m.addProperty("price", money(item.total()));
            JsonArray addons = new JsonArray();
            for (JsonElement e : item.addons) {
                JsonObject a = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("name", a.get("name").getAsString());
                out.addProperty("count", a.get("count").getAsInt());
                out.addProperty("price", money(a.get("price").getAsDouble()));
                addons.add(out);
            }
            m.add("menu_item_addon", addons);
            menu.add(m);
        }
        row.add("menu", menu);
        // The receipt shows each amount above in its own row; "invoice" lists only further lines, and an order has none.
        row.add("invoice", new JsonArray());
        JsonArray images = new JsonArray();
        if (order.receiptName != null) {
            JsonObject receipt = new JsonObject();
            receipt.addProperty("name", order.receiptName);
            receipt.addProperty("image_url", request.absoluteUrl(order.receiptName));
            images.add(receipt);
        }
        row.add("order_images", images);
        return row;
    }

    /** The signed-in user's own order named by "order_id", or null. */
    private static BackendState.Order ownOrder(Request request, BackendState state, BackendState.User user) {
        try {
            BackendState.Order order = state.order(Integer.parseInt(request.param("order_id").trim()));
            return order != null && order.userId == user.id ? order : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject cancelReasons(Request request, BackendState state) {
        request.requireUser(state);
        synchronized (state) {
            JsonObject reply = BackendServer.ok("Cancel reasons");
            reply.add("cancel_reason", state.cancelReasons.deepCopy());
            return reply;
        }
    }

    static JsonObject cancelOrder(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            BackendState.Order order = ownOrder(request, state, user);
            if (order == null) {
                return BackendServer.fail("No such order");
            }
            if (!order.status.equals("pending")) {
                return BackendServer.fail("This order can no longer be cancelled");
            }
            String reasonId = request.param("cancel_reason").trim();
            boolean known = false;
            for (JsonElement e : state.cancelReasons) {
                known |= e.getAsJsonObject().get("id").getAsString().equals(reasonId);
            }
            if (!known) {
                return BackendServer.fail("Please select a reason");
            }
            order.cancelReason = Integer.parseInt(reasonId);
            order.cancelMessage = request.param("cancel_message");
            order.status = "cancelled";
            return BackendServer.ok("Your order has been cancelled");
        }
    }

    static JsonObject ratingIssues(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            if (ownOrder(request, state, user) == null) {
                return BackendServer.fail("No such order");
            }
            JsonObject reply = BackendServer.ok("Rating issues");
            JsonObject issues = new JsonObject();
            issues.add("food_issues", state.foodIssues.deepCopy());
            issues.add("driver_issues", state.driverIssues.deepCopy());
            reply.add("user_review_data", issues);
            return reply;
        }
    }

    static JsonObject addRating(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            BackendState.Order order = ownOrder(request, state, user);
            if (order == null) {
                return BackendServer.fail("No such order");
            }
            if (!order.status.equals("delivered")) {
                return BackendServer.fail("Only delivered orders can be rated");
            }
            if (order.rating > 0) {
                return BackendServer.fail("This order is already rated");
            }
            int rating;
            try {
                rating = Integer.parseInt(request.param("rating").trim());
            } catch (NumberFormatException e) {
                rating = 0;
            }
            if (rating < 1 || rating > 5) {
                return BackendServer.fail("Please rate your order");
            }
            List<Integer> issues = issueIds(request.param("issues"), state.driverIssues);
            List<Integer> foodIssues = issueIds(request.param("food_issues"), state.foodIssues);
            if (issues == null || foodIssues == null) {
                return BackendServer.fail("No such issue");
            }
            order.rating = rating;
            order.ratingIssues = issues;
            order.ratingFoodIssues = foodIssues;
            order.ratingComments = request.param("comments");
            return BackendServer.ok("Thanks for your rating");
        }
    }

    /** The ids of a comma separated list, each one of the known issues; null if one is not. */
    private static List<Integer> issueIds(String list, JsonArray known) {
        List<Integer> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            boolean found = false;
            for (JsonElement e : known) {
                found |= e.getAsJsonObject().get("id").getAsString().equals(id.trim());
            }
            if (!found) {
                return null;
            }
            ids.add(Integer.parseInt(id.trim()));
        }
        return ids;
    }

    /** The order's status and its restaurant, driver and delivery points. */
    static JsonObject trackOrder(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            BackendState.Order order = ownOrder(request, state, user);
            if (order == null) {
                return BackendServer.fail("No such order");
            }
            JsonObject restaurant = RestaurantEndpoints.restaurant(state, String.valueOf(order.restaurantId));
            JsonObject reply = BackendServer.ok("Order tracking");
            reply.addProperty("order_id", order.id);
            reply.addProperty("status", statusCode(order.status));
            reply.addProperty("user_status_text", statusText(order.status));
            reply.addProperty("driver_name", order.driverName);
            reply.addProperty("restaurant_latitude", restaurant == null ? 0 : restaurant.get("latitude").getAsDouble());
            reply.addProperty("restaurant_longitude", restaurant == null ? 0 : restaurant.get("longitude").getAsDouble());
            reply.addProperty("driver_latitude", order.driverLatitude);
            reply.addProperty("driver_longitude", order.driverLongitude);
            reply.addProperty("delivery_latitude", order.deliveryLatitude);
            reply.addProperty("delivery_longitude", order.deliveryLongitude);
            return reply;
        }
    }
}
