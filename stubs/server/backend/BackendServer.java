/*
 * Backend stand-in
 * ================
 * Stands in for the app's own REST backend (the server behind R.string.base_url and
 * galteria.interfaces.ApiService), which is not available here. It is a small working
 * replacement, not a recording: plain Java on the JDK's com.sun.net.httpserver with Gson, one
 * handler per ApiService method, its state in memory (BackendState) seeded from
 * backend/seed.json on the class path. Every reply is computed from the request and that state.
 *
 * Conventions of the real API that it keeps:
 *  - every reply is a JSON object with "status_code" ("1" success, "0" failure) and
 *    "status_message";
 *  - parameters come as query parameters (GET) or url-encoded form fields (POST); the access
 *    token as the "token" parameter or an "Authorization: Bearer <token>" header;
 *  - HTTP 503 for every request while the state is in maintenance mode (the app opens its
 *    maintenance screen), HTTP 401 for an unknown token (the app signs out);
 *  - an image that it accepted (receipt, profile photo, 18+ document) is served at the URL it
 *    hands out for it.
 *
 * Tests start it in-process:  BackendServer server = BackendServer.start(0);
 *                             server.state().setMaintenance(true); ... server.stop();
 * By hand:                    java -cp <classes>:<gson.jar> backend.BackendServer [port]   (8089)
 * It binds on the loopback address only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The backend stand-in: an HTTP server on localhost answering the app's API from {@link BackendState}. */
public final class BackendServer {

    /** Port of a manual run when none is given. */
    public static final int DEFAULT_PORT = 8089;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One API method: computes the reply body (HTTP 200) or throws {@link ApiError}. */
    public interface Handler {
        JsonObject handle(Request request, BackendState state);
    }

    /** An HTTP error reply (401, 404, 503, ...) with a JSON body. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int httpStatus;

        public ApiError(int httpStatus, String message) {
            super(message);
            this.httpStatus = httpStatus;
        }

        public static ApiError unauthorized() {
            return new ApiError(401, "Unauthenticated: unknown or expired token");
        }

        public int httpStatus() {
            return httpStatus;
        }
    }

    private final HttpServer http;
    private final BackendState state;
    /** "METHOD /path" -> handler. */
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private BackendServer(HttpServer http, BackendState state) {
        this.http = http;
        this.state = state;
        StartupEndpoints.register(this);
        AccountEndpoints.register(this);
        LocationEndpoints.register(this);
        RestaurantEndpoints.register(this);
        SettingsEndpoints.register(this);
        HomeEndpoints.register(this);
        SearchEndpoints.register(this);
        OrderEndpoints.register(this);
        CheckoutEndpoints.register(this);
        http.createContext("/", this::dispatch);
    }

    /** Starts a server seeded from backend/seed.json on localhost:{@code port} (0 = any free port). */
    public static BackendServer start(int port) {
        return start(port, BackendState.fromSeed());
    }

    /** Starts a server on localhost:{@code port} (0 = any free port) over the given state. */
    public static BackendServer start(int port, BackendState state) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
            BackendServer server = new BackendServer(http, state);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind localhost:" + port, e);
        }
    }

    /** Stops the server at once. */
    public void stop() {
        http.stop(0);
    }

    /** The live state; tests change it to steer the replies. */
    public BackendState state() {
        return state;
    }

    /** The port the server listens on (useful after {@code start(0)}). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://localhost:PORT/", the base URL for Retrofit. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** Registers the handler of one API method, e.g. {@code route("GET", "/api/language", h)}. */
    void route(String method, String path, Handler handler) {
        routes.put(method.toUpperCase() + " " + path, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        byte[] upload;
        synchronized (state) {
            upload = state.uploads.get(exchange.getRequestURI().getPath().substring(1));
        }
        if (upload != null && "GET".equals(exchange.getRequestMethod())) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath()), upload);
            return;
        }
        int status;
        JsonObject body;
        try {
            Request request = Request.parse(exchange, port());
            synchronized (state) {
                if (state.isMaintenance()) {
                    throw new ApiError(503, "The service is under maintenance");
                }
                Handler handler = routes.get(request.method() + " " + request.path());
                if (handler == null) {
                    throw routeError(request);
                }
                body = handler.handle(request, state);
                status = 200;
            }
        } catch (ApiError e) {
            status = e.httpStatus;
            body = fail(e.getMessage());
        } catch (IOException e) {
            status = 400;
            body = fail("Unreadable request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = fail("Server error: " + e);
        }
        boolean page = body.has("html");   // a web page (web_payment) rather than an API reply
        byte[] bytes = (page ? body.get("html").getAsString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        send(exchange, status, page ? "text/html; charset=utf-8" : "application/json; charset=utf-8", bytes);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private ApiError routeError(Request request) {
        String suffix = " " + request.path();
        for (String key : routes.keySet()) {
            if (key.endsWith(suffix)) {
                return new ApiError(405, "Method " + request.method() + " not allowed on " + request.path());
            }
        }
        return new ApiError(404, "No such API method: " + request.path());
    }

    /** A success reply: status_code "1" and the message. */
    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", "1");
        o.addProperty("status_message", message);
        return o;
    }

    /** A failure reply: status_code "0" and the message. */
    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", "0");
        o.addProperty("status_message", message);
        return o;
    }

    /** Manual run: {@code java backend.BackendServer [port]}, default 8089. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }
}
