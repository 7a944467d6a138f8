/*
 * Builds a call to a server API: the API name, a delegate for the answer, and parameters added
 * through chained put calls. The parameters keep their insertion order in a LinkedHashMap. Putting
 * the same key again replaces its value but keeps the key's first position.
 */
package com.jalvedex.social;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * One call of a server API by name, with its parameters; the answer goes to the delegate on the
 * main thread.
 */
public class PPYSocialQuery {

	public static interface QueryDelegate {
		void onQueryFailed(PPYSocialQuery query, String error);

		void onQueryResponse(PPYSocialQuery query, JSONObject response);
	}

	private final String apiName;
	private final QueryDelegate delegate;
	private final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

	public PPYSocialQuery(String apiName, QueryDelegate delegate) {
		this.apiName = apiName;
		this.delegate = delegate;
	}

	public String getApiName() {
		return this.apiName;
	}

	/**
	 * Returns the map itself, not a copy, so callers can change the parameters.
	 */
	public LinkedHashMap<String, Object> getParams() {
		return this.params;
	}

	public QueryDelegate getQueryDelegate() {
		return this.delegate;
	}

	public PPYSocialQuery put(String key, byte[] value) {
		this.params.put(key, value);
		return this;
	}

	public PPYSocialQuery put(String key, int value) {
		// Stored boxed as an Integer, so the map holds String, Integer or byte[] values.
		this.params.put(key, Integer.valueOf(value));
		return this;
	}

	public PPYSocialQuery put(String key, String value) {
		this.params.put(key, value);
		return this;
	}
}
