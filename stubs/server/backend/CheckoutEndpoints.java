package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The API methods of checkout: the cart with its invoice (subtotal, tax, delivery fee, promo,
 * tips, wallet and total), the user's promo codes, the wallet and its top-up, and placing the
 * order, which turns the cart into an upcoming order. Tax percent, delivery fee and promo codes
 * come from the seed's "checkout" section. Payment types: 0 cash, 1 card (Stripe), 2 PayPal,
 * 3 web payment, 4 Braintree; every type but cash needs a payment id that the payment service
 * reports paid (state.paidPayments), and the wallet pays what it covers.
 */
final class CheckoutEndpoints {

    private CheckoutEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/view_cart", CheckoutEndpoints::viewCart);
        server.route("GET", "/api/add_promo_code", CheckoutEndpoints::addPromo);
        server.route("GET", "/api/get_promo_details", CheckoutEndpoints::promoDetails);
        server.route("POST", "/api/place_order", CheckoutEndpoints::placeOrder);
        server.route("GET", "/api/add_wallet", CheckoutEndpoints::addWallet);
        server.route("GET", "/api/get_payment_methods", CheckoutEndpoints::paymentMethods);
        server.route("GET", "/api/currency_conversion", CheckoutEndpoints::currencyConversion);
        server.route("GET", "/web_payment", CheckoutEndpoints::webPayment);
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static double number(String text) {
        try {
            return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The promo code of the id if the user added it and it has not expired, else null. */
    static JsonObject promo(BackendState state, BackendState.User user, String id) {
        for (JsonElement e : state.checkout.getAsJsonArray("promo_codes")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id.trim()) && !expired(p)
                    && state.userPromos.getOrDefault(user.id, new ArrayList<>()).contains(p.get("id").getAsInt())) {
                return p;
            }
        }
        return null;
    }

    static boolean expired(JsonObject promo) {
        return LocalDate.parse(promo.get("expire_date").getAsString()).isBefore(LocalDate.now());
    }

    /**
     * The cart with its invoice, from "is_wallet" (1 to pay from the wallet), "tips", "promo_id"
     * and "delivery_type" ("takeaway" has no delivery fee).
     */
    static JsonObject invoice(Request request, BackendState state, BackendState.User user, RestaurantEndpoints.Cart cart) {
        JsonObject r = RestaurantEndpoints.restaurant(state, String.valueOf(cart.restaurantId));
        double subtotal = cart.total();
        double tax = Math.round(subtotal * state.checkout.get("tax_percent").getAsDouble()) / 100.0;
        boolean takeaway = "takeaway".equals(request.param("delivery_type").trim());
        double delivery = takeaway ? 0 : state.checkout.get("delivery_fee").getAsDouble();
        double tips = Math.max(0, number(request.param("tips")));
        JsonObject promo = promo(state, user, request.param("promo_id"));
        double promoAmount = promo == null ? 0 : promo.get("type").getAsInt() == 0 ? promo.get("value").getAsDouble()
                : Math.round(subtotal * promo.get("value").getAsDouble()) / 100.0;
        promoAmount = Math.min(promoAmount, subtotal);
        double due = subtotal + tax + delivery + tips - promoAmount;
        double wallet = "1".equals(request.param("is_wallet").trim()) ? Math.min(due, state.wallets.getOrDefault(user.id, 0.0)) : 0;
        JsonObject details = new JsonObject();
        details.addProperty("order_id", cart.orderId);
        JsonObject restaurant = new JsonObject();
        restaurant.addProperty("id", cart.restaurantId);
        restaurant.addProperty("name", r.get("name").getAsString());
        restaurant.addProperty("address", r.get("address").getAsString());
        // the seed's 1 delivery, 2 takeaway, 3 both, in the words the app compares
        String[] offers = {"", "delivery", "takeaway", "delivery,takeaway"};
        restaurant.addProperty("delivery_type", offers[r.has("delivery_type") ? r.get("delivery_type").getAsInt() : 3]);
        details.add("restaurant_details", restaurant);
        JsonArray items = new JsonArray();
        for (RestaurantEndpoints.CartItem line : cart.items) {
            JsonObject item = new JsonObject();
            item.addProperty("order_item_id", line.orderItemId);
            item.addProperty("menu_item_id", line.menuItemId);
            item.addProperty("quantity", line.quantity);
            item.addProperty("total_amount", money(line.unitPrice * line.quantity));
            items.add(item);
        }
        details.add("menu_item", items);
        JsonArray rows = new JsonArray();
        addRow(rows, "Subtotal", subtotal);
        addRow(rows, "Tax", tax);
        if (!takeaway) {
            addRow(rows, "Delivery fee", delivery);
        }
        if (promo != null) {
            addRow(rows, "Promo amount", promoAmount);
        }
        if (tips > 0) {
            addRow(rows, "Tips", tips);
        }
        if (wallet > 0) {
            addRow(rows, "Wallet amount", wallet);
        }
        addRow(rows, "Total", due - wallet);
        details.add("invoice", rows);
        details.addProperty("subtotal", money(subtotal));
        details.addProperty("promo_amount", money(promoAmount));
        details.addProperty("wallet_amount", money(wallet));
        details.addProperty("tips", money(tips));
        details.addProperty("total_amount", money(due - wallet));
        return details;
    }

    static void addRow(JsonArray rows, String key, double value) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("values", money(value));
        rows.add(row);
    }

    /** The user's cart with its invoice; an empty cart is refused. */
    static JsonObject viewCart(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        RestaurantEndpoints.Cart cart = state.carts.get(user.id);
        if (cart == null || cart.items.isEmpty()) {
            return BackendServer.fail("Your cart is empty");
        }
        JsonObject reply = BackendServer.ok("Cart details");
        reply.add("cart_details", invoice(request, state, user, cart));
        reply.addProperty("user_wallet_amount", money(state.wallets.getOrDefault(user.id, 0.0)));
        return reply;
    }

    /** Adds a promo code ("code", any case) to the user's codes; unknown, expired or added ones are refused. */
    static JsonObject addPromo(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        for (JsonElement e : state.checkout.getAsJsonArray("promo_codes")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("code").getAsString().equalsIgnoreCase(request.param("code").trim())) {
                if (expired(p)) {
                    return BackendServer.fail("This promo code has expired");
                }
                List<Integer> mine = state.userPromos.computeIfAbsent(user.id, k -> new ArrayList<>());
                if (mine.contains(p.get("id").getAsInt())) {
                    return BackendServer.fail("You have already added this promo code");
                }
                mine.add(p.get("id").getAsInt());
                return BackendServer.ok("Promo code added");
            }
        }
        return BackendServer.fail("Invalid promo code");
    }

    /** The user's promo codes ("promo_details"). */
    static JsonObject promoDetails(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        JsonArray list = new JsonArray();
        for (JsonElement e : state.checkout.getAsJsonArray("promo_codes")) {
            JsonObject p = e.getAsJsonObject();
            if (state.userPromos.getOrDefault(user.id, new ArrayList<>()).contains(p.get("id").getAsInt())) {
                JsonObject out = new JsonObject();
                out.addProperty("id", p.get("id").getAsInt());
                out.addProperty("code", p.get("code").getAsString());
                out.addProperty("type", p.get("type").getAsInt());
                out.addProperty("price", money(p.get("value").getAsDouble()));
                out.addProperty("percentage", p.get("type").getAsInt() == 0 ? 0 : p.get("value").getAsInt());
                out.addProperty("default_promo", "0");
                out.addProperty("expire_date", p.get("expire_date").getAsString());
                list.add(out);
            }
        }
        JsonObject reply = BackendServer.ok("Promo details");
        reply.add("promo_details", list);
        return reply;
    }

    /**
     * Places the user's cart as a pending order among the user's orders ("payment_type", "payment_intent_id" or
     * "pay_key" for paid types, the invoice parameters and the "receipt" file, if any). The wallet
     * part is taken from the wallet and the cart is emptied.
     */
    static JsonObject placeOrder(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        RestaurantEndpoints.Cart cart = state.carts.get(user.id);
        if (cart == null || cart.items.isEmpty()) {
            return BackendServer.fail("Your cart is empty");
        }
        JsonObject details = invoice(request, state, user, cart);
        String type = request.param("payment_type").trim();
        String paymentId = request.has("payment_intent_id") ? request.param("payment_intent_id").trim() : request.param("pay_key").trim();
        if (!type.equals("0") && number(details.get("total_amount").getAsString()) > 0 && !state.paidPayments.remove(paymentId)) {
            return BackendServer.fail("The payment is not complete");
        }
        state.wallets.put(user.id, state.wallets.getOrDefault(user.id, 0.0) - number(details.get("wallet_amount").getAsString()));
        BackendState.Order order = new BackendState.Order(user.id, cart.restaurantId,
                java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.US)));
        for (RestaurantEndpoints.CartItem line : cart.items) {
            order.items.add(new BackendState.OrderItem(menuItemName(state, cart.restaurantId, line.menuItemId), line.quantity, line.unitPrice));
        }
        order.tax = Math.round(cart.total() * state.checkout.get("tax_percent").getAsDouble()) / 100.0;
        order.deliveryFee = "takeaway".equals(request.param("delivery_type").trim()) ? 0 : state.checkout.get("delivery_fee").getAsDouble();
        order.tips = number(details.get("tips").getAsString());
        order.promo = number(details.get("promo_amount").getAsString());
        if (request.file("receipt") != null) {
            order.receiptName = "receipts/" + cart.orderId + "-" + request.param("receipt");
            state.uploads.put(order.receiptName, request.file("receipt"));
        }
        // delivered to the user's default address, where the tracking map puts its destination
        for (JsonObject address : user.addresses) {
            if (address.has("default") && address.get("default").getAsInt() == 1) {
                order.deliveryLatitude = number(address.get("latitude").getAsString());
                order.deliveryLongitude = number(address.get("longitude").getAsString());
            }
        }
        state.addOrder(order);
        state.carts.remove(user.id);
        JsonObject reply = BackendServer.ok("Your order is placed");
        JsonObject orderDetails = new JsonObject();
        orderDetails.addProperty("order_id", cart.orderId);
        orderDetails.addProperty("wallet_amount", money(state.wallets.get(user.id)));
        reply.add("order_details", orderDetails);
        return reply;
    }

    /** The name of a menu item of the restaurant. */
    static String menuItemName(BackendState state, int restaurantId, int menuItemId) {
        for (JsonElement me : RestaurantEndpoints.restaurant(state, String.valueOf(restaurantId)).getAsJsonArray("menus")) {
            for (JsonElement ce : me.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement ie : ce.getAsJsonObject().getAsJsonArray("items")) {
                    if (ie.getAsJsonObject().get("id").getAsInt() == menuItemId) {
                        return ie.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Adds "amount" to the user's wallet once the payment ("payment_intent_id" or "pay_key") is
     * reported paid; replies with the new "wallet_amount".
     */
    static JsonObject addWallet(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        double amount = number(request.param("amount"));
        if (amount <= 0) {
            return BackendServer.fail("Enter an amount above zero");
        }
        String paymentId = request.has("payment_intent_id") ? request.param("payment_intent_id").trim() : request.param("pay_key").trim();
        if (!state.paidPayments.remove(paymentId)) {
            return BackendServer.fail("The payment is not complete");
        }
        state.wallets.put(user.id, state.wallets.getOrDefault(user.id, 0.0) + amount);
        JsonObject reply = BackendServer.ok("Added to your wallet");
        reply.addProperty("wallet_amount", money(state.wallets.get(user.id)));
        return reply;
    }

    /**
     * The "amount" in the currency the gateway charges (the user's own currency here) with the
     * client authorization for Braintree/PayPal; this stand-in's authorization reaches no gateway,
     * so such payments stay unpaid unless a test reports the nonce paid.
     */
    static JsonObject currencyConversion(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        double amount = number(request.param("amount"));
        if (amount <= 0) {
            return BackendServer.fail("Enter an amount above zero");
        }
        JsonObject reply = BackendServer.ok("Converted");
        reply.addProperty("amount", money(amount));
        reply.addProperty("currency_code", user.currencyCode);
        reply.addProperty("braintree_clientToken", "sandbox_standin_galteria");
        return reply;
    }

    /**
     * The web payment page ("amount", "pay_for", "token"): an HTML page whose element #data holds
     * the outcome as JSON (status_code, status_message, wallet_amount). The page reaches no
     * gateway: the payment is paid only when the payment service reports the payer's token paid
     * (state.paidPayments, set by tests); then the amount is added to the wallet.
     */
    static JsonObject webPayment(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        double amount = number(request.param("amount"));
        JsonObject outcome;
        if (amount > 0 && "wallet".equals(request.param("pay_for")) && state.paidPayments.remove(request.param("token").trim())) {
            state.wallets.put(user.id, state.wallets.getOrDefault(user.id, 0.0) + amount);
            outcome = BackendServer.ok("Added to your wallet");
        } else {
            outcome = BackendServer.fail(amount > 0 ? "The payment is not complete" : "Enter an amount above zero");
        }
        outcome.addProperty("wallet_amount", money(state.wallets.getOrDefault(user.id, 0.0)));
        JsonObject page = new JsonObject();
        page.addProperty("html", "<html><body><p>" + outcome.get("status_message").getAsString()
                + "</p><div id=\"data\" style=\"display:none\">" + outcome + "</div></body></html>");
        return page;
    }

    /** The payment methods with the user's wallet amount ("wallet"); none is marked default here. */
    static JsonObject paymentMethods(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        JsonArray list = new JsonArray();
        for (JsonElement e : state.checkout.getAsJsonArray("payment_methods")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("icon", request.absoluteUrl(m.get("icon").getAsString()));
            m.addProperty("is_default", false);
            list.add(m);
        }
        JsonObject reply = BackendServer.ok("Payment methods");
        reply.add("payment_list", list);
        reply.addProperty("wallet", money(state.wallets.getOrDefault(user.id, 0.0)));
        return reply;
    }
}
