/*
 * Registers handlers for the settings and profile routes on a BackendServer and answers each from
 * the in-memory BackendState. Every handler except eighteenPlusDetails first resolves the
 * signed-in user through request.requireUser, then reads or changes that user's fields and builds
 * a Gson reply that starts from BackendServer.ok or BackendServer.fail. eighteenPlusDetails
 * instead finds the user from a request parameter through userParam. Uploaded profile and
 * verification images are stored in state.uploads under generated keys, and replies turn the
 * stored paths into full URLs with request.absoluteUrl.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The API methods of the settings and profile screens: language and currency of the signed-in
 * user, the currency list, the support channels, logout, and the profile view and update.
 */
final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/update_language", SettingsEndpoints::updateLanguage);
        server.route("GET", "/api/update_currency", SettingsEndpoints::updateCurrency);
        server.route("GET", "/api/currency_list", SettingsEndpoints::currencyList);
        server.route("GET", "/api/support_list", SettingsEndpoints::supportList);
        server.route("GET", "/api/logout", SettingsEndpoints::logout);
        server.route("GET", "/api/get_profile", SettingsEndpoints::getProfile);
        server.route("POST", "/api/update_profile", SettingsEndpoints::updateProfile);
        server.route("GET", "/api/eighteen_plus_details", SettingsEndpoints::eighteenPlusDetails);
        server.route("POST", "/api/user_verification", SettingsEndpoints::userVerification);
    }

    /** The language comes as its key ("ar") or its name ("العربية"); the user keeps the key. */
    static JsonObject updateLanguage(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        String wanted = request.param("language").trim();
        for (BackendState.Language language : state.languages()) {
            if (language.key.equalsIgnoreCase(wanted) || language.name.equals(wanted)) {
                user.language = language.key;
                JsonObject reply = BackendServer.ok("Language updated");
                reply.addProperty("language", language.key);
                return reply;
            }
        }
        return BackendServer.fail("This language is not offered");
    }

    static JsonObject updateCurrency(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        BackendState.Currency currency = state.currency(request.param("currency_code").trim());
        if (currency == null) {
            return BackendServer.fail("This currency is not offered");
        }
        user.currencyCode = currency.code;
        user.currencySymbol = currency.symbol;
        JsonObject reply = BackendServer.ok("Currency updated");
        reply.addProperty("currency_code", currency.code);
        reply.addProperty("currency_symbol", currency.symbol);
        return reply;
    }

    /** Every currency; the user's own one has default_currency "1". */
    static JsonObject currencyList(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        JsonArray list = new JsonArray();
        for (BackendState.Currency currency : state.currencies()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", currency.code);
            item.addProperty("code", currency.code);
            item.addProperty("symbol", currency.symbol);
            item.addProperty("default_currency", currency.code.equalsIgnoreCase(user.currencyCode) ? "1" : "0");
            list.add(item);
        }
        JsonObject reply = BackendServer.ok("Currency list");
        reply.addProperty("success_message", "Currency list");
        reply.add("currencies", list);
        return reply;
    }

    static JsonObject supportList(Request request, BackendState state) {
        request.requireUser(state);
        JsonArray list = new JsonArray();
        for (BackendState.Support support : state.supports()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", support.id);
            item.addProperty("name", support.name);
            item.addProperty("image", request.absoluteUrl(support.image));
            item.addProperty("link", support.link);
            item.addProperty("number", support.number);
            list.add(item);
        }
        JsonObject reply = BackendServer.ok("Support list");
        reply.add("support", list);
        return reply;
    }

    /** Forgets the token, so later calls with it answer 401. */
    static JsonObject logout(Request request, BackendState state) {
        request.requireUser(state);
        state.revokeToken(request.token());
        return BackendServer.ok("Logged out");
    }

    static JsonObject getProfile(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        JsonObject reply = BackendServer.ok("Profile");
        reply.add("user_details", details(user, request));
        return reply;
    }

    /**
     * Names must not be empty; the email must look like one and belong to no other user. A
     * "profile_image" part becomes the user's photo.
     */
    static JsonObject updateProfile(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        String first = request.param("first_name").trim();
        String last = request.param("last_name").trim();
        String email = request.param("email").trim();
        if (first.isEmpty() || last.isEmpty()) {
            return BackendServer.fail("Enter your first and last name");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return BackendServer.fail("Enter a valid email");
        }
        BackendState.User owner = state.userByEmail(email);
        if (owner != null && owner != user) {
            return BackendServer.fail("This email is already registered");
        }
        user.firstName = first;
        user.lastName = last;
        user.email = email;
        byte[] image = request.file("profile_image");
        if (image != null && image.length > 0) {
            user.profileImage = "profile/" + user.id + "-" + Integer.toHexString(java.util.Arrays.hashCode(image)) + ".png";
            state.uploads.put(user.profileImage, image);
        }
        JsonObject reply = BackendServer.ok("Profile updated");
        reply.add("user_details", details(user, request));
        return reply;
    }

    /** The 18+ document of a user: its image and the status the server keeps. */
    static JsonObject eighteenPlusDetails(Request request, BackendState state) {
        BackendState.User user = request.userParam(state);
        if (user == null) {
            return BackendServer.fail("No such user");
        }
        return verification(BackendServer.ok("Verification details"), user, request);
    }

    /**
     * A new document image with an expiry date today or later; it waits as "Pending" until it
     * is checked (tests set "Verified" or "Rejected" in the state).
     */
    static JsonObject userVerification(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        byte[] image = request.file("verification_image");
        if (image == null || image.length == 0) {
            return BackendServer.fail("Add a photo of your document");
        }
        java.time.LocalDate expiry;
        try {
            expiry = java.time.LocalDate.parse(request.param("expiry_date").trim());
        } catch (java.time.format.DateTimeParseException e) {
            return BackendServer.fail("Choose the expiry date of your document");
        }
        if (expiry.isBefore(java.time.LocalDate.now())) {
            return BackendServer.fail("This document has expired");
        }
        user.verificationImage = "verification/" + user.id + "-" + image.length + ".png";
        state.uploads.put(user.verificationImage, image);
        user.verificationExpiry = expiry.toString();
        user.verificationStatus = "Pending";
        user.ageVerified = false;
        return verification(BackendServer.ok("Your document was sent"), user, request);
    }

    private static JsonObject verification(JsonObject reply, BackendState.User user, Request request) {
        reply.addProperty("image", request.absoluteUrl(user.verificationImage));
        reply.addProperty("verification_status", user.verificationStatus);
        reply.addProperty("expiry_date", user.verificationExpiry);
        return reply;
    }

    private static JsonObject details(BackendState.User user, Request request) {
        JsonObject details = AccountEndpoints.profile(user);
        details.addProperty("users_image", request.absoluteUrl(user.profileImage));
        return details;
    }
}
