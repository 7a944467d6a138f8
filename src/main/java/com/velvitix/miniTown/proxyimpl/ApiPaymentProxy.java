/*
 * Sends gem purchases through apiClient. buyPresellGem sends the numeric gem id under gemid to
 * PAYMENT_PRESELL, and buyGem sends an order id string under orderid to PAYMENT_BUYGEM. Both pass
 * the caller's tag and return apiClient's BaseResponse unchanged.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.PaymentProxy;

import java.util.LinkedHashMap;

public final class ApiPaymentProxy extends BaseProxy implements PaymentProxy {

	public ApiPaymentProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse buyPresellGem(int gemid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The int is autoboxed to Integer when stored in the Object-valued map.
		params.put("gemid", gemid);
		return app.apiClient.request(ApiEndpoint.PAYMENT_PRESELL, params, tag);
	}

	@Override
	public final BaseResponse buyGem(String orderid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("orderid", orderid);
		return app.apiClient.request(ApiEndpoint.PAYMENT_BUYGEM, params, tag);
	}

}
