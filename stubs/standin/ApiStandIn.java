/*
 * Serves both APIs' JSON from a local HTTP server on the loopback address, answering from
 * stubs/pokemons.json with only the fields the app reads. Tests can stop it, start it again on the
 * same port, or make a path prefix fail with status 500.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the two web APIs the app reads, which these machines cannot reach: PokeAPI's
 * pokemon list and the evolution API's counts and details. One small server on this machine,
 * serving from stubs/pokemons.json only what the app reads.
 */
public final class ApiStandIn {

    /** One pokemon of the data file, in number order. */
    static class Entry {
        String name;
        int generation;
        List<String> types;
        String height;
        String weight;
        String description;
        List<String> evolutionLine;
    }

    private final Gson gson = new Gson();
    private final Entry[] data;
    private HttpServer server;
    private int port;
    private volatile String refused = "";

    private ApiStandIn() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "pokemons.json"))) {
            data = gson.fromJson(reader, Entry[].class);
        }
    }

    /** Starts the stand-in on a free port of this machine. */
    public static ApiStandIn start() throws IOException {
        ApiStandIn api = new ApiStandIn();
        api.listen(0);
        return api;
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v2/pokemon", this::list);
        server.createContext("/v1/pokemon/", this::pokemon);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public int port() {
        return port;
    }

    public String pokeApiUrl() {
        return "http://127.0.0.1:" + port() + "/api/v2/";
    }

    public String evolutionApiUrl() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the requests under that path with a server error, as a failing API does; "" ends it. */
    public void refuse(String path) {
        refused = path;
    }

    /** Serves again on the same port after stop(). */
    public void restart() throws IOException {
        listen(port);
    }

    // api/v2/pokemon?offset=&limit=: a page of the names, lowercase, in number order
    private void list(HttpExchange exchange) throws IOException {
        if (refused(exchange)) {
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI());
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(data.length, offset + limit); i++) {
            JsonObject result = new JsonObject();
            result.addProperty("name", data[i].name.toLowerCase());
            results.add(result);
        }
        // PokeAPI's own list pages also give count, next and previous, and a url with each name;
        // these pages give only the names.
        JsonObject page = new JsonObject();
        page.add("results", results);
        send(exchange, 200, page.toString());
    }

    // v1/pokemon/counts, or v1/pokemon/{number or name}
    private void pokemon(HttpExchange exchange) throws IOException {
        if (refused(exchange)) {
            return;
        }
        String slug = exchange.getRequestURI().getPath().substring("/v1/pokemon/".length());
        if (slug.equals("counts")) {
            int[] counts = new int[8];
            for (Entry entry : data) {
                counts[entry.generation]++;
            }
            JsonObject body = new JsonObject();
            for (int gen = 1; gen <= 7; gen++) {
                body.addProperty("gen" + gen, counts[gen]);
            }
            body.addProperty("total", data.length);
            send(exchange, 200, body.toString());
            return;
        }
        Entry entry = find(slug);
        if (entry == null) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        JsonObject family = new JsonObject();
        family.add("evolutionLine", gson.toJsonTree(entry.evolutionLine));
        JsonObject body = new JsonObject();
        body.addProperty("description", entry.description);
        body.addProperty("height", entry.height);
        body.addProperty("weight", entry.weight);
        body.add("types", gson.toJsonTree(entry.types));
        body.add("family", family);
        JsonArray array = new JsonArray();
        array.add(body);
        send(exchange, 200, array.toString());
    }

    private boolean refused(HttpExchange exchange) throws IOException {
        if (refused.isEmpty() || !exchange.getRequestURI().getPath().startsWith(refused)) {
            return false;
        }
        send(exchange, 500, "{\"error\":\"unavailable\"}");
        return true;
    }

    private Entry find(String slug) {
        if (slug.matches("\\d+")) {
            int number = Integer.parseInt(slug);
            return number >= 1 && number <= data.length ? data[number - 1] : null;
        }
        for (Entry entry : data) {
            if (entry.name.equalsIgnoreCase(slug)) {
                return entry;
            }
        }
        return null;
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
