/*
 * Gson adapter that returns each JSON element unchanged, so fields typed JsonElement keep the raw
 * tree for a later, separate parse.
 */
package com.velvitix.miniTown.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class RawElementDeserializer implements JsonDeserializer {
	final GameSyncService owner;
	
	RawElementDeserializer(GameSyncService owner) {
		this.owner = owner;
	}

	@Override
	public final Object deserialize(JsonElement element, Type type,
			JsonDeserializationContext context) {
		return element;
	}
}
