/*
 * PaymentProxy that makes no purchase: both gem methods ignore their arguments and return null, so
 * callers get no BaseResponse from it.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.PaymentProxy;

public final class StubPaymentProxy extends BaseProxy implements PaymentProxy {

	public StubPaymentProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse buyPresellGem(int gemid, String tag) {
		return null;
	}

	@Override
	public final BaseResponse buyGem(String orderid, String tag) {
		return null;
	}

}
