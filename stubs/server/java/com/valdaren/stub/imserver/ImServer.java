// Stand-in for the IM HTTP API server (platform-im customerApp actions) and the MQTT commands it sends; test scope.
package com.valdaren.stub.imserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * In-memory IM server: customers, sessions (sessionId = customer account, one staff admin each),
 * a session log with an increasing statusLogKid, and messages with a global increasing kid.
 * HTTP on 127.0.0.1 answers BaseModel JSON under .../platform-im/{any version}/pt/customerApp/action/{name};
 * the calling staff account is the "userId" header. MQTT commands go to the topic im/{account}.
 */
public class ImServer {
    public static final int PULL_MESSAGE = 1;
    public static final int REVOKE_MESSAGE = 2;
    public static final int SESSION_CREATE = 3;
    public static final int SESSION_CHANGE = 4;
    public static final int SESSION_CLOSE = 5;
    static final String SESSION_TYPE = "1";
    private static final String FROM_CUSTOMER = "User";
    private static final int PAGE = 20;
    private static final Pattern ACTION = Pattern.compile(".*/platform-im/[^/]+/pt/customer(?:App)?/action/([\\w-]+)");

    private final Gson gson = new Gson();
    private final ImBroker broker;
    private final HttpServer http;

    private final Map<String, Wire.Account> customers = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Wire.Msg> messages = new ArrayList<>();
    private final List<LogEntry> log = new ArrayList<>();
    /** Quick replies (客服快捷回复) by staff account, as the quick-reply page saves them. */
    private final Map<String, List<JsonObject>> quickReplies = new HashMap<>();
    /** Both keep increasing across reset(), so cursors an app kept stay below new values. */
    private long lastKid;
    private long lastLogKid;
    private boolean failPush;

    /** A chat with one customer; admin is the staff account holding it, null once closed. */
    private static class Session {
        final String id;
        String admin;
        long lastUpdate;

        Session(String id) {
            this.id = id;
        }
    }

    /** One session change as seen by one staff account. */
    private static class LogEntry {
        final long kid;
        final String sessionId;
        final String actionType;
        final String staff;

        LogEntry(long kid, String sessionId, String actionType, String staff) {
            this.kid = kid;
            this.sessionId = sessionId;
            this.actionType = actionType;
            this.staff = staff;
        }
    }

    private ImServer(int httpPort, int mqttPort) throws IOException {
        broker = new ImBroker(mqttPort);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        } catch (IOException e) {
            broker.stop();
            throw e;
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts HTTP on 127.0.0.1:httpPort and the MQTT broker on 127.0.0.1:mqttPort. */
    public static ImServer start(int httpPort, int mqttPort) {
        try {
            return new ImServer(httpPort, mqttPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Usage: ImServer [httpPort [mqttPort]] (defaults 18089, 18883); seeds customer 1001 "Alice". */
    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        int mqttPort = args.length > 1 ? Integer.parseInt(args[1]) : 18883;
        ImServer server = start(httpPort, mqttPort);
        server.addCustomer("1001", "Alice", null);
        System.out.println("IM stand-in: HTTP http://127.0.0.1:" + httpPort + "/gateway, MQTT 127.0.0.1:" + mqttPort);
    }

    public void stop() {
        http.stop(0);
        broker.stop();
    }

    /** Forgets customers, staff, sessions, messages, the log, refused tokens and failPush. */
    public synchronized void reset() {
        customers.clear();
        sessions.clear();
        messages.clear();
        log.clear();
        quickReplies.clear();
        failPush = false;
        broker.refusedTokens.clear();
        broker.staff.clear();
    }

    public synchronized void addCustomer(String userAccount, String userName, String avatar) {
        customers.put(userAccount, new Wire.Account(userAccount, userName, avatar));
    }

    /** Gives the customer's chat to adminUserId: a new session (SESSION_CREATE) or a move. */
    public synchronized void assignSession(String adminUserId, String customerAccount) {
        Session s = sessions.get(customerAccount);
        if (s == null || s.admin == null) {
            openSession(customerAccount, adminUserId);
        } else {
            moveSession(customerAccount, adminUserId);
        }
    }

    /** Sends a TEXT message from the customer, as a curl pushMessage would; returns its kid. */
    public synchronized long sendAsCustomer(String customerAccount, String text) {
        Wire.Msg m = new Wire.Msg();
        m.fromAccount = customerAccount;
        m.fromType = FROM_CUSTOMER;
        m.toType = "Customer";
        m.sessionType = SESSION_TYPE;
        m.channelCode = "APP";
        m.payload = new Wire.Payload();
        m.payload.messageType = "TEXT";
        m.payload.body = text;
        return push(m, null).kid;
    }

    /** Moves an open session to another staff account; SESSION_CHANGE goes to both. */
    public synchronized void moveSession(String customerAccount, String newAdminUserId) {
        Session s = openSessionOf(customerAccount);
        String old = s.admin;
        if (old.equals(newAdminUserId)) {
            return;
        }
        s.admin = newAdminUserId;
        s.lastUpdate = System.currentTimeMillis();
        broker.staff.add(newAdminUserId);
        long kid = logChange(s.id, "change", newAdminUserId);
        logChange(s.id, "close", old);
        Wire.SessionEvent e = sessionEvent(s, "change", kid);
        e.srcAdminUserId = old;
        e.srcAdminAccount = staffAccount(old);
        publish(old, SESSION_CHANGE, e);
        publish(newAdminUserId, SESSION_CHANGE, e);
    }

    /** Ends the session; SESSION_CLOSE goes to its staff account. A later customer message opens a new one. */
    public synchronized void closeSession(String customerAccount) {
        Session s = openSessionOf(customerAccount);
        String old = s.admin;
        s.lastUpdate = System.currentTimeMillis();
        long kid = logChange(s.id, "close", old);
        Wire.SessionEvent e = sessionEvent(s, "close", kid);
        e.srcAdminUserId = old;
        e.srcAdminAccount = staffAccount(old);
        e.destAdminUserId = null;
        e.destAdminAccount = null;
        s.admin = null;
        publish(old, SESSION_CLOSE, e);
    }

    /** Marks the message revoked (state -1); REVOKE_MESSAGE goes to both sides. */
    public synchronized void revoke(long kid) {
        Wire.Msg m = message(kid);
        m.state = -1;
        Wire.MsgEvent e = msgEvent(m);
        e.messageKids = List.of(kid);
        publish(m.fromAccount, REVOKE_MESSAGE, e);
        publish(m.toAccount, REVOKE_MESSAGE, e);
    }

    /** The broker refuses this login token from now on. */
    public void refuseToken(String token) {
        broker.refusedTokens.add(token);
    }

    /** While true, HTTP pushMessage answers code 500. */
    public synchronized void failPush(boolean fail) {
        failPush = fail;
    }

    /** All messages of a session, ascending by kid (for assertions). */
    public synchronized List<Wire.Msg> messages(String sessionId) {
        return messages.stream().filter(m -> m.sessionId.equals(sessionId)).collect(Collectors.toList());
    }

    // ---- rules ----

    private Session openSession(String customer, String admin) {
        customers.putIfAbsent(customer, new Wire.Account(customer, customer, null));
        broker.staff.add(admin);
        Session s = sessions.computeIfAbsent(customer, Session::new);
        s.admin = admin;
        s.lastUpdate = System.currentTimeMillis();
        long kid = logChange(customer, "create", admin);
        publish(admin, SESSION_CREATE, sessionEvent(s, "create", kid));
        return s;
    }

    private Session openSessionOf(String customer) {
        Session s = sessions.get(customer);
        if (s == null || s.admin == null) {
            throw new IllegalStateException("no open session " + customer);
        }
        return s;
    }

    private long logChange(String sessionId, String actionType, String staff) {
        log.add(new LogEntry(++lastLogKid, sessionId, actionType, staff));
        return lastLogKid;
    }

    /**
     * Stores a message. From a customer (fromType "User"): the session is the sender's, opened for
     * adminUserId or the first known staff account if needed. From staff: the session is toAccount's.
     * PULL_MESSAGE goes to the recipient.
     */
    private Wire.Msg push(Wire.Msg m, String adminUserId) {
        if (m.fromAccount == null || m.payload == null) {
            throw new IllegalArgumentException("fromAccount and payload are required");
        }
        Session s;
        if (FROM_CUSTOMER.equals(m.fromType)) {
            s = sessions.get(m.fromAccount);
            if (s == null || s.admin == null) {
                String admin = adminUserId != null ? adminUserId : firstStaff();
                if (admin == null) {
                    throw new IllegalStateException("no staff account known for " + m.fromAccount
                            + ": log a staff account in first or pass adminUserId");
                }
                s = openSession(m.fromAccount, admin);
            }
            m.toAccount = s.admin;
        } else {
            s = openSessionOf(m.toAccount != null ? m.toAccount : m.sessionId);
            m.toAccount = s.id;
        }
        m.sessionId = s.id;
        m.sessionType = SESSION_TYPE;
        m.kid = ++lastKid;
        m.timestamp = System.currentTimeMillis();
        m.state = 0;
        messages.add(m);
        s.lastUpdate = m.timestamp;
        publish(m.toAccount, PULL_MESSAGE, msgEvent(m));
        return m;
    }

    private String firstStaff() {
        synchronized (broker.staff) {
            return broker.staff.isEmpty() ? null : broker.staff.iterator().next();
        }
    }

    private Wire.Msg message(long kid) {
        return messages.stream().filter(m -> m.kid == kid).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no message " + kid));
    }

    /** Messages of the session the caller has not removed, ascending by kid. */
    private List<Wire.Msg> visible(String sessionId, String caller) {
        return messages.stream().filter(m -> m.sessionId.equals(sessionId) && !m.hiddenFor.contains(caller))
                .collect(Collectors.toList());
    }

    /** Full load (after < 0): the caller's open sessions; incremental: the caller's log entries after the cursor. */
    private Wire.SessionWrapper sessionWrapper(String caller, long after) {
        Map<String, String> actions = new LinkedHashMap<>();
        if (after < 0) {
            sessions.values().stream().filter(s -> s.admin != null && s.admin.equals(caller)).forEach(s -> actions.put(s.id, "create"));
        } else {
            log.stream().filter(e -> e.kid > after && e.staff.equals(caller)).forEach(e -> actions.put(e.sessionId, e.actionType));
        }
        Wire.SessionWrapper w = new Wire.SessionWrapper();
        w.sessionArray = new ArrayList<>();
        actions.forEach((id, action) -> w.sessionArray.add(sessionStatus(sessions.get(id), action, caller)));
        w.sessionTotalCount = (long) w.sessionArray.size();
        w.statusLogKid = lastLogKid;
        w.incr = after >= 0;
        return w;
    }

    /** unAckCount = customer messages after the last staff message. */
    private Wire.SessionStatus sessionStatus(Session s, String action, String caller) {
        Wire.ImSession session = new Wire.ImSession();
        session.sessionId = s.id;
        session.sessionType = SESSION_TYPE;
        session.adminUserId = s.admin;
        session.userId = s.id;
        session.lastUpdateDate = date(s.lastUpdate);
        Wire.SessionStatus st = new Wire.SessionStatus();
        st.actionType = action;
        st.session = session;
        st.targetAccount = customers.get(s.id);
        long unAck = 0;
        for (Wire.Msg m : visible(s.id, caller)) {
            st.message = m;
            if (!FROM_CUSTOMER.equals(m.fromType)) {
                unAck = 0;
            } else if (m.state == 0) {
                unAck++;
            }
        }
        st.unAckCount = unAck;
        return st;
    }

    private Wire.SessionEvent sessionEvent(Session s, String action, long statusKid) {
        Wire.SessionEvent e = new Wire.SessionEvent();
        e.statusKid = statusKid;
        e.sessionId = s.id;
        e.sessionType = SESSION_TYPE;
        e.actionType = action;
        e.userId = s.id;
        e.userAccount = customers.get(s.id);
        e.destAdminUserId = s.admin;
        e.destAdminAccount = staffAccount(s.admin);
        e.lastUpdateDate = date(s.lastUpdate);
        return e;
    }

    private Wire.MsgEvent msgEvent(Wire.Msg m) {
        Wire.MsgEvent e = new Wire.MsgEvent();
        e.sessionId = m.sessionId;
        e.sessionType = m.sessionType;
        e.fromAccount = m.fromAccount;
        Wire.Account from = customers.get(m.fromAccount);
        e.fromName = from != null ? from.userName : m.fromAccount;
        e.toAccount = m.toAccount;
        e.messageKid = m.kid;
        e.messageTimestamp = m.timestamp;
        e.tip = new Wire.Tip();
        e.tip.messageType = m.payload.messageType;
        e.tip.summary = "TEXT".equals(m.payload.messageType) ? m.payload.body : "[" + m.payload.messageType + "]";
        return e;
    }

    private static Wire.Account staffAccount(String id) {
        return new Wire.Account(id, id, null);
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private void publish(String account, int cmd, Object event) {
        if (account != null) {
            broker.publish(account, gson.toJson(new Wire.Cmd(cmd, event)));
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Matcher path = ACTION.matcher(ex.getRequestURI().getPath());
        JsonObject reply = new JsonObject();
        try {
            if (!path.matches()) {
                throw new IllegalArgumentException("unknown path " + ex.getRequestURI().getPath());
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isBlank() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            Object data = action(path.group(1), ex.getRequestHeaders().getFirst("userId"),
                    query(ex.getRequestURI().getRawQuery()), in);
            reply.addProperty("code", 200);
            reply.addProperty("message", "ok");
            reply.add("data", gson.toJsonTree(data));
        } catch (RuntimeException e) {
            reply.addProperty("code", 500);
            reply.addProperty("message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object action(String name, String caller, Map<String, String> q, JsonObject in) {
        if (caller != null && !customers.containsKey(caller)) {
            broker.staff.add(caller);
        }
        switch (name) {
            case "sessionAllLoad":
                return sessionWrapper(caller, -1);
            case "sessionIncrLoad":
                return sessionWrapper(caller, Long.parseLong(q.getOrDefault("statusLogKid", "0")));
            case "pullMessage": {
                String sessionId = str(in, "sessionId");
                long cursor = str(in, "cursorIndex") != null ? in.get("cursorIndex").getAsLong() : 0;
                boolean mine = "true".equals(str(in, "includeMine"));
                List<Wire.Msg> found = visible(sessionId, caller).stream()
                        .filter(m -> m.kid > cursor && (mine || !m.fromAccount.equals(caller)))
                        .collect(Collectors.toList());
                return Map.of("hasMore", found.size() > PAGE, "messages", found.subList(0, Math.min(PAGE, found.size())));
            }
            case "pushMessage": {
                if (failPush) {
                    throw new IllegalStateException("pushMessage refused (failPush)");
                }
                String admin = str(in, "adminUserId") != null ? str(in, "adminUserId") : q.get("adminUserId");
                Wire.Msg m = push(gson.fromJson(in, Wire.Msg.class), admin);
                return Map.of("kid", m.kid, "timestamp", m.timestamp);
            }
            case "historyMessage": {
                long cursor = Long.parseLong(q.getOrDefault("cursorIndex", "0"));
                int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(PAGE)));
                List<Wire.Msg> all = visible(q.get("sessionId"), caller);
                List<Wire.Msg> page = new ArrayList<>();
                for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
                    if (cursor <= 0 || all.get(i).kid < cursor) {
                        page.add(all.get(i));
                    }
                }
                return page;
            }
            case "sideRemoveMessage":
                for (JsonElement kid : in.getAsJsonArray("messageKids")) {
                    message(kid.getAsLong()).hiddenFor.add(caller);
                }
                return true;
            case "undoMessage":
                revoke(in.get("messageKid").getAsLong());
                return Map.of("undoCount", 1, "req", in);
            case "moveSession": // the admin console's calls, not the app's
                moveSession(str(in, "customerAccount"),
                        Objects.requireNonNull(str(in, "adminUserId"), "adminUserId is required"));
                return true;
            case "closeSession":
                closeSession(str(in, "customerAccount"));
                return true;
            case "create-quick-reply": {
                List<JsonObject> mine = quickReplies.computeIfAbsent(String.valueOf(caller), k -> new ArrayList<>());
                in.addProperty("kid", ++lastKid);
                mine.add(in);
                return true;
            }
            case "page-quick-reply": {
                List<JsonObject> mine = quickReplies.getOrDefault(String.valueOf(caller), List.of());
                int size = Integer.parseInt(q.getOrDefault("pageSize", String.valueOf(PAGE)));
                int from = Math.min(mine.size(), (Integer.parseInt(q.getOrDefault("pageNo", "1")) - 1) * size);
                return Map.of("entities", mine.subList(from, Math.min(mine.size(), from + size)),
                        "pageNo", q.getOrDefault("pageNo", "1"), "pageSize", size, "count", mine.size());
            }
            default:
                throw new IllegalArgumentException("unknown action " + name);
        }
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }
}
