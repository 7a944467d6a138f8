/*
 * Parses JSON text into a Gson JsonElement tree, with JsonElementDeserializer registered so the
 * element comes back untouched.
 */
package com.velvitix.miniTown.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public final class JsonUtils {
    /**
     * 解析json
     */
    public static JsonElement parseJsonElement(String data) {
        // Malformed input is not caught here, so Gson's parse exception reaches the caller.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(JsonElement.class, new JsonElementDeserializer());
        final Gson gson = gsonBuilder.create();
        return gson.fromJson(data, JsonElement.class);
    }
}
