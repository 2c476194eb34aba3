/*
 * Stand-in for the SoundCloud API host, which cannot be reached here: a loopback HTTP server that
 * answers the two requests of Mp3MusicService from the tracks of catalogue.json. Charts keep the
 * tracks of the asked genre ("all-music" keeps all) and page by limit and offset; a search keeps
 * the tracks whose title holds the keyword, ignoring case, and pages by limit and page number.
 * Artwork paths in the catalogue are served as links to this server, which has no images.
 */
package soundcloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SoundCloudApiServer {
    public static final String CATALOGUE = "stubs/soundcloud/catalogue.json";

    private final HttpServer server;
    private final List<JsonObject> tracks = new ArrayList<>();

    /**
     * Serves the catalogue at that path on a free loopback port until stop().
     */
    public SoundCloudApiServer(String cataloguePath) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (JsonElement track : new Gson().fromJson(json, JsonArray.class)) {
            JsonObject object = track.getAsJsonObject();
            if (object.has("artwork_url")) {
                object.addProperty("artwork_url", getBaseUrl() + object.get("artwork_url").getAsString());
            }
            tracks.add(object);
        }
        server.createContext("/charts", this::charts);
        server.createContext("/search/tracks", this::search);
        server.start();
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * GET /charts?genre=soundcloud:genres:CODE&limit=N&offset=N: {"collection":[{"track":{...}}]}
     */
    private void charts(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String genre = query.getOrDefault("genre", "");
        String code = genre.substring(genre.lastIndexOf(':') + 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject track : tracks) {
            if (code.equals("all-music") || code.equals(genreCode(track))) {
                found.add(track);
            }
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        JsonArray collection = new JsonArray();
        for (JsonObject track : page(found, Integer.parseInt(query.getOrDefault("offset", "0")), limit)) {
            JsonObject item = new JsonObject();
            item.add("track", track);
            collection.add(item);
        }
        reply(exchange, collection);
    }

    /**
     * GET /search/tracks?q=KEYWORD&limit=N&page=N: {"collection":[{...}]}
     */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String keyword = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject track : tracks) {
            if (track.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(track);
            }
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        JsonArray collection = new JsonArray();
        for (JsonObject track : page(found, Integer.parseInt(query.getOrDefault("page", "0")) * limit, limit)) {
            collection.add(track);
        }
        reply(exchange, collection);
    }

    /**
     * A genre's code is its name in lower case without spaces or signs: "Hip-hop & Rap" is
     * "hiphoprap".
     */
    private static String genreCode(JsonObject track) {
        return track.get("genre").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    private static List<JsonObject> page(List<JsonObject> found, int offset, int limit) {
        int from = Math.min(offset, found.size());
        return found.subList(from, Math.min(from + limit, found.size()));
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, JsonArray collection) throws IOException {
        JsonObject body = new JsonObject();
        body.add("collection", collection);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
