package com.jalvedex.stub;

// Stand-in for the social SDK's server (com.jalvedex.*), which is not part of this project: one
// loopback port that answers both the SDK's HTTP requests and its persistent connection. A
// connection whose first line is an HTTP request line gets one HTTP answer; any other connection
// is the persistent one, one JSON object a line (see ConnectionManager). It serves the page
// templates (misc/page) as minimal HTML, json_updatescore, json_postnewsfeed, getavatarhead (a
// one-colour PNG per user), bannernews, the queries (list_friends, send_notification,
// w_send_challenge, w_update_challenge_status, award_papayas, pay_papayas), json_synccontacts,
// and for pages json_register. Over the connection it logs the device in and pushes the session
// (payload 0), the friends (1), the social file (-3) and the page store (-1); later the nickname
// (3), news of friends (5), notifications and challenges (6) and the result of an image upload
// (71, for the page command 71 that carries the image); a login with a wrong key for a known user
// gets -2. Other page commands ("potp") go to every connection. Users, friends, scores, papayas, news, challenges and contacts are kept in memory.
// Users become friends when each has sent the other a notification. A news item stays unread for a
// user until the user opens its page. Papayas come only from
// award_papayas, so a payment is refused until the test has awarded enough.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class SocialServer {

    private static final class Account {
        int uid;
        String key;
        String nickname;
        boolean casual = true;
        int papayas;
        final Set<Integer> readNews = new LinkedHashSet<>();
        final Set<String> apikeys = new LinkedHashSet<>();
        final Set<Integer> friends = new LinkedHashSet<>();
        final Set<Integer> notified = new LinkedHashSet<>();
        final Map<String, Integer> scores = new LinkedHashMap<>();
        final Map<String, String> contacts = new LinkedHashMap<>();
    }

    private static final class Challenge {
        int id;
        int from;
        int to;
        int definition;
        String message;
        int status;
    }

    private static final class Client {
        final Socket socket;
        int uid;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the client is gone; its reader ends the connection
            }
        }
    }

    // the version of the pages pushed with payload -1 at login
    private static final int PAGES_VERSION = 1;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> devices = new LinkedHashMap<>();
    private final Map<String, Integer> appIds = new LinkedHashMap<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<Integer, Challenge> challenges = new LinkedHashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private int lastUid = 1000;
    private ServerSocket serverSocket;

    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "social-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "social-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String first = readLine(in);
            if (first == null) {
                return;
            }
            if (first.startsWith("GET ") || first.startsWith("POST ")) {
                http(socket, in, first);
            } else {
                connection(new Client(socket), in, first);
            }
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            close(socket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    // ---- the persistent connection

    private void connection(Client client, InputStream in, String loginLine) throws IOException {
        JsonObject login = JsonParser.parseString(loginLine).getAsJsonObject().getAsJsonObject("login");
        Account a;
        synchronized (this) {
            a = login(client, login);
            if (a == null) {
                client.send(payload(-2));
                return;
            }
            clients.add(client);
            client.send(payload(0, a.uid, a.key, 30 * 86400, a.nickname, avatarPath(a.uid), appIds.get(str(login, "apikey")),
                    0, md5(a.key + ":token"), md5(a.key + ":secret"), md5(a.key + ":receipt")));
            client.send(friendsPayload(a));
            JsonObject socialFile = new JsonObject();
            socialFile.addProperty("uid", a.uid);
            socialFile.addProperty("nickname", a.nickname);
            client.send(payload(-3, socialFile.toString(), a.casual ? 1 : 0));
            if (login.has("pages") && login.get("pages").getAsInt() < PAGES_VERSION) {
                client.send(payload(-1, PAGES_VERSION, "static_home", page("static_home", str(login, "lang"))));
            }
        }
        try {
            for (String line; (line = readLine(in)) != null;) {
                JsonArray potp = JsonParser.parseString(line).getAsJsonObject().getAsJsonArray("potp");
                if (potp != null && potp.get(0).getAsInt() == 71) {
                    client.send(uploadResult(potp));
                } else if (potp != null) {
                    JsonObject message = new JsonObject();
                    message.add("potp", potp);
                    for (Client c : clientsOf(null)) {
                        c.send(message.toString());
                    }
                }
            }
        } finally {
            synchronized (this) {
                clients.remove(client);
            }
        }
    }

    // The account of a login: the user's own with the right key, else the device's, else a new one;
    // null for a known user with a wrong key.
    private Account login(Client client, JsonObject login) {
        int uid = login.has("uid") ? login.get("uid").getAsInt() : 0;
        String key = str(login, "key");
        String device = str(login, "device");
        Account a = accounts.get(uid);
        if (a != null && key != null && !key.equals(a.key)) {
            return null;
        }
        if (a == null || key == null) {
            Integer own = devices.get(device);
            a = own == null ? null : accounts.get(own);
        }
        if (a == null) {
            a = new Account();
            a.uid = ++lastUid;
            a.key = UUID.randomUUID().toString().replace("-", "");
            a.nickname = "Player" + a.uid;
            accounts.put(a.uid, a);
            devices.put(device, a.uid);
        }
        String apikey = str(login, "apikey");
        a.apikeys.add(apikey);
        if (!appIds.containsKey(apikey)) {
            appIds.put(apikey, appIds.size() + 1);
        }
        client.uid = a.uid;
        return a;
    }

    private synchronized List<Client> clientsOf(Integer uid) {
        List<Client> list = new ArrayList<>();
        for (Client c : clients) {
            if (uid == null || c.uid == uid) {
                list.add(c);
            }
        }
        return list;
    }

    private void push(int uid, String payload) {
        for (Client c : clientsOf(uid)) {
            c.send(payload);
        }
    }

    private static String payload(Object... values) {
        JsonObject message = new JsonObject();
        message.add("payload", array(values));
        return message.toString();
    }

    private static JsonArray array(Object... values) {
        JsonArray array = new JsonArray();
        for (Object v : values) {
            if (v instanceof Number) {
                array.add((Number) v);
            } else if (v instanceof JsonElement) {
                array.add((JsonElement) v);
            } else {
                array.add(v == null ? null : v.toString());
            }
        }
        return array;
    }

    private String friendsPayload(Account a) {
        List<Object> values = new ArrayList<>();
        values.add(1);
        for (int f : a.friends) {
            values.add(f);
            values.add(accounts.get(f).nickname);
        }
        return payload(values.toArray());
    }

    private static String avatarPath(int uid) {
        return "getavatarhead?uid=" + uid;
    }

    // ---- HTTP

    private void http(Socket socket, InputStream in, String requestLine) throws IOException {
        String[] parts = requestLine.split(" ");
        int contentLength = 0;
        for (String header; (header = readLine(in)) != null && !header.isEmpty();) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(header.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[contentLength];
        for (int n = 0; n < contentLength;) {
            int r = in.read(body, n, contentLength - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        String target = parts.length > 1 ? parts[1] : "/";
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(q < 0 ? "" : target.substring(q + 1), params);
        if (parts[0].equals("POST")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Object[] reply;
        synchronized (this) {
            reply = answer(path, params);
        }
        byte[] content = reply[1] instanceof byte[] ? (byte[]) reply[1] : reply[1].toString().getBytes(StandardCharsets.UTF_8);
        int status = (Integer) reply[0];
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply[2]
                + "\r\nContent-Length: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.flush();
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    // {status, content (String or byte[]), content type} of one request
    private Object[] answer(String path, Map<String, String> p) {
        Account me = null;
        for (Account a : accounts.values()) {
            if (a.key.equals(p.get("sid"))) {
                me = a;
            }
        }
        if (path.equals("misc/page")) {
            // the user who opens the page of a news item (its url) has read it
            for (int i = 0; me != null && i < news.size(); i++) {
                if (news.get(i).get("url").getAsString().split("\\?")[0].equals(p.get("name"))) {
                    me.readNews.add(i);
                }
            }
            return new Object[] {200, page(p.get("name"), p.get("lang")), "text/html; charset=UTF-8"};
        }
        if (path.equals("getavatarhead")) {
            return new Object[] {200, png(Integer.parseInt(p.getOrDefault("uid", "0"))), "image/png"};
        }
        if (me == null) {
            return new Object[] {401, "{\"error\":\"no session\"}", "application/json"};
        }
        String json;
        switch (path) {
            case "json_updatescore":
                json = updateScore(me, p);
                break;
            case "json_postnewsfeed":
                json = postNews(me, p);
                break;
            case "bannernews":
                json = bannerNews(me);
                break;
            case "json_register":
                json = register(me, p);
                break;
            default:
                JsonObject reply = query(me, path, p);
                if (reply == null) {
                    return new Object[] {404, "{\"error\":\"unknown api " + path + "\"}", "application/json"};
                }
                json = reply.toString();
        }
        return new Object[] {200, json, "application/json; charset=UTF-8"};
    }

    private static String page(String name, String lang) {
        return "<html lang=\"" + escape(lang) + "\"><head><title>" + escape(name) + "</title></head><body><h1>" + escape(name)
                + "</h1></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // Answers [4, [name, score]] when the signature holds; update=1 sets the score, 0 adds to it.
    private String updateScore(Account me, Map<String, String> p) {
        String name = p.getOrDefault("name", "");
        int value = Integer.parseInt(p.getOrDefault("value", "0"));
        if (!md5("papaya social 1.7_" + name + "_" + value).equals(p.get("sig"))) {
            return "[]";
        }
        int score = "1".equals(p.get("update")) ? value : me.scores.getOrDefault(name, 0) + value;
        me.scores.put(name, score);
        return array(4, array(name, score)).toString();
    }

    // Keeps the news and shows it to the user's connected friends (payload 5).
    private String postNews(Account me, Map<String, String> p) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", me.uid);
        item.addProperty("text", me.nickname + ": " + p.getOrDefault("message", ""));
        item.addProperty("url", p.getOrDefault("uri", ""));
        item.addProperty("type", p.getOrDefault("type", "0"));
        news.add(item);
        for (int f : me.friends) {
            push(f, payload(5, avatarPath(me.uid), me.nickname, p.get("message"), p.getOrDefault("uri", ""), 5000, "bottom", 100));
        }
        return "[]";
    }

    // [{"newslen": news of friends whose page the user has not opened}, newest items of the user and the friends...]
    private String bannerNews(Account me) {
        JsonArray reply = new JsonArray();
        JsonObject head = new JsonObject();
        int unread = 0;
        for (int i = 0; i < news.size(); i++) {
            if (me.friends.contains(news.get(i).get("uid").getAsInt()) && !me.readNews.contains(i)) {
                unread++;
            }
        }
        head.addProperty("newslen", unread);
        reply.add(head);
        for (int i = news.size() - 1; i >= 0 && reply.size() <= 10; i--) {
            int uid = news.get(i).get("uid").getAsInt();
            if (uid == me.uid || me.friends.contains(uid)) {
                reply.add(news.get(i));
            }
        }
        return reply.toString();
    }

    // A page's signup: the nickname, and the account is no longer casual (payloads 3 and -3).
    private String register(Account me, Map<String, String> p) {
        String nickname = p.get("nickname");
        if (nickname == null || nickname.isEmpty()) {
            return "{\"error\":\"no nickname\"}";
        }
        me.nickname = nickname;
        me.casual = false;
        JsonObject socialFile = new JsonObject();
        socialFile.addProperty("uid", me.uid);
        socialFile.addProperty("nickname", me.nickname);
        push(me.uid, payload(3, nickname));
        push(me.uid, payload(-3, socialFile.toString(), 0));
        return "{\"data\":{\"uid\":" + me.uid + "}}";
    }

    // The result of the image upload [71, "kind-imageId", base64 image]: its size in bytes, or a
    // failure for an image that is missing or not base64.
    private static String uploadResult(JsonArray potp) {
        String image = potp.size() > 1 ? potp.get(1).getAsString() : "0-0";
        try {
            int size = Base64.getDecoder().decode(potp.get(2).getAsString()).length;
            return payload(71, size > 0 ? 1 : 0, image, size);
        } catch (RuntimeException e) {
            return payload(71, 0, image);
        }
    }

    // The query APIs; null for an unknown one.
    private JsonObject query(Account me, String api, Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        switch (api) {
            case "list_friends": {
                JsonArray friends = new JsonArray();
                for (int f : me.friends) {
                    Account friend = accounts.get(f);
                    JsonObject info = new JsonObject();
                    info.addProperty("id", f);
                    info.addProperty("name", friend.nickname);
                    boolean player = false;
                    for (String key : me.apikeys) {
                        player |= friend.apikeys.contains(key);
                    }
                    info.addProperty("isplayer", player ? 1 : 0);
                    friends.add(info);
                }
                reply.add("data", friends);
                return reply;
            }
            case "send_notification": {
                Account to = accounts.get(Integer.parseInt(p.getOrDefault("uid", "0")));
                if (to == null) {
                    return error("no such user");
                }
                me.notified.add(to.uid);
                push(to.uid, payload(6, avatarPath(me.uid), me.nickname + ": " + p.getOrDefault("message", ""), "", 5000, "bottom", 100));
                if (to.notified.contains(me.uid) && me.friends.add(to.uid)) {
                    to.friends.add(me.uid);
                    push(me.uid, friendsPayload(me));
                    push(to.uid, friendsPayload(to));
                }
                data.addProperty("uid", to.uid);
                data.addProperty("friend", me.friends.contains(to.uid) ? 1 : 0);
                break;
            }
            case "w_send_challenge": {
                Account to = accounts.get(Integer.parseInt(p.getOrDefault("rid", "0")));
                if (to == null) {
                    return error("no such user");
                }
                Challenge c = new Challenge();
                c.id = challenges.size() + 1;
                c.from = me.uid;
                c.to = to.uid;
                c.definition = Integer.parseInt(p.getOrDefault("cid", "0"));
                c.message = p.get("msg");
                challenges.put(c.id, c);
                push(to.uid, payload(6, avatarPath(me.uid), me.nickname + ": " + c.message, "static_challenge_list", 5000, "bottom", 100));
                data.addProperty("id", c.id);
                break;
            }
            case "w_update_challenge_status": {
                Challenge c = challenges.get(Integer.parseInt(p.getOrDefault("rid", "0")));
                if (c == null || (c.to != me.uid && c.from != me.uid)) {
                    return error("no such challenge");
                }
                c.status = Integer.parseInt(p.getOrDefault("status", "0"));
                data.addProperty("id", c.id);
                data.addProperty("status", c.status);
                data.addProperty("definition", c.definition);
                break;
            }
            case "award_papayas":
                me.papayas += Integer.parseInt(p.getOrDefault("papayas", "0"));
                data.addProperty("papayas", me.papayas);
                break;
            case "pay_papayas": {
                int price = Integer.parseInt(p.getOrDefault("papayas", "0"));
                if (price > me.papayas) {
                    return error("not enough papayas: " + me.papayas + " of " + price);
                }
                me.papayas -= price;
                data.addProperty("papayas", me.papayas);
                data.addProperty("name", p.get("name"));
                break;
            }
            case "json_synccontacts": {
                for (String kind : new String[] {"phones", "emails"}) {
                    for (JsonElement e : JsonParser.parseString(p.getOrDefault(kind, "[]")).getAsJsonArray()) {
                        JsonArray contact = e.getAsJsonArray();
                        me.contacts.put(contact.get(1).getAsString(), contact.get(0).getAsString());
                    }
                }
                data.addProperty("mode", p.get("mode"));
                data.addProperty("contacts", me.contacts.size());
                break;
            }
            default:
                return null;
        }
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // A 16x16 PNG in one colour made from the uid.
    private static byte[] png(int uid) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, uid * 0x9E3779B1);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
