package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyimpl.ApiDataProxy;
import com.velvitix.miniTown.proxyimpl.StubDataProxy;

public final class ProxyFactory {

	// "api" selects the server-backed implementation, anything else the stub
	public static DataProxy create(final APP app, final String kind) {
		// kind must not be null, or equals throws. The match is case-sensitive, so "API" gets the
		// stub.
		boolean api = kind.equals("api");
		return api ? new ApiDataProxy(app) : new StubDataProxy(app);
	}

}
