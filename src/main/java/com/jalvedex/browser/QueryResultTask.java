/*
 * Carries one query result to the query's delegate, choosing failure whenever an error string is
 * set, even if a response is also present.
 */
package com.jalvedex.browser;

import com.jalvedex.social.PPYSocialQuery;

import org.json.JSONObject;

/**
 * Hands a query's answer, or its error, to the query's delegate.
 */
final class QueryResultTask implements Runnable {
	private String error;
	private PPYSocialQuery query;
	private JSONObject response;

	QueryResultTask(PPYSocialQuery query, JSONObject response, String error) {
		this.query = query;
		this.response = response;
		this.error = error;
	}

	public final void run() {
		PPYSocialQuery.QueryDelegate delegate = this.query.getQueryDelegate();
		// A query with no delegate drops its result.
		if (delegate == null) {
			return;
		}
		if (this.error != null) {
			delegate.onQueryFailed(this.query, this.error);
		} else {
			delegate.onQueryResponse(this.query, this.response);
		}
	}
}
