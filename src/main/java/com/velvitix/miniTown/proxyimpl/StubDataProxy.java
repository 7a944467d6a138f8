/*
 * DataProxy that sends nothing: both methods ignore their arguments and return null. ProxyFactory
 * hands out this class for any kind other than api, so its callers must handle a null
 * BaseResponse.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.DataProxy;

import java.util.List;

public final class StubDataProxy extends BaseProxy implements DataProxy {

	public StubDataProxy(final APP app) {
		super(app);
	}

	@Override
	public final BaseResponse saveData(final List<PulseData> data,
			final String tag) {
		return null;
	}

	@Override
	public final BaseResponse liveData(final List<Interaction> data,
			final String tag) {
		return null;
	}

}
