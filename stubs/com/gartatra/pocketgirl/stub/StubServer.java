/*
 * Each request is handled by parsing its raw query into a map, URL-decoding the values but not the
 * keys, then passing the path and that map to answer, which reads the JSON loaded once at
 * construction and builds a reply with rows, select, find and shape. A null result or any
 * JSONException becomes a plain-text 404, and any other result is sent as JSON with status 200.
 * Listings built by shape keep only five string fields, so one row missing any of them turns the
 * whole request into a 404.
 */
package com.gartatra.pocketgirl.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers (the more-apps feed and the ShowBox API), which can't be had
 * here. Serves stubs/showbox.json over HTTP on this machine and computes each answer from it:
 * apps, movies?type=, tvshows?type=, channel?id=, search?key= and videos?id=; anything else is 404.
 */
public class StubServer {

    private static final Map<String, String> ORDER_KEYS =
            Map.of("updated", "updated", "popular", "views", "new", "year", "rating", "rating");

    private final JSONObject data;
    private final HttpServer server;

    private StubServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/showbox.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port, or on a free one when the port is 0. */
    public static StubServer start(int port) throws IOException, JSONException {
        return new StubServer(port);
    }

    /** Base URL, ending in a slash. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query);
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> query) throws JSONException {
        String type = query.get("type");
        switch (path) {
            case "/apps":
                return new JSONObject().put("attend", data.getJSONArray("apps"));
            case "/movies":
                if ("3d".equals(type)) {
                    return shape(select(data.getJSONArray("movies"), "is3d", null));
                }
                return ordered(data.getJSONArray("movies"), type);
            case "/tvshows":
                return ordered(data.getJSONArray("tvshows"), type);
            case "/channel":
                JSONObject show = find(rows(data.getJSONArray("tvshows")), query.get("id"));
                return show == null ? null : shape(rows(show.getJSONArray("episodes")));
            case "/search":
                String key = query.get("key");
                return key == null ? null : shape(select(data.getJSONArray("movies"), "name", key.toLowerCase()));
            case "/videos":
                List<JSONObject> all = rows(data.getJSONArray("movies"));
                for (JSONObject tvShow : rows(data.getJSONArray("tvshows"))) {
                    all.addAll(rows(tvShow.getJSONArray("episodes")));
                }
                JSONObject movie = find(all, query.get("id"));
                return movie == null ? null : movie.getJSONArray("videos");
            default:
                return null;
        }
    }

    /** The rows, highest value of the type's key first; null for an unknown type. */
    private JSONArray ordered(JSONArray array, String type) throws JSONException {
        String key = type == null ? null : ORDER_KEYS.get(type);
        if (key == null) {
            return null;
        }
        List<JSONObject> list = rows(array);
        list.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble(key)).reversed());
        return shape(list);
    }

    /** Rows whose boolean field is true (text null), or whose field holds the text in any case. */
    private List<JSONObject> select(JSONArray array, String field, String text) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(array)) {
            if (text == null ? row.optBoolean(field) : row.getString(field).toLowerCase().contains(text)) {
                list.add(row);
            }
        }
        return list;
    }

    private JSONObject find(List<JSONObject> list, String id) throws JSONException {
        for (JSONObject row : list) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private List<JSONObject> rows(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The rows as the app reads them: id, name, image, server and status. */
    private JSONArray shape(List<JSONObject> list) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject row : list) {
            JSONObject movie = new JSONObject();
            for (String field : new String[]{"id", "name", "image", "server", "status"}) {
                movie.put(field, row.getString(field));
            }
            out.put(movie);
        }
        return out;
    }
}
