// Stand-in for the platform server: a MockWebServer on 127.0.0.1 that answers the SDK's Retrofit paths and the /loginOut websocket, and keeps what it receives for tests to read.
package com.dalrevex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The platform server the SDK talks to, played on this machine. Requests are answered by
 * {@link PlatformDispatcher}; the state they change (users, tokens, orders, kept reports) lives
 * here, guarded by this object's lock, and the accessors hand out copies.
 * <p>
 * The game configs, the network diagnosis config and the seed users come from the class path
 * resource {@value #DATA_FILE}; "{base}" in its strings stands for {@link #url()}.
 */
public class PlatformServer {

    /** The port in the manifest's UNION_SERVER_URL. */
    public static final int PORT = 18731;
    public static final String DATA_FILE = "platform-server.json";

    private static PlatformServer running;

    /** Held so the level set on it stays (the logging framework keeps loggers weakly). */
    private static final Logger MOCK_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private MockWebServer server;
    private int port;
    private JsonObject data;

    // Kept state; PlatformDispatcher reads and writes these under this object's lock.
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> logs = new ArrayList<>();
    final List<JsonObject> heartbeats = new ArrayList<>();
    final List<JsonObject> roles = new ArrayList<>();
    final List<JsonObject> registrations = new ArrayList<>();
    final List<JsonObject> smsSent = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<String> wsMessages = new ArrayList<>();
    long nextUserId;
    long nextOrder;

    /**
     * Starts the one server of this JVM on {@link #PORT}, or returns it when it already runs.
     */
    public static synchronized PlatformServer ensureStarted() throws IOException {
        if (running == null) {
            PlatformServer s = new PlatformServer();
            s.start(PORT);
            running = s;
        }
        return running;
    }

    public synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        MOCK_SERVER_LOG.setLevel(Level.WARNING);
        reset();
        server = new MockWebServer();
        server.setDispatcher(new PlatformDispatcher(this));
        server.start(InetAddress.getByName("127.0.0.1"), port);
        this.port = server.getPort();
    }

    /**
     * Stops the server; MockWebServer closes the open connections, websockets included. Not done
     * under this object's lock, which the request threads it waits for may need.
     */
    public void shutdown() throws IOException {
        MockWebServer stopping;
        synchronized (this) {
            stopping = server;
            server = null;
        }
        if (stopping == null) {
            return;
        }
        stopping.shutdown();
        synchronized (PlatformServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** How many requests the server has taken, websocket upgrades included. */
    public int requestCount() {
        MockWebServer s = server;
        return s == null ? 0 : s.getRequestCount();
    }

    /** The base URL, e.g. "http://127.0.0.1:18731" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** The websocket URL the SDK opens, "ws://127.0.0.1:&lt;port&gt;/loginOut". */
    public String wsUrl() {
        return "ws://127.0.0.1:" + port + "/loginOut";
    }

    /**
     * Forgets everything kept and reloads the data file, so the seed users are back as first
     * loaded and every token is gone.
     */
    public synchronized void reset() {
        data = loadData();
        users.clear();
        tokens.clear();
        orders.clear();
        logs.clear();
        heartbeats.clear();
        roles.clear();
        registrations.clear();
        smsSent.clear();
        reports.clear();
        wsMessages.clear();
        nextUserId = 10001;
        nextOrder = 1;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject user = newUser(seed.get("account").getAsString(), "common");
            user.addProperty("password", seed.get("password").getAsString());
            if (seed.has("nick")) {
                user.addProperty("nick", seed.get("nick").getAsString());
            }
        }
    }

    /** Bodies of /sdklog/v1/ (CommonLogBody: logs, mode). */
    public synchronized List<JsonObject> logs() {
        return copy(logs);
    }

    /** Bodies of /sdkhblog/v1/ (UploadLogsBody: logs). */
    public synchronized List<JsonObject> heartbeats() {
        return copy(heartbeats);
    }

    /** Bodies of /api/v1/userRole, each with the reporting user's user_id added. */
    public synchronized List<JsonObject> roles() {
        return copy(roles);
    }

    /** Orders in creation order: the create body plus orderId, amount, skuDesc, status, user_id. */
    public synchronized List<JsonObject> orders() {
        return copy(new ArrayList<>(orders.values()));
    }

    /** Bodies of /api/v2/userIdentity (push registration ids). */
    public synchronized List<JsonObject> registrations() {
        return copy(registrations);
    }

    /** Bodies of /api/v1/sendSms, each with the code the server made up added as "code". */
    public synchronized List<JsonObject> smsSent() {
        return copy(smsSent);
    }

    /**
     * Other reports: ad behaviour, anti-addiction and VIP clicks, each body with "path" added
     * (the request path).
     */
    public synchronized List<JsonObject> reports() {
        return copy(reports);
    }

    /** Text messages received on the /loginOut websocket. */
    public synchronized List<String> wsMessages() {
        return new ArrayList<>(wsMessages);
    }

    /**
     * Users by account, as kept: the UnionUser keys (user_id, token, user_type, ...) plus the
     * server-side ones (account, password, phone, wechat, real_name, id_card, delete_time).
     */
    public synchronized Map<String, JsonObject> users() {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            out.put(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    // ---- used by PlatformDispatcher (callers hold this object's lock) ----

    /** A copy of a data file entry with "{base}" replaced in every string. */
    JsonElement data(String key) {
        JsonElement e = data.get(key);
        if (e == null) {
            return null;
        }
        return JsonParser.parseString(e.toString().replace("{base}", url()));
    }

    /** Makes and keeps a user under the given account, with no token yet. */
    JsonObject newUser(String account, String userType) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(nextUserId++));
        user.addProperty("token", "");
        user.addProperty("user_type", userType);
        user.addProperty("avatar", "");
        user.addProperty("email", "");
        user.addProperty("nick", account);
        user.addProperty("open_id", "");
        user.addProperty("username", account);
        user.addProperty("adult", false);
        user.addProperty("authentication", false);
        user.addProperty("age", 0);
        user.addProperty("source_token", "");
        user.addProperty("source_type", "");
        user.addProperty("account", account);
        users.put(account, user);
        return user;
    }

    void keepWsMessage(String text) {
        synchronized (this) {
            wsMessages.add(text);
        }
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static JsonObject loadData() {
        InputStream in = PlatformServer.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }
}
