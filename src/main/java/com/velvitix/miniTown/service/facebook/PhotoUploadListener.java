/*
 * Interprets the response to a photo upload. Transport failures, cancellation, unparseable JSON
 * and error payloads all post code 2 to ShareHandler, which shows the failure toast. Any other
 * parsed reply is passed to ShareResultTask on the UI thread, which decides between success and
 * failure.
 */
package com.velvitix.miniTown.service.facebook;

import android.util.Log;

import com.velvitix.miniTown.facebook.source.FacebookError;
import com.velvitix.miniTown.facebook.source.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoUploadListener implements RequestListener {

    final FacebookShare share;

    public PhotoUploadListener(FacebookShare share) {
        this.share = share;
    }

    @Override
    public final void onIOException() {
        share.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onFileNotFound() {
        share.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onComplete(String response) {
        try {
            Log.d("Facebook-Example", "SampleUploadListener,Response: "
                    + response.toString());
            if (response != null) {
                // A bare "false" counts as failure, while a bare "true" is rewritten into a small
                // JSON object so that parsing succeeds and the reply reaches ShareResultTask.
                if (response.equals("false")) {
                    throw new FacebookError("request failed");
                } else if (response.equals("true")) {
                    response = "{value : true}";
                }
                JSONObject json = new JSONObject(response);
                // Error forms are checked in a fixed order: a nested "error" object first, then
                // code with message, code alone, message alone and reason. For example,
                // {"error_code":"190","error_msg":"x"} becomes FacebookError("x", "", 190).
                if (json.has("error")) {
                    JSONObject error = json.getJSONObject("error");
                    throw new FacebookError(error.getString("message"),
                            error.getString("type"),
                            0);
                } else if (json.has("error_code")
                        && json.has("error_msg")) {
                    throw new FacebookError(json.getString("error_msg"),
                            "",
                            Integer.parseInt(json.getString("error_code")));
                } else if (json.has("error_code")) {
                    throw new FacebookError("request failed", "",
                            Integer.parseInt(json.getString("error_code")));
                } else if (json.has("error_msg")) {
                    throw new FacebookError(json.getString("error_msg"));
                } else if (json.has("error_reason")) {
                    throw new FacebookError(json.getString("error_reason"));
                }
                // No success code is posted here; the task shows a toast itself after checking for
                // an "owner" field.
                share.activity.runOnUiThread(new ShareResultTask(this, json));
            }
        } catch (JSONException e) {
            share.handler.sendEmptyMessage(2);
            Log.w("Facebook-Example",
                    "SampleUploadListener,JSON Error in response");
        } catch (FacebookError e) {
            share.handler.sendEmptyMessage(2);
            Log.w("Facebook-Example",
                    "SampleUploadListener,Facebook Error: " + e.getMessage());
        }
    }

    @Override
    public final void onCancel() {
        share.handler.sendEmptyMessage(2);
    }
}
