/*
 * Registers the three routes the app calls at startup and answers them from BackendState.
 * checkVersion parses the caller's dotted version with parseVersion and compares it against the
 * state's minimum and latest versions, which yields force_update, skip_update or no_update; it
 * also adds the login and OTP flags. language returns the list of languages together with the
 * selected language's strings. deliverHome serializes every service type with Gson, and it sets
 * is_18_plus_req only for a known user who is not yet age-verified, and only when at least one
 * type requires 18+.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API methods the app calls while it starts (splash screen): version check, server strings
 * and the service types of the home screen.
 */
final class StartupEndpoints {

    private StartupEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/check_version", StartupEndpoints::checkVersion);
        server.route("GET", "/api/language", StartupEndpoints::language);
        server.route("GET", "/api/deliver_home", StartupEndpoints::deliverHome);
    }

    // ---- GET /api/check_version?version=X&user_type=Y&device_type=Z --------------------------

    static JsonObject checkVersion(Request request, BackendState state) {
        if (!request.has("version")) {
            return BackendServer.fail("The version is required");
        }
        String versionText = request.param("version").trim();
        int[] version = parseVersion(versionText);
        if (version == null) {
            return BackendServer.fail("Invalid version: " + versionText);
        }
        int[] minimum = parseVersion(state.minimumVersion());
        int[] latest = parseVersion(state.latestVersion());

        String forceUpdate;
        String message;
        if (minimum != null && compare(version, minimum) < 0) {
            forceUpdate = "force_update";
            message = "Version " + versionText + " is no longer supported; update to "
                    + state.latestVersion();
        } else if (latest != null && compare(version, latest) < 0) {
            forceUpdate = "skip_update";
            message = "Version " + state.latestVersion() + " is available";
        } else {
            forceUpdate = "no_update";
            message = "Version " + versionText + " is up to date";
        }
        JsonObject reply = BackendServer.ok(message);
        reply.addProperty("force_update", forceUpdate);
        reply.addProperty("apple_service_id", state.appleServiceId());
        reply.addProperty("facebook_login", state.isSocialLoginEnabled("facebook"));
        reply.addProperty("google_login", state.isSocialLoginEnabled("google"));
        reply.addProperty("apple_login", state.isSocialLoginEnabled("apple"));
        reply.addProperty("otp_enabled", state.isOtpEnabled());
        return reply;
    }

    private static final Pattern VERSION = Pattern.compile("^v?(\\d+(?:\\.\\d+)*)");

    /** "1.10.2" -> {1, 10, 2}; a suffix such as "-debug" is ignored; null when no number leads. */
    static int[] parseVersion(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = VERSION.matcher(text.trim());
        if (!m.find()) {
            return null;
        }
        String[] parts = m.group(1).split("\\.");
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException tooLong) {
            return null;
        }
        return numbers;
    }

    /** Numeric comparison part by part; missing parts count as 0 ("1.2" == "1.2.0"). */
    static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    // ---- GET /api/language?language=CODE&type=user -------------------------------------------

    static JsonObject language(Request request, BackendState state) {
        String type = request.param("type").trim();
        if (!type.isEmpty() && !type.equalsIgnoreCase("user")) {
            return BackendServer.fail("No strings for app type '" + type + "'");
        }
        String code = request.has("language") ? request.param("language").trim() : state.defaultLanguage();
        BackendState.Language selected = state.language(code);
        if (selected == null) {
            return BackendServer.fail("Language '" + code + "' is not available");
        }
        JsonObject reply = BackendServer.ok("Strings for " + selected.name + " (" + selected.key + ")");
        JsonArray list = new JsonArray();
        for (BackendState.Language language : state.languages()) {
            JsonObject item = new JsonObject();
            item.addProperty("key", language.key);
            item.addProperty("Lang", language.name);
            item.addProperty("is_rtl", language.isRtl);
            list.add(item);
        }
        reply.add("language", list);
        JsonObject strings = new JsonObject();
        for (Map.Entry<String, String> e : selected.strings.entrySet()) {
            strings.addProperty(e.getKey(), e.getValue());
        }
        reply.add("galteria", strings);
        return reply;
    }

    // ---- GET /api/deliver_home?token=T -------------------------------------------------------

    static JsonObject deliverHome(Request request, BackendState state) {
        BackendState.User user = request.optionalUser(state);
        List<BackendState.ServiceType> types = new ArrayList<>(state.serviceTypes());
        boolean anyAdultOnly = false;
        JsonArray list = new JsonArray();
        for (BackendState.ServiceType type : types) {
            anyAdultOnly |= type.is18PlusReq;
            JsonObject item = BackendServer.GSON.toJsonTree(type).getAsJsonObject();
            item.addProperty("service_image", request.absoluteUrl(type.serviceImage));
            list.add(item);
        }
        boolean verificationNeeded = user != null && !user.ageVerified && anyAdultOnly;
        JsonObject reply = BackendServer.ok(types.size() + " service types"
                + (user == null ? "" : " for user " + user.id));
        reply.addProperty("is_18_plus_req", verificationNeeded);
        reply.add("service_type", list);
        return reply;
    }
}
