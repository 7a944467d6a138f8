/*
 * Forwards two gem purchase calls to a payment proxy, each passing the session key from the app's
 * user store. init must run first, because it sets both the proxy and the app.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyfactory.PaymentProxy;
import com.velvitix.miniTown.proxyimpl.ApiPaymentProxy;
import com.velvitix.miniTown.proxyimpl.StubPaymentProxy;

public class ApiRequestService implements Initializer {

	private APP app;
	private PaymentProxy proxy;

	public final BaseResponse fetchById(int itemId){
		return proxy.buyPresellGem(itemId,app.userStore.getSessionKey());
	}
	public final BaseResponse fetchByKey(String key){
		return proxy.buyGem(key,app.userStore.getSessionKey());
	}
	
	@Override
	public final void init(String env, APP app) {
		// Only an env equal to "api" gets the API proxy; any other value gets the stub proxy, and
		// a null env throws NullPointerException.
		this.proxy = env.equals("api")?new ApiPaymentProxy(app):new StubPaymentProxy(app);		
		this.app = app;

	}

}
