/* Stands in for the remote karaoke backend (service.example, karaoke-host.example), a server that commands other machines: answers on 127.0.0.1 as the JVM's http proxy, computed from the requests and a song queue it is given. */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

public final class BackendStandIn implements HttpHandler {
    public static final String PLAYER_HUB = "youTubePlayerHubs";
    public static final String DEVICES_HUB = "youTubePlayerDevicesHubs";
    static final int[] HEIGHTS = {240, 360, 480, 720, 1080};
    static final int DURATION_S = 180;
    static final String MEDIA = "http://service.example/media/";

    static final class Song {
        String id, title, channel, mode;
    }

    static final class Player {
        int id;
        String session, appkey;
        Song pending; // a "decode" song handed out and not yet played
    }

    // One SignalR connection: its hubs, its server-sent-events queue, the player or device it speaks for
    static final class Conn {
        String id, token, device, name;
        Set<String> hubs = new HashSet<>();
        LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        Player player;
        long messageId;
    }

    private static final String CLOSE = "";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String[] decodeParts = new String[5];
    private final List<Song> queue = new ArrayList<>();
    private final Map<String, Song> songs = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private final List<String> invoked = new ArrayList<>();
    private int nextPlayerId = 1;
    private int failingSessionInfo;

    private BackendStandIn() throws IOException {
        for (int i = 0; i < 5; i++) {
            this.decodeParts[i] = token(10);
        }
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        this.server.setExecutor(this.executor);
        this.server.createContext("/", this);
    }

    // Starts on a free loopback port and points the JVM's http:// traffic (loopback aside) at it; https:// too, which it refuses
    public static BackendStandIn start() {
        try {
            BackendStandIn b = new BackendStandIn();
            b.server.start();
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(b.port()));
            }
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        for (Conn c : this.conns.values()) {
            c.out.add(CLOSE);
        }
        this.conns.clear();
        this.server.stop(0);
        this.executor.shutdownNow();
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"}) {
                System.clearProperty(key);
            }
        }
    }

    // A phone adds a song; mode: dash (MPD inline), list (JSON list of an MPD address), progressive (JSON list of an mp4), decode (playlink)
    public void queueSong(String id, String title, String channel, String mode) {
        Song s = new Song();
        s.id = id;
        s.title = title;
        s.channel = channel;
        s.mode = mode;
        synchronized (this) {
            this.queue.add(s);
            this.songs.put(id, s);
        }
        pushQueue();
    }

    // The next n sessioninfo answers fail: error statuses, the last one an empty body
    public synchronized void failSessionInfo(int n) {
        this.failingSessionInfo = n;
    }

    public synchronized int queueSize() {
        return this.queue.size();
    }

    // What clients invoked, as "hub.method(arg,...)" with JSON arguments or "playlink(id)", oldest first
    public synchronized List<String> invoked() {
        return new ArrayList<>(this.invoked);
    }

    // Calls a player hub method on every client connected to that hub; returns how many were reached
    public int pushPlayer(String method, Object... args) {
        return push(PLAYER_HUB, method, args, null);
    }

    public int pushDevices(String method, Object... args) {
        return push(DEVICES_HUB, method, args, null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            if (!host.equals("service.example") && !host.equals("karaoke-host.example")) {
                send(ex, 502, "text/plain", "unknown host " + host);
                return;
            }
            String path = uri.getPath();
            Map<String, String> form = form(uri.getRawQuery());
            if (ex.getRequestMethod().equals("POST")) {
                form.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/ytplayer/signalr/")) {
                signalR(ex, path.substring(18), form);
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring(7).split("/"));
            } else if (path.equals("/quicklist") || path.equals("/list")) {
                String page = page(form.get("id"), path.equals("/quicklist"));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "no such player" : page);
            } else {
                send(ex, 200, "application/json; charset=utf-8", api(path, host, form));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private String api(String path, String host, Map<String, String> form) {
        JsonObject o = new JsonObject();
        switch (path) {
            case "/server":
                o.addProperty("status", "success");
                o.addProperty("server", host);
                return o.toString();
            case "/api/youtubeplayer/sessioninfo":
                synchronized (this) {
                    if (this.failingSessionInfo > 0) {
                        return --this.failingSessionInfo > 0 ? status("error") : "";
                    }
                    Player p = new Player();
                    p.id = this.nextPlayerId++;
                    p.session = token(24);
                    p.appkey = token(16);
                    this.players.put(p.session, p);
                    o.addProperty("status", "success");
                    o.addProperty("session", p.session);
                    o.addProperty("appkey", p.appkey);
                    o.addProperty("id", p.id);
                }
                return o.toString();
            case "/api/youtubeplayer/getdecode": {
                JsonArray parts = new JsonArray();
                for (String s : this.decodeParts) {
                    parts.add(s);
                }
                // A JSON string literal whose text is the array
                return gson.toJson(parts.toString());
            }
            case "/api/youtubeplayer/request":
                return request(form);
            case "/api/youtubeplayer/playlink":
                return playlink(form);
            default:
                return status("error");
        }
    }

    private String request(Map<String, String> form) {
        Player p = player(form);
        if (p == null) {
            return status("error");
        }
        Song s;
        String content;
        synchronized (this) {
            // The fallback request (no info) for a song whose playlink failed gets it as a plain MPD
            if (p.pending != null && !"true".equals(form.get("info"))) {
                s = p.pending;
                p.pending = null;
                content = mpd(s);
            } else if (this.queue.isEmpty()) {
                return status("empty");
            } else {
                s = this.queue.remove(0);
                p.pending = null;
                switch (s.mode) {
                    case "list":
                        content = srcList(MEDIA + s.id + "/manifest.mpd", "application/dash+xml");
                        break;
                    case "progressive":
                        content = srcList(MEDIA + s.id + "/360.mp4", "video/mp4");
                        break;
                    case "decode":
                        p.pending = s;
                        content = "";
                        break;
                    default:
                        content = mpd(s);
                }
            }
        }
        pushQueue();
        return song(s, content);
    }

    private String playlink(Map<String, String> form) {
        Player p = player(form);
        String id = form.get("id");
        synchronized (this) {
            if (p == null || p.pending == null || !p.pending.id.equals(id)) {
                return status("error");
            }
            StringBuilder data = new StringBuilder(this.decodeParts[0]);
            for (int i = 1; i < 5; i++) {
                data.append(id).append(this.decodeParts[i]);
            }
            if (!data.toString().equals(form.get("data"))) {
                return status("error");
            }
            Song s = p.pending;
            p.pending = null;
            this.invoked.add("playlink(" + id + ")");
            return song(s, mpd(s));
        }
    }

    private Player player(Map<String, String> form) {
        return player(form.get("session"), form.get("appkey"));
    }

    private synchronized Player player(String session, String appkey) {
        Player p = session == null ? null : this.players.get(session);
        return p != null && p.appkey.equals(appkey) ? p : null;
    }

    private String song(Song s, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("id", s.id);
        o.addProperty("video", s.id);
        o.addProperty("title", html(s.title));
        o.addProperty("channel", s.channel);
        o.addProperty("tracking", false);
        o.addProperty("relate", s.id);
        o.addProperty("content", content);
        return o.toString();
    }

    private static String srcList(String src, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("src", src);
        o.addProperty("type", type);
        JsonArray a = new JsonArray();
        a.add(o);
        return a.toString();
    }

    private static String status(String status) {
        return "{\"status\":\"" + status + "\"}";
    }

    // A static DASH manifest: one period, a video set of HEIGHTS and an audio set, all served under /media/<id>/
    static String mpd(Song s) {
        String base = MEDIA + s.id + "/";
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\"")
                .append(" mediaPresentationDuration=\"PT").append(DURATION_S).append("S\"")
                .append(" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n")
                .append("<Period id=\"0\" start=\"PT0S\">\n")
                .append("<AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\">\n");
        for (int h : HEIGHTS) {
            x.append("<Representation id=\"").append(h).append("\" codecs=\"avc1.4d401f\" width=\"").append(h * 16 / 9)
                    .append("\" height=\"").append(h).append("\" bandwidth=\"").append(size(String.valueOf(h)) * 8 / DURATION_S)
                    .append("\"><BaseURL>").append(base).append(h).append(".mp4</BaseURL></Representation>\n");
        }
        return x.append("</AdaptationSet>\n<AdaptationSet id=\"1\" contentType=\"audio\" mimeType=\"audio/mp4\">\n")
                .append("<Representation id=\"audio\" codecs=\"mp4a.40.2\" audioSamplingRate=\"44100\" bandwidth=\"")
                .append(size("audio") * 8 / DURATION_S).append("\"><BaseURL>").append(base)
                .append("audio.m4a</BaseURL></Representation>\n</AdaptationSet>\n</Period>\n</MPD>\n").toString();
    }

    // Media sizes: 1000 bytes per line of height, 100000 for the audio; -1 for an unknown name
    static long size(String name) {
        if (name.equals("audio")) {
            return 100000;
        }
        for (int h : HEIGHTS) {
            if (name.equals(String.valueOf(h))) {
                return h * 1000L;
            }
        }
        return -1;
    }

    private void media(HttpExchange ex, String[] parts) throws IOException {
        Song s;
        synchronized (this) {
            s = parts.length == 2 ? this.songs.get(parts[0]) : null;
        }
        if (s != null && parts[1].equals("manifest.mpd")) {
            send(ex, 200, "application/dash+xml", mpd(s));
            return;
        }
        int dot = s == null ? -1 : parts[1].lastIndexOf('.');
        long size = dot < 0 ? -1 : size(parts[1].substring(0, dot));
        String ext = dot < 0 ? "" : parts[1].substring(dot);
        if (size < 0 || !ext.equals(parts[1].startsWith("audio") ? ".m4a" : ".mp4")) {
            send(ex, 404, "text/plain", "no such media");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", ext.equals(".m4a") ? "audio/mp4" : "video/mp4");
        ex.getResponseHeaders().set("Content-Length", String.valueOf(size));
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, size);
        // An "ftyp" box, then an "mdat" box holding bytes made from the song id and the name
        OutputStream os = ex.getResponseBody();
        os.write(java.nio.ByteBuffer.allocate(28).putInt(20).put("ftypisom".getBytes()).putInt(0)
                .put("isom".getBytes()).putInt((int) size - 20).put("mdat".getBytes()).array());
        byte[] buf = new byte[8192];
        int seed = (s.id + parts[1]).hashCode();
        for (long done = 28; done < size; ) {
            int n = (int) Math.min(buf.length, size - done);
            for (int i = 0; i < n; i++) {
                buf[i] = (byte) (seed + (done + i) * 31);
            }
            os.write(buf, 0, n);
            done += n;
        }
        os.close();
    }

    // The player's song list, for the playlist popup (quicklist, whose items close it) and the phone's page (list); null for no such player
    private synchronized String page(String id, boolean quick) {
        for (Player p : this.players.values()) {
            if (String.format("%06d", p.id).equals(id) || String.valueOf(p.id).equals(id)) {
                StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(String.format("%06d", p.id)).append("</title></head><body><h3>")
                        .append(String.format("%06d (%d)", p.id, this.queue.size())).append("</h3><ol>");
                for (Song s : this.queue) {
                    h.append(quick ? "<li onclick=\"appJSB.closePopup()\">" : "<li>").append(html(s.title)).append(" - ").append(html(s.channel)).append("</li>");
                }
                return h.append("</ol></body></html>").toString();
            }
        }
        return null;
    }

    // The queue as the player hub's count and list
    private void pushQueue() {
        StringBuilder list = new StringBuilder();
        int count;
        synchronized (this) {
            count = this.queue.size();
            for (int i = 0; i < count; i++) {
                Song s = this.queue.get(i);
                list.append(i + 1).append(". ").append(html(s.title)).append(" - ").append(html(s.channel)).append("<br>");
            }
        }
        for (Conn c : this.conns.values()) {
            if (c.player != null) {
                push(PLAYER_HUB, "updateNumberVideo", new Object[]{count}, c);
                push(PLAYER_HUB, "updateList", new Object[]{list.toString()}, c);
            }
        }
    }

    // Queues a hub call for one connection, or every connection that holds the hub when only is null
    private int push(String hub, String method, Object[] args, Conn only) {
        int n = 0;
        for (Conn c : this.conns.values()) {
            if ((only == null || only == c) && c.hubs.contains(hub.toLowerCase())) {
                JsonObject m = new JsonObject();
                m.addProperty("H", hub);
                m.addProperty("M", method);
                m.add("A", gson.toJsonTree(args));
                JsonArray ms = new JsonArray();
                ms.add(m);
                JsonObject o = new JsonObject();
                synchronized (c) {
                    o.addProperty("C", "d-" + (++c.messageId));
                    o.add("M", ms);
                    c.out.add(o.toString());
                }
                n++;
            }
        }
        return n;
    }

    private void signalR(HttpExchange ex, String op, Map<String, String> form) throws IOException {
        if (op.equals("negotiate")) {
            Conn c = new Conn();
            c.id = java.util.UUID.randomUUID().toString();
            c.token = token(32);
            c.hubs = hubs(form.get("connectionData"));
            this.conns.put(c.id, c);
            // This negotiate answer leaves out ConnectionTimeout, TransportConnectTimeout and
            // LongPollDelay, which an ASP.NET SignalR server also sends. It always sets
            // TryWebSockets to false, where such a server offers WebSockets when it can use them.
            JsonObject o = new JsonObject();
            o.addProperty("Url", "/ytplayer/signalr");
            o.addProperty("ConnectionToken", c.token);
            o.addProperty("ConnectionId", c.id);
            o.addProperty("KeepAliveTimeout", 20.0);
            o.addProperty("DisconnectTimeout", 30.0);
            o.addProperty("TryWebSockets", false);
            o.addProperty("ProtocolVersion", form.getOrDefault("clientProtocol", "1.3"));
            send(ex, 200, "application/json", o.toString());
            return;
        }
        Conn c = this.conns.get(String.valueOf(form.get("connectionId")));
        if (c == null || !c.token.equals(form.get("connectionToken"))) {
            send(ex, 403, "text/plain", "unknown connection");
            return;
        }
        switch (op) {
            case "connect":
            case "reconnect":
                stream(ex, c);
                return;
            case "start":
                send(ex, 200, "application/json", "{\"Response\":\"started\"}");
                return;
            case "send":
                send(ex, 200, "application/json", invoke(c, JsonParser.parseString(form.get("data")).getAsJsonObject()).toString());
                return;
            case "abort":
                this.conns.remove(c.id);
                c.out.add(CLOSE);
                send(ex, 200, "text/plain", "");
                return;
            default:
                send(ex, 404, "text/plain", "unknown operation");
        }
    }

    // The server-sent-events stream: initialized, then hub messages and a keep-alive every 5 s until aborted
    private void stream(HttpExchange ex, Conn c) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        try {
            // Answer after a network's delay: signalr4j's SSE transport stores its connect future only
            // after the request has gone out, and an answer at once on loopback finds it unset (the start fails)
            Thread.sleep(50);
        } catch (InterruptedException e) {
            return;
        }
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        try {
            String msg = "initialized";
            synchronized (c) {
                c.out.add("{\"C\":\"d-" + (++c.messageId) + "\",\"S\":1,\"M\":[]}");
            }
            while (msg != CLOSE) {
                os.write(("data: " + msg + "\n\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
                msg = c.out.poll(5, TimeUnit.SECONDS);
                if (msg == null) {
                    msg = "{}";
                }
            }
        } catch (InterruptedException | IOException e) {
            // the client went away or the server stops
        }
        os.close();
    }

    // A client's hub call {H, M, A, I}: the result {I, R} or {I, E}
    private JsonObject invoke(Conn c, JsonObject call) {
        String hub = call.get("H").getAsString();
        String method = call.get("M").getAsString();
        JsonArray a = call.has("A") ? call.getAsJsonArray("A") : new JsonArray();
        String call1 = hub + "." + method + "(" + a.toString().replaceAll("^\\[|\\]$", "") + ")";
        synchronized (this) {
            this.invoked.add(call1);
        }
        JsonObject r = new JsonObject();
        r.add("I", call.get("I"));
        String key = (hub + "." + method).toLowerCase();
        if (!c.hubs.contains(hub.toLowerCase())) {
            r.addProperty("E", "Hub " + hub + " is not part of this connection");
            return r;
        }
        switch (key) {
            case "youtubeplayerhubs.createconnect": {
                Player p = player(arg(a, 0), arg(a, 1));
                if (p == null) {
                    r.addProperty("E", "Invalid session");
                } else {
                    c.player = p;
                    r.addProperty("R", p.id);
                }
                return r;
            }
            case "youtubeplayerhubs.getvolume": // the app's answer to a getVolume push: (requester, volume)
                return r;
            case "youtubeplayerdeviceshubs.ccn":
                c.device = arg(a, 0);
                return r;
            case "youtubeplayerdeviceshubs.rmp":
                // Unpair (deviceId, pairedId): the paired device hears rsr(its id, deviceId, name)
                r.addProperty("R", relay(c, "rsr", new Object[]{arg(a, 1), arg(a, 0), c.name != null ? c.name : arg(a, 0)}));
                return r;
            case "youtubeplayerdeviceshubs.rsp":
                c.name = arg(a, 2);
            case "youtubeplayerdeviceshubs.rqp":
            case "youtubeplayerdeviceshubs.rsr":
                // Pair request, answer, removal (toId, fromId, fromName...): passed on to device toId
                r.addProperty("R", relay(c, method, gson.fromJson(a, Object[].class)));
                return r;
            default:
                r.addProperty("E", "'" + method + "' method could not be resolved");
                return r;
        }
    }

    // A devices hub call for the other connections whose device is args[0]; returns how many were reached
    private int relay(Conn from, String method, Object[] args) {
        int n = 0;
        for (Conn d : this.conns.values()) {
            if (d != from && d.device != null && args.length > 0 && d.device.equals(args[0])) {
                n += push(DEVICES_HUB, method, args, d);
            }
        }
        return n;
    }

    private static String arg(JsonArray a, int i) {
        JsonElement e = a.size() > i ? a.get(i) : null;
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // Hub names from the connectionData [{"name":...}], lower case as the client sends them
    private static Set<String> hubs(String data) {
        Set<String> set = new HashSet<>();
        if (data != null) {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
                set.add(e.getAsJsonObject().get("name").getAsString().toLowerCase());
            }
        }
        return set;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private String token(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(abc.charAt(this.random.nextInt(abc.length())));
        }
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        }
        ex.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) {
            ex.getResponseBody().write(b);
        }
    }
}
