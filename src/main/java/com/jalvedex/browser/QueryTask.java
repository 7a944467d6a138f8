package com.jalvedex.browser;

import android.net.Uri;
import android.util.Base64;

import com.jalvedex.social.PPYSocialQuery;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a query's parameters as a form to the server API of its name. The answer is a JSON object;
 * one with "error" fails the query. The delegate hears of it on the main thread.
 */
public final class QueryTask extends HttpRequest2 implements Connection.ConnectionListener {
	private final PPYSocialQuery query;

	public QueryTask(PPYSocialQuery query) {
		super(JsonUtils.createURL(query.getApiName()), false);
		this.query = query;
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, Object> param : query.getParams().entrySet()) {
			Object value = param.getValue();
			String text = value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value);
			body.append(body.length() == 0 ? "" : "&").append(Uri.encode(param.getKey())).append('=').append(Uri.encode(text));
		}
		this.postBody = StringUtils.getBytes(body.toString());
		setDelegate(this);
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		AppUtils.post(new QueryResultTask(this.query, null, "HTTP error " + errorCode));
	}

	public final void connectionFinished(Connection connection) {
		try {
			JSONObject response = new JSONObject(new String(connection.getData(), "UTF-8"));
			if (response.has("error")) {
				AppUtils.post(new QueryResultTask(this.query, null, response.optString("error")));
			} else {
				AppUtils.post(new QueryResultTask(this.query, response, null));
			}
		} catch (Exception e) {
			AppUtils.post(new QueryResultTask(this.query, null, "invalid response: " + e.getMessage()));
		}
	}
}
