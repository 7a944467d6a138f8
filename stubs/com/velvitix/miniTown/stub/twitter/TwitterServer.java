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
import java.util.List;
import java.util.zip.CRC32;

/**
 * Stand-in for Twitter's server and the twitgoo image host (outside services that can't be reached
 * here), on loopback. twitter4j reaches it through src/main/resources/twitter4j.properties: the
 * REST base URL names this machine, and the HTTP proxy setting brings twitgoo's fixed upload
 * address here too. It answers statuses/update with the status it was sent and an image upload
 * with an address made from the image's bytes. It checks no OAuth signature.
 */
public final class TwitterServer implements HttpHandler {

    private HttpServer server;
    private final List<String> received = new ArrayList<String>();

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
