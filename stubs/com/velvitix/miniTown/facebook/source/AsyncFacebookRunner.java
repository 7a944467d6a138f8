package com.velvitix.miniTown.facebook.source;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.zip.CRC32;

/**
 * Stand-in for the Facebook client's asynchronous request runner (a sign-in service that can't be
 * reached here). Each request answers on a background thread through its RequestListener, with a
 * reply built from the request: photos.upload with the session's token gives the photo an id made
 * from its bytes and caption, owned by the token's user; anything else gets an error reply.
 */
public class AsyncFacebookRunner {

    private final FacebookSession session;

    public AsyncFacebookRunner(FacebookSession session) {
        this.session = session;
    }

    public void request(final Bundle params, String httpMethod, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    listener.onComplete(reply(params).toString());
                } catch (JSONException e) {
                    listener.onIOException();
                }
            }
        }.start();
    }

    private JSONObject reply(Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        String token = params.getString("access_token");
        if (token == null || !token.equals(session.getAccessToken()) || !session.isSessionValid()) {
            json.put("error_code", "190");
            json.put("error_msg", "invalid access token");
        } else if (!"photos.upload".equals(params.getString("method"))) {
            json.put("error_code", "3");
            json.put("error_msg", "unknown method " + params.getString("method"));
        } else {
            String caption = params.getString("caption");
            CRC32 crc = new CRC32();
            crc.update(params.getByteArray("picture"));
            crc.update(String.valueOf(caption).getBytes());
            json.put("pid", Long.toHexString(crc.getValue()));
            json.put("owner", String.valueOf(token.hashCode() & 0x7fffffff));
            json.put("caption", caption);
        }
        return json;
    }
}
