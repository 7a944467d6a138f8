/*
 * Runs a loopback HttpServer that answers each request path with a chosen HTTP status and a
 * gzipped JSON body with a chosen code, then points the app's API_PORT meta-data at it before
 * ApiClient is built. One request per endpoint checks how status and body codes become the
 * result's code and success flag, which results the app broadcasts, and how a GET puts its values
 * into the path.
 */
package com.velvitix.miniTown.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.velvitix.miniTown.api.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How ApiClient turns the server's HTTP status and error codes into results, and which of them send the player back to login. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Collects the ErrorCode from each broadcast whose int extra "code" is 1; a broadcast without
     * that extra reads as 0 and is skipped.
     */
    private static List<ErrorCode> statusBroadcasts(APP app) {
        List<ErrorCode> codes = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getIntExtra("code", 0) == 1) {
                codes.add((ErrorCode) intent.getSerializableExtra("status"));
            }
        }
        return codes;
    }

    @Test
    public void statusAndErrorCodes() throws Exception {
        APP app = (APP) RuntimeEnvironment.getApplication();
        new ActivityHolder(Robolectric.buildActivity(Activity.class).get());
        List<String> paths = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when API_PORT is set.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getRawPath();
            paths.add(path);
            // Only install gets 401 and sync gets 500; the body code is 405 for login, 410 for
            // switch and 200 otherwise, always with success false.
            int status = path.equals("/user/install") ? 401 : path.equals("/user/sync") ? 500 : 200;
            String code = path.equals("/user/login") ? "405" : path.equals("/user/switch") ? "410" : "200";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(body)) {
                zip.write(("{\"code\":" + code + ",\"success\":false,\"data\":\"ok\"}").getBytes("UTF-8"));
            }
            // A non-200 answer sends length -1, meaning no body, so those results can come only
            // from the status.
            ex.sendResponseHeaders(status, status == 200 ? body.size() : -1);
            if (status == 200) {
                ex.getResponseBody().write(body.toByteArray());
            }
            ex.close();
        });
        server.start();
        try {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putInt("API_PORT", server.getAddress().getPort());
            ApiClient client = new ApiClient(app);
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();

            assertEquals(ErrorCode.UNAUTHORIZED.code, client.request(ApiEndpoint.USER_INSTALL, values, null).code);
            assertEquals(ErrorCode.FAILED.code, client.request(ApiEndpoint.USER_SYNC, values, null).code);
            // a refused device sends the player back to login; an unknown user is the caller's business
            assertEquals(ErrorCode.INVALID_DEVICE.code, client.request(ApiEndpoint.USER_LOGIN, values, null).code);
            // The 410 body code maps to USER_NOT_FOUND with success false and, as the next check
            // shows, adds no broadcast.
            BaseResponse notFound = client.request(ApiEndpoint.USER_SWITCH, values, null);
            assertEquals(ErrorCode.USER_NOT_FOUND.code, notFound.code);
            assertFalse(notFound.success);
            // The broadcasts come in request order: 401, 500 and body code 405 each produce one.
            assertEquals(java.util.Arrays.asList(ErrorCode.UNAUTHORIZED, ErrorCode.FAILED, ErrorCode.INVALID_DEVICE),
                    statusBroadcasts(app));

            // success comes from the code alone; a GET carries its values in the path
            values.put("deviceid", "a b/c");
            // "a b/c" reaches the server form-encoded, space as + and slash as %2F, added as one
            // path segment.
            BaseResponse ok = client.request(ApiEndpoint.USER_GETACCOUNT, values, null);
            assertTrue(ok.success);
            assertEquals("ok", ok.data.getAsString());
            assertEquals("/user/getaccount/a+b%2Fc", paths.get(paths.size() - 1));
            // The successful request adds no broadcast, so the count stays at 3.
            assertEquals(3, statusBroadcasts(app).size());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
