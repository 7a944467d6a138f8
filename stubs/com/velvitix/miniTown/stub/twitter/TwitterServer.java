package com.velvitix.miniTown.stub.twitter;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for Twitter's server and the twitgoo image host (outside services that can't be reached
 * here), on loopback. twitter4j reaches it through src/main/resources/twitter4j.properties: the
 * REST base URL names this machine, and the HTTP proxy setting brings twitgoo's fixed upload
 * address here too. It answers statuses/update with the status it was sent and an image upload
 * with an address made from the image's bytes. For the sign-in (OAuth 1.0a) it answers
 * oauth/request_token and oauth/access_token in form encoding with tokens made per request, and
 * oauth/authorize by redirecting to the request's callback with a verifier. It checks no OAuth
 * signature.
 */
public final class TwitterServer implements HttpHandler {

    private HttpServer server;
    private final List<String> received = new ArrayList<String>();
    /** Each request token's callback, and once authorised its verifier. */
    private final Map<String, String> callbacks = new HashMap<String, String>();
    private final Map<String, String> verifiers = new HashMap<String, String>();

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What it was sent, in order: "status <text>" for each tweet, "media <bytes of the upload request>" for each image upload. */
    public synchronized List<String> received() {
        return new ArrayList<String>(received);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String reply;
        synchronized (this) {
            if (path.endsWith("/statuses/update.json")) {
                String status = formValue(new String(body, StandardCharsets.UTF_8), "status");
                received.add("status " + status);
                JsonObject json = new JsonObject();
                json.addProperty("id", received.size());
                json.addProperty("text", status);
                reply = json.toString();
            } else if (path.equals("/oauth/request_token")) {
                String token = newToken();
                callbacks.put(token, oauthValue(exchange, "oauth_callback"));
                reply = "oauth_token=" + token + "&oauth_token_secret=" + newToken() + "&oauth_callback_confirmed=true";
            } else if (path.equals("/oauth/authorize") && callbacks.containsKey(formValue(String.valueOf(exchange.getRequestURI().getRawQuery()), "oauth_token"))) {
                String token = formValue(exchange.getRequestURI().getRawQuery(), "oauth_token");
                String verifier = newToken();
                verifiers.put(token, verifier);
                exchange.getResponseHeaders().add("Location", callbacks.remove(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else if (path.equals("/oauth/access_token")
                    && oauthValue(exchange, "oauth_verifier").equals(verifiers.remove(oauthValue(exchange, "oauth_token")))) {
                reply = "oauth_token=" + newToken() + "&oauth_token_secret=" + newToken();
            } else if (path.equals("/api/uploadAndPost")) {
                received.add("media " + body.length);
                CRC32 crc = new CRC32();
                crc.update(body);
                reply = "<rsp status=\"ok\"><mediaurl>http://twitgoo.com/" + Long.toHexString(crc.getValue())
                        + "</mediaurl></rsp>";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A parameter of the request's Authorization header, OAuth a="1", b="2" read as the form a=1&b=2. */
    private static String oauthValue(HttpExchange exchange, String name) {
        String header = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        return formValue(header.replaceFirst("^OAuth ", "").replace("\"", "").replaceAll(",\\s*", "&"), name);
    }

    private static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
