/*
 * Gson deserializer that returns the parsed JsonElement itself, so any type it is registered for
 * comes out as the raw JSON tree rather than a mapped object.
 */
package com.velvitix.miniTown.app;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class RawJsonDeserializer implements JsonDeserializer {

    final ApiClient delegate;

    RawJsonDeserializer(ApiClient client) {
        delegate = client;
    }

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type,
            JsonDeserializationContext jsondeserializationcontext) {
        return jsonElement;
    }
}
