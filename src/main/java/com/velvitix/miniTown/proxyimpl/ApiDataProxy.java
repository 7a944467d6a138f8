/*
 * Sends data lists to the server through app.apiClient. Each method puts its list under the single
 * key data in a fresh ordered map and passes the map and tag to request. The two methods differ
 * only in endpoint: DATA_SAVE for PulseData and DATA_LIVE for Interaction. The BaseResponse from
 * apiClient is returned unchanged. The list object itself goes into the map, and apiClient decides
 * how it is sent.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.DataProxy;

import java.util.LinkedHashMap;
import java.util.List;

public final class ApiDataProxy extends BaseProxy implements DataProxy {

	public ApiDataProxy(final APP app) {
		super(app);
	}

	@Override
	public final BaseResponse saveData(final List<PulseData> data,
			final String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("data", data);
		return app.apiClient.request(ApiEndpoint.DATA_SAVE, params, tag);
	}

	@Override
	public final BaseResponse liveData(final List<Interaction> data,
			final String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("data", data);
		return app.apiClient.request(ApiEndpoint.DATA_LIVE, params, tag);
	}

}
