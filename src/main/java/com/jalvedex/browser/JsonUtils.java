package com.jalvedex.browser;

import java.lang.reflect.Array;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static JSON and URL helpers. Relative URLs resolve against the server base (Config.baseUrl) or
 * against a given base.
 */
public final class JsonUtils {
	private JsonUtils() {
	}

	public static URL createURL(String s) {
		try {
			return createURL(s, new URL(Config.baseUrl));
		} catch (Exception e) {
			Logger.w("Failed to create url %s on %s", s, Config.baseUrl);
			return null;
		}
	}

	/**
	 * A null base takes the string as an absolute URL. Returns null for what is not a URL.
	 */
	public static URL createURL(String s, URL base) {
		if (s == null) {
			return null;
		}
		try {
			return base == null ? new URL(s) : new URL(base, s);
		} catch (Exception e) {
			Logger.w("Failed to create url %s on %s", s, base);
			return null;
		}
	}

	/**
	 * The scheme that pages use for their hidden strings is not part of this build: the call fails,
	 * and the bridge answers an empty string.
	 */
	public static String decrypt(String s) {
		throw new UnsupportedOperationException("decrypt");
	}

	/**
	 * See decrypt.
	 */
	public static String encrypt(String s) {
		throw new UnsupportedOperationException("encrypt");
	}

	/**
	 * Escapes a text for a single- or double-quoted JavaScript string literal.
	 */
	public static String escapeJS(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n")
				.replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	public static JSONObject getJsonObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	/**
	 * Null when the object or the key is missing.
	 */
	public static String getJsonString(JSONObject json, String key) {
		return json == null || json.isNull(key) ? null : json.optString(key, null);
	}

	/**
	 * Turns collections, arrays and maps into JSONArray and JSONObject, recursively; null becomes
	 * JSONObject.NULL and other values stay as they are.
	 */
	public static Object java2jsonValue(Object o) {
		if (o == null) {
			return JSONObject.NULL;
		}
		if (o instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) o) {
				array.put(java2jsonValue(item));
			}
			return array;
		}
		if (o instanceof Map) {
			JSONObject json = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
				try {
					json.put(String.valueOf(entry.getKey()), java2jsonValue(entry.getValue()));
				} catch (JSONException e) {
					Logger.w(e, "Failed to convert %s", entry.getKey());
				}
			}
			return json;
		}
		if (o.getClass().isArray() && !(o instanceof byte[])) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(o); i++) {
				array.put(java2jsonValue(Array.get(o, i)));
			}
			return array;
		}
		return o;
	}

	/**
	 * The JSON text of a value: strings come back quoted, null as "null".
	 */
	public static String object2JSONString(Object o) {
		Object value = java2jsonValue(o);
		return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
	}

	/**
	 * The elements of a JSON array text, with JSON null as null. Invalid text gives an empty array.
	 */
	public static Object[] parseJsonAsArray(String s) {
		try {
			JSONArray array = new JSONArray(s);
			Object[] result = new Object[array.length()];
			for (int i = 0; i < result.length; i++) {
				result[i] = array.isNull(i) ? null : array.opt(i);
			}
			return result;
		} catch (Exception e) {
			Logger.w("Failed to parse json array %s", s);
			return new Object[0];
		}
	}

	public static JSONObject parseJsonObject(String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			Logger.w("Failed to parse json object %s", s);
			return null;
		}
	}

	/**
	 * Compares the URL texts; URL.equals would resolve the hosts.
	 */
	public static boolean urlEquals(URL a, URL b) {
		return a == null ? b == null : b != null && a.toString().equals(b.toString());
	}
}
