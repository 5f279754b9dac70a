/*
 * Stand-in for the app's server, which cannot be had here. It serves, on 127.0.0.1 port 80 and
 * over TLS on port 443 (the hosts file beside it points api.example and events.example there;
 * the key is the one the build makes, named by -Dstubserver.keystore), the request classes' POST
 * endpoints, over TLS only, with replies computed from data/api.json and the request's "type" or
 * "versionCode", keeps the events posted to /v1/report/event, and serves the files under
 * data/files that the data's URLs name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The bodies posted to /v1/report/event, oldest first. */
    public static final List<JsonObject> EVENTS = Collections.synchronizedList(new ArrayList<JsonObject>());

    private static final char[] KEY_PASSWORD = "stubserver".toCharArray();

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    /** Starts the server once per process; a server already on the port is used as it is. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            for (HttpServer each : new HttpServer[]{server, secure}) {
                each.createContext("/", StubServer::handle);
                each.setExecutor(Executors.newFixedThreadPool(4));
                each.start();
            }
        } catch (BindException portTaken) {
            return;
        }
    }

    /** The TLS context with the key from the keystore that -Dstubserver.keystore names. */
    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = read("files/" + path.substring("/files/".length()));
                reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            if (!(exchange instanceof HttpsExchange)) {
                reply(exchange, 403, new byte[0]);
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject data = JsonParser.parseReader(new InputStreamReader(
                    StubServer.class.getResourceAsStream("/stubserver/api.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "success");
            switch (path) {
                case "/v2/wallpaper/list":
                    answer.add("result", byType(data, "wallpapers", request, new JsonArray()));
                    break;
                case "/v2/wallpaper/type":
                    JsonObject types = byType(data, "types", request, new JsonObject()).getAsJsonObject();
                    answer.addProperty("hastopic", types.has("hastopic") && types.get("hastopic").getAsBoolean());
                    answer.add("result", types.has("list") ? types.get("list") : new JsonArray());
                    break;
                case "/v2/recom/exit":
                    answer.add("result", byType(data, "recommendations", request, new JsonArray()));
                    break;
                case "/v1/version/launcher":
                    answer.add("result", byType(data, "launchers", request, JsonNull.INSTANCE));
                    break;
                case "/v1/version/check":
                    int latest = data.get("latestVersionCode").getAsInt();
                    JsonObject version = new JsonObject();
                    version.addProperty("hasNew", request.has("versionCode")
                            && Integer.parseInt(request.get("versionCode").getAsString()) < latest);
                    version.addProperty("versionCode", latest);
                    answer.add("result", version);
                    break;
                case "/v1/report/event":
                    EVENTS.add(request);
                    answer.add("result", JsonNull.INSTANCE);
                    break;
                default:
                    reply(exchange, 404, new byte[0]);
                    return;
            }
            reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The entry of data's section for the request's type, or empty when there is none. */
    private static JsonElement byType(JsonObject data, String section, JsonObject request, JsonElement empty) {
        String type = request.has("type") ? request.get("type").getAsString() : "";
        JsonObject entries = data.getAsJsonObject(section);
        return entries.has(type) ? entries.get(type) : empty;
    }

    private static byte[] read(String name) throws IOException {
        if (name.contains("..")) {
            return null;
        }
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
