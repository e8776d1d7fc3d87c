/*
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 (a free port) with in-memory
 * state and only the endpoints the app calls. Each area of the app registers its routes in its own
 * *Routes class (see the constructor). Not part of the app; tests and the start command run it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubBackend {

    /** One request: path parameters ({name} in the route), query and form fields, JSON body. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public String body = "";
        public Map<String, List<String>> headers;

        public String param(String name) {
            return params.get(name);
        }

        public JsonObject json() {
            return new Gson().fromJson(body, JsonObject.class);
        }
    }

    /** What a route answers: a status and a JSON body (or raw bytes). */
    public static class Reply {
        public final int status;
        public final byte[] bytes;

        public Reply(int status, byte[] bytes) {
            this.status = status;
            this.bytes = bytes;
        }

        public static Reply ok(Object body) {
            return new Reply(200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return new Reply(status, o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Every request served, as "METHOD /path", for tests that count calls. */
    public final List<String> requests = new ArrayList<>();
    private HttpServer server;
    public final CoreRoutes core = new CoreRoutes();

    public StubBackend() {
        core.register(this);
        HomeRoutes.register(this);
        ReportRoutes.register(this);
        LoginRoutes.register(this);
        DriverRoutes.register(this);
        LinkRoutes.register(this);
        VehicleRoutes.register(this);
    }

    public StubBackend route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    public StubBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** The base URL to give the app's ApiClient. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.headers = exchange.getRequestHeaders();
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        addFields(request.params, query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addFields(request.params, request.body);
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(method + " " + path);
        }
        Reply reply = Reply.error(404, "No route for " + method + " " + path);
        String[] parts = path.replaceAll("^/+", "").split("/");
        for (Route route : routes) {
            Map<String, String> found = new HashMap<>();
            if (route.matches(method, parts, found)) {
                request.params.putAll(found);
                try {
                    synchronized (this) {
                        reply = route.handler.handle(request);
                    }
                } catch (Exception e) {
                    reply = Reply.error(500, String.valueOf(e.getMessage()));
                }
                break;
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static void addFields(Map<String, String> into, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static JsonElement tree(Object o) {
        return new Gson().toJsonTree(o);
    }
}
