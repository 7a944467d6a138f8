/*
 * Turns mail operations into apiClient requests. Each builds a fresh LinkedHashMap of its
 * arguments and sends it with the matching MAIL_ endpoint and the caller's tag. Delete and read
 * differ only in endpoint, and both send the mail id under mid.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.MailProxy;

import java.util.LinkedHashMap;

public final class ApiMailProxy extends BaseProxy implements MailProxy {

	public ApiMailProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse deleteMail(int mid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("mid", mid);
		return app.apiClient.request(ApiEndpoint.MAIL_DELETE, params, tag);
	}

	@Override
	public final BaseResponse sendMail(int toid, String message, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// LinkedHashMap keeps toid ahead of message when the map is iterated.
		params.put("toid", toid);
		params.put("message", message);
		return app.apiClient.request(ApiEndpoint.MAIL_SEND, params, tag);
	}

	@Override
	public final BaseResponse readMail(int mid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("mid", mid);
		return app.apiClient.request(ApiEndpoint.MAIL_READ, params, tag);
	}

}
