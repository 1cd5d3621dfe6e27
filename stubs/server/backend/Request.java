package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One API call as the handlers see it: method, path and parameters. Parameters are the query
 * parameters (Retrofit {@code @Query}) merged with the url-encoded form fields of a POST body
 * (Retrofit {@code @Field}); a form field wins over a query parameter of the same name.
 */
public final class Request {

    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Headers headers;
    private final String baseUrl;
    /** File parts of a multipart body: field name -> bytes. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    Request(String method, String path, Map<String, String> params, Headers headers, String baseUrl) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.baseUrl = baseUrl;
    }

    static Request parse(HttpExchange exchange, int port) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        decodeInto(exchange.getRequestURI().getRawQuery(), params);
        Headers headers = exchange.getRequestHeaders();
        String contentType = headers.getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0 && (contentType == null
                || contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))) {
            decodeInto(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (body.length > 0 && contentType != null
                && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            decodeMultipart(body, contentType, params, files);
        }
        String host = headers.getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "localhost:" + port;
        }
        Request request = new Request(method, path, params, headers, "http://" + host + "/");
        request.files.putAll(files);
        return request;
    }

    /** Text parts go to params; file parts to files (and their file name to params). */
    private static void decodeMultipart(byte[] body, String contentType, Map<String, String> params,
            Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String head = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                files.put(name.group(1), bytes);
                params.put(name.group(1), fileName.group(1));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The bytes of a multipart file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    private static void decodeInto(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** All parameters (query and form), unmodifiable. */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The parameter's value, or "" when it is absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** True when the parameter is present and not blank. */
    public boolean has(String name) {
        return !param(name).trim().isEmpty();
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * The access token: the "token" parameter, else the bearer token of the Authorization header,
     * else "".
     */
    public String token() {
        String token = param("token").trim();
        if (!token.isEmpty()) {
            return token;
        }
        String auth = header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return auth.substring(7).trim();
        }
        return "";
    }

    /**
     * The signed-in user, or null for a signed-out caller (no token).
     *
     * @throws BackendServer.ApiError 401 when a token is given but unknown
     */
    public BackendState.User optionalUser(BackendState state) {
        String token = token();
        if (token.isEmpty()) {
            return null;
        }
        BackendState.User user = state.userForToken(token);
        if (user == null) {
            throw BackendServer.ApiError.unauthorized();
        }
        return user;
    }

    /**
     * The signed-in user.
     *
     * @throws BackendServer.ApiError 401 when the token is missing or unknown
     */
    /** The user named by the "user_id" parameter, or null. */
    public BackendState.User userParam(BackendState state) {
        try {
            return state.user(Integer.parseInt(param("user_id").trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public BackendState.User requireUser(BackendState state) {
        BackendState.User user = optionalUser(state);
        if (user == null) {
            throw BackendServer.ApiError.unauthorized();
        }
        return user;
    }

    /** An absolute URL on this server for a seed path such as "images/x.png"; absolute URLs pass. */
    public String absoluteUrl(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            return "";
        }
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return baseUrl + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }
}
