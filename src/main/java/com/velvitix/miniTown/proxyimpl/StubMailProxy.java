/*
 * MailProxy whose delete, send and read calls all do nothing and return null instead of a
 * BaseResponse, so callers must check for null before reading code or success.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.MailProxy;

public final class StubMailProxy extends BaseProxy implements MailProxy {

	public StubMailProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse deleteMail(int mid, String tag) {
		return null;
	}

	@Override
	public final BaseResponse sendMail(int toid, String message, String tag) {
		return null;
	}

	@Override
	public final BaseResponse readMail(int mid, String tag) {
		return null;
	}

}
