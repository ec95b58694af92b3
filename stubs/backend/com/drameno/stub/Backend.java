/*
 * Stand-in for the institute's server, which can't be had here. It answers the app's
 * POST /api/v1/ calls (form field "data": service, action, parameter, accessToken, requestUrl)
 * from what it keeps: the JSON files of stubs/data/ seeded at each reset, then changed by the calls.
 * It also serves the test files the app fetches from the question store (GET /gw-thinksaas-deploy/...).
 * HTTPS on 127.0.0.1:443 with the certificate made by stubs/build-resources.sh; stubs/hosts maps the
 * app's host names here.
 */
package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** One call of the app, as the backend reads it. */
    public static class Request {
        public String service, action;
        public JsonObject parameter, client, user;
        public String token;

        public String param(String key) {
            JsonElement value = parameter == null ? null : parameter.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    public interface Action {
        JsonElement handle(Request request) throws Exception;
    }

    private static Backend instance;
    private final Map<String, Action> actions = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Every call received, newest last, for runs and tests to read. */
    public final List<Request> calls = new ArrayList<>();
    public JsonObject db;
    /** Answers the GETs of files (path below /gw-thinksaas-deploy) from the data; null for none. */
    public java.util.function.Function<String, byte[]> files = path -> null;

    /** Starts the server once per process and reloads the seed data. */
    public static synchronized Backend start() throws Exception {
        if (instance == null) {
            instance = new Backend();
            instance.listen();
        }
        instance.reset();
        return instance;
    }

    private Backend() {
        Accounts.register(this);
        Signup.register(this);
        Profile.register(this);
        Home.register(this);
        Tests.register(this);
        Results.register(this);
        Shop.register(this);
        Inbox.register(this);
    }

    /** Registers an action that needs a token the backend issued. */
    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Registers an action that any caller of a known client may use. */
    public void onOpen(String action, Action handler) {
        actions.put(action, handler);
        open.add(action);
    }

    public synchronized void reset() throws Exception {
        db = new JsonObject();
        File[] files = new File("stubs/data").listFiles();
        for (File file : files) {
            if (file.getName().endsWith(".json")) {
                JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    db.add(entry.getKey(), entry.getValue());
                }
            }
        }
        tokens.clear();
        calls.clear();
    }

    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose fields equal the given key/value pairs, or null. */
    public JsonObject find(String table, String... keyValues) {
        for (JsonElement row : table(table)) {
            if (matches(row.getAsJsonObject(), keyValues)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String table, String... keyValues) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (matches(row.getAsJsonObject(), keyValues)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean matches(JsonObject row, String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            JsonElement value = row.get(keyValues[i]);
            if (value == null || value.isJsonNull() || !value.getAsString().equals(keyValues[i + 1])) {
                return false;
            }
        }
        return true;
    }

    public static JsonObject message(String key, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", key);
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        reply.add(key, body);
        return reply;
    }

    synchronized JsonElement answer(String data) throws Exception {
        JsonObject envelope = new JsonParser().parse(data).getAsJsonObject();
        Request request = new Request();
        request.service = envelope.get("service").getAsString();
        request.action = envelope.get("action").getAsString();
        JsonElement parameter = envelope.get("parameter");
        request.parameter = parameter != null && parameter.isJsonObject() ? parameter.getAsJsonObject() : new JsonObject();
        request.token = envelope.get("accessToken").getAsString();
        calls.add(request);
        String host = envelope.get("requestUrl").getAsString();
        request.client = "getPublicKeyByClient".equals(request.action) ? null : find("clients", "name", host);
        Action action = actions.get(request.action);
        if (action == null) {
            return message("error", "Unknown action " + request.action);
        }
        if (!open.contains(request.action)) {
            request.user = tokens.get(request.token);
            if (request.user == null) {
                return message("error", "Session expired. Sign in again.");
            }
        } else if (request.client == null && !"getPublicKeyByClient".equals(request.action)) {
            return message("error", "Client not exist");
        }
        JsonElement reply = action.handle(request);
        if (request.user != null && reply.isJsonObject() && !reply.getAsJsonObject().has("ACCESS_TOKEN")) {
            reply.getAsJsonObject().addProperty("ACCESS_TOKEN", request.token);
        }
        return reply;
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub-server.jks")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.startsWith("/api/v1")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String data = "";
                for (String pair : form.split("&")) {
                    if (pair.startsWith("data=")) {
                        data = URLDecoder.decode(pair.substring(5), "UTF-8");
                    }
                }
                JsonElement reply = answer(data);
                body = (reply.isJsonPrimitive() ? reply.getAsString() : reply.toString()).getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    body = files.apply(path.replaceFirst("^/gw-thinksaas-deploy", ""));
                }
                if (body == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }
}
