package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The API methods of the saved delivery addresses, kept per user: list, save (a new address, or an
 * existing one by id) and remove. The address saved last is the user's default.
 */
final class LocationEndpoints {

    private static final String[] FIELDS = {"first_address", "second_address", "latitude", "longitude",
            "country", "city", "apartment", "delivery_note"};

    private LocationEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/get_location", LocationEndpoints::getLocation);
        server.route("GET", "/api/save_location", LocationEndpoints::saveLocation);
        server.route("GET", "/api/remove_location", LocationEndpoints::removeLocation);
    }

    static JsonObject getLocation(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            return list(BackendServer.ok("Saved addresses"), user);
        }
    }

    static JsonObject saveLocation(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            JsonObject address;
            if (request.has("id")) {
                address = find(user.addresses, request.param("id"));
                if (address == null) {
                    return BackendServer.fail("No such address");
                }
            } else {
                if (!request.has("first_address") || !request.has("latitude") || !request.has("longitude")) {
                    return BackendServer.fail("Choose a location");
                }
                address = new JsonObject();
                int id = 1;
                for (JsonObject other : user.addresses) {
                    id = Math.max(id, other.get("id").getAsInt() + 1);
                }
                address.addProperty("id", id);
                for (String field : FIELDS) {
                    address.addProperty(field, request.param(field).trim());
                }
                address.addProperty("type", parse(request.param("type"), 2));
                address.addProperty("delivery_options", parse(request.param("delivery_options"), 0));
                // A new home or work address replaces the earlier one of that type.
                int type = address.get("type").getAsInt();
                if (type == 0 || type == 1) {
                    user.addresses.removeIf(other -> other.get("type").getAsInt() == type);
                }
                user.addresses.add(address);
            }
            for (JsonObject other : user.addresses) {
                other.addProperty("default", other == address ? 1 : 0);
            }
            address.addProperty("order_type", parse(request.param("order_type"), 0));
            address.addProperty("delivery_time", request.param("delivery_time"));
            JsonObject reply = list(BackendServer.ok("Address saved"), user);
            reply.add("address", address);
            return reply;
        }
    }

    static JsonObject removeLocation(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        synchronized (state) {
            JsonObject address = find(user.addresses, request.param("id"));
            if (address == null) {
                return BackendServer.fail("No such address");
            }
            user.addresses.remove(address);
            return list(BackendServer.ok("Address removed"), user);
        }
    }

    private static JsonObject list(JsonObject reply, BackendState.User user) {
        JsonArray array = new JsonArray();
        for (JsonObject address : user.addresses) {
            array.add(address.deepCopy());
        }
        reply.add("user_address", array);
        return reply;
    }

    private static JsonObject find(List<JsonObject> addresses, String id) {
        for (JsonObject address : addresses) {
            if (address.get("id").getAsString().equals(id.trim())) {
                return address;
            }
        }
        return null;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
