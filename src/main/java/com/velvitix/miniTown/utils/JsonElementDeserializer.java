/*
 * Gson deserializer for JsonElement that hands back the parsed element unchanged; JsonUtils
 * registers it so a parse yields the raw tree.
 */
package com.velvitix.miniTown.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 依赖Gson类
 */
final class JsonElementDeserializer implements JsonDeserializer<JsonElement> {
    /**
     * 返回原JsonElement不作转换
     */
    @Override
    public final JsonElement deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context) {
        return json;
    }
}
