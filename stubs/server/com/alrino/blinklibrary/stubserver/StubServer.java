package com.alrino.blinklibrary.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The stand-in for the ordering platform's server, run in the test's own process on
 * 127.0.0.1:{@link #PORT} (res/values/settings.xml points base_url, payment_base_url and web_url
 * here). It keeps its state in memory ({@link StubState}, seeded from seed.json beside it) and
 * answers from that state and the request.
 *
 * Each area of the API is one class implementing {@link Area} that registers its routes; to add
 * an area, write such a class and add it to {@link #AREAS}.
 */
public final class StubServer {

    public static final int PORT = 18080;
    /** Path of the app's base_url on this server. */
    public static final String APP = "/application/app/";
    /** Path of the app's payment_base_url on this server. */
    public static final String PAYMENT = "/";
    /** Path of the app's admin_url (the analytics host) on this server. */
    public static final String ADMIN = "/services/emservices/";

    /** The areas whose routes the server serves. */
    private static final Area[] AREAS = {
            new AppArea(),
            new RestaurantArea(),
            new LoginArea(),
            new SignUpArea(),
            new FavouriteArea(),
            new OrderArea(),
            new AddressArea(),
            new AccountArea(),
            new PaymentArea(),
    };

    private static StubServer running;

    public final StubState state;
    private final HttpServer http;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<Object[]> prefixes = new ArrayList<>();

    /** One area of the API: registers its routes on the server. */
    public interface Area {
        void register(StubServer server);
    }

    /** Answers one request. */
    public interface Handler {
        StubResponse handle(StubRequest request);
    }

    private StubServer(StubState state) throws IOException {
        this.state = state;
        for (Area area : AREAS) {
            area.register(this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server with the seed state, or returns the one already running. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(StubState.fromSeed());
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start on port " + PORT, e);
            }
        }
        return running;
    }

    /** Stops the running server, if any; its state is dropped. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Registers a handler for method and an exact path, e.g. route("GET", APP + "appVersion", h). */
    public void route(String method, String path, Handler handler) {
        exact.put(method + " " + path, handler);
    }

    /**
     * Registers a handler for method and every path under prefix; the rest of the path is the
     * request's {@link StubRequest#tail}.
     */
    public void routePrefix(String method, String prefix, Handler handler) {
        prefixes.add(new Object[]{method, prefix, handler});
    }

    private void serve(HttpExchange exchange) throws IOException {
        StubResponse response;
        try {
            StubRequest request = read(exchange);
            response = dispatch(request);
        } catch (RuntimeException e) {
            response = StubResponse.error(500, "Server error: " + e);
        }
        byte[] body = (response.text != null ? response.text : new Gson().toJson(response.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private StubResponse dispatch(StubRequest request) {
        Handler handler = exact.get(request.method + " " + request.path);
        if (handler != null) {
            return handler.handle(request);
        }
        String best = null;
        for (Object[] p : prefixes) {
            String prefix = (String) p[1];
            if (p[0].equals(request.method) && request.path.startsWith(prefix)
                    && (best == null || prefix.length() > best.length())) {
                best = prefix;
                handler = (Handler) p[2];
            }
        }
        if (handler == null) {
            return StubResponse.error(404, "No such endpoint: " + request.method + " " + request.path);
        }
        request.tail = URLDecoder.decode(request.path.substring(best.length()), StandardCharsets.UTF_8);
        return handler.handle(request);
    }

    private static StubRequest read(HttpExchange exchange) throws IOException {
        StubRequest request = new StubRequest();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                request.query.put(key, value);
            }
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            request.body = buffer.toString(StandardCharsets.UTF_8);
        }
        return request;
    }

    /** Runs the server on its own until the process is ended. */
    public static void main(String[] args) {
        start();
        System.out.println("stub server on http://127.0.0.1:" + PORT + APP);
    }

    static JsonElement toJson(Object value) {
        return new Gson().toJsonTree(value);
    }
}
